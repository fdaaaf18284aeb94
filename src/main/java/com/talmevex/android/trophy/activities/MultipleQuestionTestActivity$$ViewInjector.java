/*
 * Binds the question grid, the theme text and the next-step button to the activity's fields, sends
 * button clicks to onNextClick, and nulls those fields again in reset.
 */
package com.talmevex.android.trophy.activities;

import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.talmevex.android.trophy.R;

public class MultipleQuestionTestActivity$$ViewInjector<T extends com.talmevex.android.trophy.activities.MultipleQuestionTestActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted description if the layout lacks this id, so each
    // field is non-null once inject returns.
    view = finder.findRequiredView(source, R.id.course_multiple_question, "field 'mQuestionView'");
    target.mQuestionView = (GridView) finder.castView(view, R.id.course_multiple_question, "field 'mQuestionView'");
    view = finder.findRequiredView(source, R.id.question_theme, "field 'mQuestionThemeText'");
    target.mQuestionThemeText = (TextView) finder.castView(view, R.id.question_theme, "field 'mQuestionThemeText'");
    view = finder.findRequiredView(source, R.id.next_step, "field 'mSubmitButton' and method 'onNextClick'");
    target.mSubmitButton = (Button) finder.castView(view, R.id.next_step, "field 'mSubmitButton'");
    // The debouncing listener drops taps that come in quick succession before they reach
    // onNextClick, which also has its own in-flight guard.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onNextClick();
        }
      });
  }

  @Override public void reset(T target) {
    target.mQuestionView = null;
    target.mQuestionThemeText = null;
    target.mSubmitButton = null;
  }
}
