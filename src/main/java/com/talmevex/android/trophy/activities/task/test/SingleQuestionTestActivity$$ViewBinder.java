/*
 * Binds SingleQuestionTestActivity's radio group, question title and submit button by id into its
 * fields, and puts a debouncing click listener on the button that calls onNextClick. unbind clears
 * all three. initQuestion adds buttons to mSingleQuestionRadio, so this binding must happen before
 * it runs in onCreate.
 */
package com.talmevex.android.trophy.activities.task.test;

import android.view.View;
import android.widget.Button;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.talmevex.android.trophy.R;

public class SingleQuestionTestActivity$$ViewBinder<T extends SingleQuestionTestActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.single_question_radio_group, "field 'mSingleQuestionRadio'");
    target.mSingleQuestionRadio = finder.castView(view, R.id.single_question_radio_group, "field 'mSingleQuestionRadio'");
    view = finder.findRequiredView(source, R.id.single_question_theme, "field 'mSingleQuestionThemeText'");
    target.mSingleQuestionThemeText = finder.castView(view, R.id.single_question_theme, "field 'mSingleQuestionThemeText'");
    // The description names both the field and the click method, so a missing id produces a
    // failure that points at both.
    view = finder.findRequiredView(source, R.id.single_question_next_step, "field 'mSubmitButton' and method 'onNextClick'");
    target.mSubmitButton = finder.castView(view, R.id.single_question_next_step, "field 'mSubmitButton'");
    // A click arriving while an earlier one is still pending is ignored, which limits repeated
    // answerTest requests from a double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onNextClick();
      }
    });
  }

  @Override public void unbind(T target) {
    target.mSingleQuestionRadio = null;
    target.mSingleQuestionThemeText = null;
    target.mSubmitButton = null;
  }
}
