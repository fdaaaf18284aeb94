/*
 * Binds the question screen's four views into its fields and wires its two buttons: the submit
 * button calls onNextClick and the back button calls back2StudyCoursePage. Each view is a required
 * lookup by id, cast to the field's type, and the quoted description names the field and method in
 * any binding error. The click listeners debounce taps, so a quick double tap triggers one call
 * rather than two. reset nulls the four fields but leaves the listeners on the views.
 */
package com.talmevex.android.trophy.activities;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.talmevex.android.trophy.R;

public class ContentQuestionActivity$$ViewInjector<T extends ContentQuestionActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.content_question_text, "field 'mContentText'");
    target.mContentText = (EditText) finder.castView(view, R.id.content_question_text, "field 'mContentText'");
    view = finder.findRequiredView(source, R.id.content_question_title, "field 'mContentThemeText'");
    target.mContentThemeText = (TextView) finder.castView(view, R.id.content_question_title, "field 'mContentThemeText'");
    view = finder.findRequiredView(source, R.id.content_question_button, "field 'mSubmitButton' and method 'onNextClick'");
    target.mSubmitButton = (Button) finder.castView(view, R.id.content_question_button, "field 'mSubmitButton'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onNextClick();
        }
      });
    view = finder.findRequiredView(source, R.id.back_to_study, "field 'mBackButton' and method 'back2StudyCoursePage'");
    target.mBackButton = (Button) finder.castView(view, R.id.back_to_study, "field 'mBackButton'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.back2StudyCoursePage();
        }
      });
  }

  @Override public void reset(T target) {
    target.mContentText = null;
    target.mContentThemeText = null;
    target.mSubmitButton = null;
    target.mBackButton = null;
  }
}
