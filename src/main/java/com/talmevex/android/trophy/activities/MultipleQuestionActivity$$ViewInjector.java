/*
 * Binds the four view fields of MultipleQuestionActivity from its layout by id and sends clicks on
 * the next-step and back buttons to the activity's handlers. reset sets the same fields back to
 * null so the activity stops holding the views.
 */
package com.talmevex.android.trophy.activities;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.talmevex.android.trophy.R;

public class MultipleQuestionActivity$$ViewInjector<T extends com.talmevex.android.trophy.activities.MultipleQuestionActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the id is missing from the layout, and the quoted description
    // names the field in that error.
    view = finder.findRequiredView(source, R.id.course_multiple_question, "field 'mQuestionView'");
    target.mQuestionView = finder.castView(view, R.id.course_multiple_question, "field 'mQuestionView'");
    view = finder.findRequiredView(source, R.id.question_theme, "field 'mQuestionThemeText'");
    target.mQuestionThemeText = finder.castView(view, R.id.question_theme, "field 'mQuestionThemeText'");
    view = finder.findRequiredView(source, R.id.next_step, "field 'mSubmitButton' and method 'onNextClick'");
    target.mSubmitButton = finder.castView(view, R.id.next_step, "field 'mSubmitButton'");
    // The listener is attached to the view found for next_step. Debouncing drops rapid repeat
    // taps, so one quick burst submits once.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onNextClick();
        }
      });
    view = finder.findRequiredView(source, R.id.back_to_study, "field 'mBackButton' and method 'back2StudyCoursePage'");
    target.mBackButton = finder.castView(view, R.id.back_to_study, "field 'mBackButton'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.back2StudyCoursePage();
        }
      });
  }

  /**
   * Undoes inject and is reached through ButterKnife.reset in the activity's onDestroy.
   */
  @Override public void reset(T target) {
    target.mQuestionView = null;
    target.mQuestionThemeText = null;
    target.mSubmitButton = null;
    target.mBackButton = null;
  }
}
