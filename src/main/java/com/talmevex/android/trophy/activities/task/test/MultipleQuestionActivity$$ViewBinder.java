/*
 * Binds the question activity's views and click handlers for ButterKnife. `bind` finds four views
 * by id in the source and casts each into a field of the target. It also attaches click listeners
 * to the next-step and back buttons, which call `onNextClick` and `back2StudyCoursePage`. `unbind`
 * clears the same four fields.
 */
package com.talmevex.android.trophy.activities.task.test;

import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.talmevex.android.trophy.R;

public class MultipleQuestionActivity$$ViewBinder<T extends com.talmevex.android.trophy.activities.task.test.MultipleQuestionActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // `findRequiredView` fails with the quoted description if the id is missing, so every one of
    // these views must exist in the layout being bound.
    view = finder.findRequiredView(source, R.id.course_multiple_question, "field 'mQuestionView'");
    target.mQuestionView = finder.castView(view, R.id.course_multiple_question, "field 'mQuestionView'");
    view = finder.findRequiredView(source, R.id.question_theme, "field 'mQuestionThemeText'");
    target.mQuestionThemeText = finder.castView(view, R.id.question_theme, "field 'mQuestionThemeText'");
    view = finder.findRequiredView(source, R.id.next_step, "field 'mSubmitButton' and method 'onNextClick'");
    target.mSubmitButton = finder.castView(view, R.id.next_step, "field 'mSubmitButton'");
    // The debouncing listener ignores further clicks until the main thread runs the reset it posts
    // after a click, so a quick double tap calls `onNextClick` once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        android.view.View p0
      ) {
        target.onNextClick();
      }
    });
    view = finder.findRequiredView(source, R.id.back_to_study, "field 'mBackButton' and method 'back2StudyCoursePage'");
    target.mBackButton = finder.castView(view, R.id.back_to_study, "field 'mBackButton'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        android.view.View p0
      ) {
        target.back2StudyCoursePage();
      }
    });
  }

  /**
   * Only the field references are cleared; the click listeners stay attached to the views
   * themselves.
   */
  @Override public void unbind(T target) {
    target.mQuestionView = null;
    target.mQuestionThemeText = null;
    target.mSubmitButton = null;
    target.mBackButton = null;
  }
}
