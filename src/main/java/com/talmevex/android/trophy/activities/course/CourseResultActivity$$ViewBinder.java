/*
 * Connects CourseResultActivity's annotated fields and click methods to its layout. bind looks up
 * each view by id, fails with the given description if it is absent, and casts it into the target
 * field. For each button it installs a DebouncingOnClickListener that calls the matching handler,
 * and unbind clears the fields again. The fields are assigned directly, which is why they cannot
 * be private in the activity.
 */
package com.talmevex.android.trophy.activities.course;

import android.view.View;

import butterknife.ButterKnife;

import com.talmevex.android.trophy.R;

public class CourseResultActivity$$ViewBinder<T extends com.talmevex.android.trophy.activities.course.CourseResultActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * target is final so the anonymous listeners can still call its handlers after bind returns.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description names the field and method in the error raised when the id is missing from
    // the layout.
    view = finder.findRequiredView(source, R.id.finish_course, "field 'mButtonFinish' and method 'onFinishCourseClick'");
    target.mButtonFinish = finder.castView(view, R.id.finish_course, "field 'mButtonFinish'");
    // ButterKnife's debouncing listener drops a repeat click that arrives before the previous one
    // is processed, so one tap runs the handler once.
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.onFinishCourseClick();
      }
    });
    view = finder.findRequiredView(source, R.id.back_to_study, "field 'mButtonBack' and method 'onNextClick'");
    target.mButtonBack = finder.castView(view, R.id.back_to_study, "field 'mButtonBack'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.onNextClick();
      }
    });
    view = finder.findRequiredView(source, R.id.course_result_next_step, "field 'mButtonNext' and method 'onNextStep'");
    target.mButtonNext = finder.castView(view, R.id.course_result_next_step, "field 'mButtonNext'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.onNextStep();
      }
    });
    // The list view gets no listener; its rows come from the adapter set in initData.
    view = finder.findRequiredView(source, R.id.lv_resultlists, "field 'resultlists'");
    target.resultlists = finder.castView(view, R.id.lv_resultlists, "field 'resultlists'");
    view = finder.findRequiredView(source, R.id.course_result_evaluation, "field 'btEvaluation' and method 'courseEvaluation'");
    target.btEvaluation = finder.castView(view, R.id.course_result_evaluation, "field 'btEvaluation'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.courseEvaluation();
      }
    });
  }

  @Override public void unbind(T target) {
    // Only the fields are cleared; the click listeners stay attached to the views.
    target.mButtonFinish = null;
    target.mButtonBack = null;
    target.mButtonNext = null;
    target.resultlists = null;
    target.btEvaluation = null;
  }
}
