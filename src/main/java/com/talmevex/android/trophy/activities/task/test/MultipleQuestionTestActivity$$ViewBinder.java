/*
 * Wires MultipleQuestionTestActivity's views by id. bind finds the grid, the question title and
 * the submit button in the given source, casts each into its field, and puts a debouncing click
 * listener on the button that calls onNextClick. unbind nulls the three fields.
 */
package com.talmevex.android.trophy.activities.task.test;

import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.talmevex.android.trophy.R;

public class MultipleQuestionTestActivity$$ViewBinder<T extends MultipleQuestionTestActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.course_multiple_question, "field 'mQuestionView'");
    target.mQuestionView = finder.castView(view, R.id.course_multiple_question, "field 'mQuestionView'");
    view = finder.findRequiredView(source, R.id.question_theme, "field 'mQuestionThemeText'");
    target.mQuestionThemeText = finder.castView(view, R.id.question_theme, "field 'mQuestionThemeText'");
    // If the id is missing from the layout, findRequiredView fails with a message built from this
    // description, which names both the field and the click method.
    view = finder.findRequiredView(source, R.id.next_step, "field 'mSubmitButton' and method 'onNextClick'");
    target.mSubmitButton = finder.castView(view, R.id.next_step, "field 'mSubmitButton'");
    // A second click arriving before the first has been handled is dropped, which limits duplicate
    // answerTest calls.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onNextClick();
      }
    });
  }

  @Override public void unbind(T target) {
    target.mQuestionView = null;
    target.mQuestionThemeText = null;
    target.mSubmitButton = null;
  }
}
