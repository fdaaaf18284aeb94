/*
 * Binds and releases the five views of a MyCourseUndoAdapter.ListItemHolder: course image, name,
 * end date, latest study date and cache tip. inject looks each one up by id in the source view and
 * casts it to the field's type, failing with the quoted field name if it is missing. reset nulls
 * all five fields.
 */
package com.talmevex.android.trophy.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.talmevex.android.trophy.R;

public class MyCourseUndoAdapter$ListItemHolder$$ViewInjector<T extends MyCourseUndoAdapter.ListItemHolder>
  implements ButterKnife.Injector<T>
{
  @Override
  public void inject(ButterKnife.Finder finder, T target, Object source)
  {
    target.mImageMyCourse = ((ImageView)finder.castView((View)finder.findRequiredView(source, R.id.my_courses_image, "field 'mImageMyCourse'"), R.id.my_courses_image, "field 'mImageMyCourse'"));
    target.mTextMyCourseDesc = ((TextView)finder.castView((View)finder.findRequiredView(source, R.id.my_course_desc, "field 'mTextMyCourseDesc'"), R.id.my_course_desc, "field 'mTextMyCourseDesc'"));
    target.mTextMyCourseEndtime = ((TextView)finder.castView((View)finder.findRequiredView(source, R.id.my_course_endtime, "field 'mTextMyCourseEndtime'"), R.id.my_course_endtime, "field 'mTextMyCourseEndtime'"));
    target.mtvNearStudyTime = ((TextView)finder.castView((View)finder.findRequiredView(source, R.id.tv_near_coursetime, "field 'mtvNearStudyTime'"), R.id.tv_near_coursetime, "field 'mtvNearStudyTime'"));
    // The cache tip is required like the other views, so any layout handed to this holder must
    // contain course_cache_tip.
    target.mTextCacheTip = ((TextView)finder.castView((View)finder.findRequiredView(source, R.id.course_cache_tip, "field 'mTextCacheTip'"), R.id.course_cache_tip, "field 'mTextCacheTip'"));
  }

  @Override
  public void reset(T target)
  {
    // Every field set in inject is cleared here, so the holder keeps no views after reset.
    target.mImageMyCourse = null;
    target.mTextMyCourseDesc = null;
    target.mTextMyCourseEndtime = null;
    target.mtvNearStudyTime = null;
    target.mTextCacheTip = null;
  }
}
