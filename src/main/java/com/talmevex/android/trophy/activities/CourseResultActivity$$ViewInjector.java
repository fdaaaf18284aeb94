/*
 * Binds the result screen's finish, back and evaluation buttons and its result list to the
 * activity's fields by resource id, and routes each button's click to the matching activity
 * method. inject runs after the layout is set, and reset clears the same four fields so the
 * activity no longer holds its views.
 */
package com.talmevex.android.trophy.activities;

import android.view.View;
import android.widget.Button;
import android.widget.ListView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.talmevex.android.trophy.R;

public class CourseResultActivity$$ViewInjector<T extends com.talmevex.android.trophy.activities.CourseResultActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // If the layout has no view with this id, the lookup fails and the description string names
    // the field and method in the error. The same view object is then cast and given its listener.
    view = finder.findRequiredView(source, R.id.finish_course, "field 'mButtonFinish' and method 'onFinishCourseClick'");
    target.mButtonFinish = finder.castView(view, R.id.finish_course, "field 'mButtonFinish'");
    // The debouncing listener drops a click that arrives before the previous click has been
    // handled, so a quick double tap cannot run the finish action twice.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onFinishCourseClick();
        }
      });
    view = finder.findRequiredView(source, R.id.back_to_study, "field 'mButtonBack' and method 'onNextClick'");
    target.mButtonBack = finder.castView(view, R.id.back_to_study, "field 'mButtonBack'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onNextClick();
        }
      });
    view = finder.findRequiredView(source, R.id.lv_resultlists, "field 'resultlists'");
    target.resultlists = finder.castView(view, R.id.lv_resultlists, "field 'resultlists'");
    view = finder.findRequiredView(source, R.id.course_result_evaluation, "field 'btEvaluation' and method 'courseEvaluation'");
    target.btEvaluation = finder.castView(view, R.id.course_result_evaluation, "field 'btEvaluation'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.courseEvaluation();
        }
      });
  }

  @Override public void reset(T target) {
    target.mButtonFinish = null;
    target.mButtonBack = null;
    target.resultlists = null;
    target.btEvaluation = null;
  }
}
