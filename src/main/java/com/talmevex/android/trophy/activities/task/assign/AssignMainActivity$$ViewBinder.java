/*
 * Assigns AssignMainActivity's annotated view fields by id and clears them again on unbind. bind
 * looks up each id with findRequiredView, which throws an error naming the quoted field when the
 * view is absent, then casts the view to the field's type with castView. unbind sets the same ten
 * fields to null so the activity no longer holds them.
 */
package com.talmevex.android.trophy.activities.task.assign;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.talmevex.android.trophy.R;
import com.talmevex.android.trophy.customview.xlistview.XListView;

public class AssignMainActivity$$ViewBinder<T extends com.talmevex.android.trophy.activities.task.assign.AssignMainActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // source is the object given to ButterKnife.bind, which is the activity itself in onCreate.
    view = finder.findRequiredView(source, R.id.tv_assign_course, "field 'tvAssignCourse'");
    target.tvAssignCourse = finder.castView(view, R.id.tv_assign_course, "field 'tvAssignCourse'");
    view = finder.findRequiredView(source, R.id.tv_assign_test, "field 'tvAssignTest'");
    target.tvAssignTest = finder.castView(view, R.id.tv_assign_test, "field 'tvAssignTest'");
    view = finder.findRequiredView(source, R.id.iv_inspection_line, "field 'ivInspectionLine'");
    target.ivInspectionLine = finder.castView(view, R.id.iv_inspection_line, "field 'ivInspectionLine'");
    view = finder.findRequiredView(source, R.id.assign_course_list, "field 'lvAssignCourseList'");
    target.lvAssignCourseList = finder.castView(view, R.id.assign_course_list, "field 'lvAssignCourseList'");
    view = finder.findRequiredView(source, R.id.tv_no_data_assign_course, "field 'tvNoDataAssignCourse'");
    target.tvNoDataAssignCourse = finder.castView(view, R.id.tv_no_data_assign_course, "field 'tvNoDataAssignCourse'");
    view = finder.findRequiredView(source, R.id.frame_assign_course, "field 'frameAssignCourse'");
    target.frameAssignCourse = finder.castView(view, R.id.frame_assign_course, "field 'frameAssignCourse'");
    // The id assign_course_test is bound to lvAssignTestList, the list the activity fills with
    // tests.
    view = finder.findRequiredView(source, R.id.assign_course_test, "field 'lvAssignTestList'");
    target.lvAssignTestList = finder.castView(view, R.id.assign_course_test, "field 'lvAssignTestList'");
    view = finder.findRequiredView(source, R.id.tv_no_data_assign_test, "field 'tvNoDataAssignTest'");
    target.tvNoDataAssignTest = finder.castView(view, R.id.tv_no_data_assign_test, "field 'tvNoDataAssignTest'");
    view = finder.findRequiredView(source, R.id.frame_assign_test, "field 'frameAssignTest'");
    target.frameAssignTest = finder.castView(view, R.id.frame_assign_test, "field 'frameAssignTest'");
    view = finder.findRequiredView(source, R.id.nav, "field 'nav'");
    target.nav = finder.castView(view, R.id.nav, "field 'nav'");
  }

  @Override
  public void unbind(T target) {
    // Clears exactly the fields that bind assigned; using those views after this point would fail
    // on null.
    target.tvAssignCourse = null;
    target.tvAssignTest = null;
    target.ivInspectionLine = null;
    target.lvAssignCourseList = null;
    target.tvNoDataAssignCourse = null;
    target.frameAssignCourse = null;
    target.lvAssignTestList = null;
    target.tvNoDataAssignTest = null;
    target.frameAssignTest = null;
    target.nav = null;
  }
}
