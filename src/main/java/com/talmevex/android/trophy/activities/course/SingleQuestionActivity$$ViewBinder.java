/*
 * Binds four views of the single-question layout to the activity's fields and wires the next-step
 * and back buttons to the activity's handlers. bind looks up each view by id and casts it to its
 * field type, and unbind sets all four fields back to null.
 */
package com.talmevex.android.trophy.activities.course;

import android.view.View;
import android.widget.Button;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.talmevex.android.trophy.R;

public class SingleQuestionActivity$$ViewBinder<T extends SingleQuestionActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView is the required lookup, so a layout without this id makes bind fail; the
    // quoted text names the field in that error.
    view = finder.findRequiredView(source, R.id.single_question_radio_group, "field 'mSingleQuestionRadio'");
    target.mSingleQuestionRadio = finder.castView(view, R.id.single_question_radio_group, "field 'mSingleQuestionRadio'");
    view = finder.findRequiredView(source, R.id.single_question_theme, "field 'mSingleQuestionThemeText'");
    target.mSingleQuestionThemeText = finder.castView(view, R.id.single_question_theme, "field 'mSingleQuestionThemeText'");
    view = finder.findRequiredView(source, R.id.single_question_next_step, "field 'mSubmitButton' and method 'onNextClick'");
    target.mSubmitButton = finder.castView(view, R.id.single_question_next_step, "field 'mSubmitButton'");
    // The listener goes on the looked-up view itself, and the debouncing listener filters rapid
    // repeated taps, so a double tap does not call onNextClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onNextClick();
      }
    });
    view = finder.findRequiredView(source, R.id.back_to_study, "field 'mBackButton' and method 'back2StudyCoursePage'");
    target.mBackButton = finder.castView(view, R.id.back_to_study, "field 'mBackButton'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.back2StudyCoursePage();
      }
    });
  }

  /**
   * Called through ButterKnife.unbind in onDestroy, so the views are not held after the activity
   * is gone.
   */
  @Override public void unbind(T target) {
    target.mSingleQuestionRadio = null;
    target.mSingleQuestionThemeText = null;
    target.mSubmitButton = null;
    target.mBackButton = null;
  }
}
