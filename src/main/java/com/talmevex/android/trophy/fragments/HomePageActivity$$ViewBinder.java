/*
 * Looks up twelve required views by resource id in a source and casts each one into the matching
 * field of a HomePageActivity, then sets those same fields back to null on unbind.
 * HomePageActivity calls ButterKnife.bind in onCreate and ButterKnife.unbind in onDestroy, and
 * ButterKnife routes those calls to this class, so the fields are only usable between the two.
 * Every lookup is required, so a layout without one of these ids makes bind throw instead of
 * leaving a null field.
 */
package com.talmevex.android.trophy.fragments;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.talmevex.android.trophy.R;

/**
 * The type parameter accepts HomePageActivity or a subclass, so a subclass that does not declare
 * its own bindings still gets these twelve fields filled.
 */
public class HomePageActivity$$ViewBinder<T extends HomePageActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * The quoted string passed with each id is used only in the error message when the view is
   * missing or has the wrong type. castView casts to the field's declared type, so a view whose
   * class does not match, for example a TextView found for an ImageView field, throws here.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_course_notbegin, "field 'tvCourseNotbegin'");
    target.tvCourseNotbegin = finder.castView(view, R.id.tv_course_notbegin, "field 'tvCourseNotbegin'");
    view = finder.findRequiredView(source, R.id.tv_course_doing, "field 'tvCourseDoing'");
    target.tvCourseDoing = finder.castView(view, R.id.tv_course_doing, "field 'tvCourseDoing'");
    view = finder.findRequiredView(source, R.id.tv_course_finish, "field 'tvCourseFinish'");
    target.tvCourseFinish = finder.castView(view, R.id.tv_course_finish, "field 'tvCourseFinish'");
    view = finder.findRequiredView(source, R.id.iv_course_line, "field 'ivCourseLine'");
    target.ivCourseLine = finder.castView(view, R.id.iv_course_line, "field 'ivCourseLine'");
    view = finder.findRequiredView(source, R.id.viewPager_course, "field 'viewPagerCourse'");
    target.viewPagerCourse = finder.castView(view, R.id.viewPager_course, "field 'viewPagerCourse'");
    view = finder.findRequiredView(source, R.id.nav, "field 'nav'");
    target.nav = finder.castView(view, R.id.nav, "field 'nav'");
    view = finder.findRequiredView(source, R.id.linear_course_notbegin, "field 'linearCourseNotbegin'");
    target.linearCourseNotbegin = finder.castView(view, R.id.linear_course_notbegin, "field 'linearCourseNotbegin'");
    view = finder.findRequiredView(source, R.id.linear_course_doing, "field 'linearCourseDoing'");
    target.linearCourseDoing = finder.castView(view, R.id.linear_course_doing, "field 'linearCourseDoing'");
    view = finder.findRequiredView(source, R.id.linear_course_finish, "field 'linearCourseFinish'");
    target.linearCourseFinish = finder.castView(view, R.id.linear_course_finish, "field 'linearCourseFinish'");
    view = finder.findRequiredView(source, R.id.iv_course_notbegin, "field 'ivCourseNotbegin'");
    target.ivCourseNotbegin = finder.castView(view, R.id.iv_course_notbegin, "field 'ivCourseNotbegin'");
    view = finder.findRequiredView(source, R.id.iv_course_doing, "field 'ivCourseDoing'");
    target.ivCourseDoing = finder.castView(view, R.id.iv_course_doing, "field 'ivCourseDoing'");
    view = finder.findRequiredView(source, R.id.iv_course_finish, "field 'ivCourseFinish'");
    target.ivCourseFinish = finder.castView(view, R.id.iv_course_finish, "field 'ivCourseFinish'");
  }

  /**
   * Clears exactly the fields that bind set and nothing else, so the activity must not read any of
   * them after this runs.
   */
  @Override public void unbind(T target) {
    target.tvCourseNotbegin = null;
    target.tvCourseDoing = null;
    target.tvCourseFinish = null;
    target.ivCourseLine = null;
    target.viewPagerCourse = null;
    target.nav = null;
    target.linearCourseNotbegin = null;
    target.linearCourseDoing = null;
    target.linearCourseFinish = null;
    target.ivCourseNotbegin = null;
    target.ivCourseDoing = null;
    target.ivCourseFinish = null;
  }
}
