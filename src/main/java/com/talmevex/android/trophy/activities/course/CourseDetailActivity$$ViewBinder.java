/*
 * Connects CourseDetailActivity to its inflated layout. bind looks up each view id in the source,
 * casts it to the field's declared type and stores it on the target, then attaches click handlers
 * that call onCollect and onRecommend. unbind clears the nine view fields so the activity stops
 * holding its views, but it leaves the click listeners set during bind in place. bind must run
 * after the layout is set, because every lookup is required.
 */
package com.talmevex.android.trophy.activities.course;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.talmevex.android.trophy.R;
import com.talmevex.android.trophy.customview.NoScrollListView;

/**
 * T is bounded by CourseDetailActivity so the package-visible view fields and the onCollect and
 * onRecommend methods can be reached directly without reflection.
 */
public class CourseDetailActivity$$ViewBinder<T extends com.talmevex.android.trophy.activities.course.CourseDetailActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the id is absent from the source, and the quoted string names
    // the field or method in that failure message. castView then assigns the view to whatever type
    // the field declares.
    view = finder.findRequiredView(source, R.id.course_detail_image, "field 'mCourseImage'");
    target.mCourseImage = finder.castView(view, R.id.course_detail_image, "field 'mCourseImage'");
    view = finder.findRequiredView(source, R.id.course_detail_desc, "field 'mCourseDescText'");
    target.mCourseDescText = finder.castView(view, R.id.course_detail_desc, "field 'mCourseDescText'");
    view = finder.findRequiredView(source, R.id.courses_detail_replies_number, "field 'mCourseRepliesText'");
    target.mCourseRepliesText = finder.castView(view, R.id.courses_detail_replies_number, "field 'mCourseRepliesText'");
    view = finder.findRequiredView(source, R.id.courses_detail_love, "field 'mLikeCountText'");
    target.mLikeCountText = finder.castView(view, R.id.courses_detail_love, "field 'mLikeCountText'");
    view = finder.findRequiredView(source, R.id.courses_detail_release_time, "field 'mReleaseText'");
    target.mReleaseText = finder.castView(view, R.id.courses_detail_release_time, "field 'mReleaseText'");
    view = finder.findRequiredView(source, R.id.material_list, "field 'mMaterialList'");
    target.mMaterialList = finder.castView(view, R.id.material_list, "field 'mMaterialList'");
    view = finder.findRequiredView(source, R.id.course_detail_scroll_view, "field 'mScrollView'");
    target.mScrollView = finder.castView(view, R.id.course_detail_scroll_view, "field 'mScrollView'");
    view = finder.findRequiredView(source, R.id.course_info, "field 'mInfoLayout'");
    target.mInfoLayout = finder.castView(view, R.id.course_info, "field 'mInfoLayout'");
    view = finder.findRequiredView(source, R.id.course_detail_button_layout, "field 'mButtonLayout'");
    target.mButtonLayout = finder.castView(view, R.id.course_detail_button_layout, "field 'mButtonLayout'");
    view = finder.findRequiredView(source, R.id.course_collect, "method 'onCollect'");
    // DebouncingOnClickListener drops a click that arrives right after another, so a quick double
    // tap starts only one collect request.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onCollect();
      }
    });
    view = finder.findRequiredView(source, R.id.course_recommend, "method 'onRecommend'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onRecommend();
      }
    });
  }

  /**
   * Only fields are cleared; the two listeners still reference target until the views themselves
   * are released.
   */
  @Override public void unbind(T target) {
    target.mCourseImage = null;
    target.mCourseDescText = null;
    target.mCourseRepliesText = null;
    target.mLikeCountText = null;
    target.mReleaseText = null;
    target.mMaterialList = null;
    target.mScrollView = null;
    target.mInfoLayout = null;
    target.mButtonLayout = null;
  }
}
