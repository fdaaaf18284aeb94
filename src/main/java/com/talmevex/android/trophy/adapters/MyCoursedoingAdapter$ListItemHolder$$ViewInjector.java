/*
 * Fills a MyCoursedoingAdapter.ListItemHolder with the five views of one course row. inject looks
 * each one up by id in the source and assigns it to its field, and reset clears those fields
 * again.
 */
package com.talmevex.android.trophy.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.talmevex.android.trophy.R;

public class MyCoursedoingAdapter$ListItemHolder$$ViewInjector<T extends MyCoursedoingAdapter.ListItemHolder>
    implements ButterKnife.Injector<T> {
  /**
   * Each lookup is required, so a row layout without one of these ids fails at once with the
   * quoted field name; castView converts each found View to the field's type.
   */
  @Override public void inject(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.my_courses_image, "field 'mImageMyCourse'");
    target.mImageMyCourse = finder.castView(view, R.id.my_courses_image, "field 'mImageMyCourse'");
    view = finder.findRequiredView(source, R.id.my_course_desc, "field 'mTextMyCourseDesc'");
    target.mTextMyCourseDesc = finder.castView(view, R.id.my_course_desc, "field 'mTextMyCourseDesc'");
    view = finder.findRequiredView(source, R.id.my_course_endtime, "field 'mTextMyCourseEndtime'");
    target.mTextMyCourseEndtime = finder.castView(view, R.id.my_course_endtime, "field 'mTextMyCourseEndtime'");
    view = finder.findRequiredView(source, R.id.tv_near_coursetime, "field 'mtvNearStudyTime'");
    target.mtvNearStudyTime = finder.castView(view, R.id.tv_near_coursetime, "field 'mtvNearStudyTime'");
    view = finder.findRequiredView(source, R.id.course_cache_tip, "field 'mTextCacheTip'");
    target.mTextCacheTip = finder.castView(view, R.id.course_cache_tip, "field 'mTextCacheTip'");
  }

  /**
   * Nulls all five references set by inject, so the holder keeps no hold on the row's views.
   */
  @Override public void reset(T target) {
    target.mImageMyCourse = null;
    target.mTextMyCourseDesc = null;
    target.mTextMyCourseEndtime = null;
    target.mtvNearStudyTime = null;
    target.mTextCacheTip = null;
  }
}
