/*
 * Binds the single-question screen's views into the activity's fields and sends taps on the
 * next-step button to onNextClick. reset clears those fields. inject must run before the activity
 * uses them, and findRequiredView fails if any of the three ids is absent from the layout.
 */
package com.talmevex.android.trophy.activities;

import android.view.View;
import android.widget.Button;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.talmevex.android.trophy.R;

public class SingleQuestionTestActivity$$ViewInjector<T extends com.talmevex.android.trophy.activities.SingleQuestionTestActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.single_question_radio_group, "field 'mSingleQuestionRadio'");
    target.mSingleQuestionRadio = finder.castView(view, R.id.single_question_radio_group, "field 'mSingleQuestionRadio'");
    view = finder.findRequiredView(source, R.id.single_question_theme, "field 'mSingleQuestionThemeText'");
    target.mSingleQuestionThemeText = finder.castView(view, R.id.single_question_theme, "field 'mSingleQuestionThemeText'");
    // This one lookup both fills mSubmitButton and receives the click listener, so the button is
    // found only once.
    view = finder.findRequiredView(source, R.id.single_question_next_step, "field 'mSubmitButton' and method 'onNextClick'");
    target.mSubmitButton = finder.castView(view, R.id.single_question_next_step, "field 'mSubmitButton'");
    // DebouncingOnClickListener drops clicks that follow each other too quickly, so a fast double
    // tap gives one onNextClick call.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onNextClick();
        }
      });
  }

  /**
   * Only the view fields are nulled. The click listener stays attached to the button view.
   */
  @Override public void reset(T target) {
    target.mSingleQuestionRadio = null;
    target.mSingleQuestionThemeText = null;
    target.mSubmitButton = null;
  }
}
