/*
 * Connects ContentQuestionActivity to its layout. bind finds four required views by id and casts
 * each into its matching field. It also attaches debounced click listeners, so the submit button
 * calls onNextClick and the back button calls back2StudyCoursePage. findRequiredView fails when an
 * id is absent, and the description string names the field or method involved. unbind nulls all
 * four fields; the activity calls it from onDestroy.
 */
package com.talmevex.android.trophy.activities.course;

import android.view.View;

import butterknife.ButterKnife;

import com.talmevex.android.trophy.R;

public class ContentQuestionActivity$$ViewBinder<T extends ContentQuestionActivity> implements butterknife.ButterKnife.ViewBinder<T> {
	@Override
	public void bind(final ButterKnife.Finder finder, final T target, Object source) {
		View view;
		view = finder.findRequiredView(source, R.id.content_question_text, "field 'mContentText'");
		target.mContentText = finder.castView(view, R.id.content_question_text, "field 'mContentText'");
		view = finder.findRequiredView(source, R.id.content_question_title, "field 'mContentThemeText'");
		target.mContentThemeText = finder.castView(view, R.id.content_question_title, "field 'mContentThemeText'");
		// One lookup serves both the field and its click handler, so the description names both of
		// them.
		view = finder.findRequiredView(source, R.id.content_question_button, "field 'mSubmitButton' and method 'onNextClick'");
		target.mSubmitButton = finder.castView(view, R.id.content_question_button, "field 'mSubmitButton'");
		view.setOnClickListener(
				new butterknife.internal.DebouncingOnClickListener() {
					@Override
					public void doClick(
							android.view.View p0
					) {
						target.onNextClick();
					}
				}
		);
		view = finder.findRequiredView(source, R.id.back_to_study, "field 'mBackButton' and method 'back2StudyCoursePage'");
		target.mBackButton = finder.castView(view, R.id.back_to_study, "field 'mBackButton'");
		view.setOnClickListener(
				new butterknife.internal.DebouncingOnClickListener() {
					@Override
					public void doClick(
							android.view.View p0
					) {
						target.back2StudyCoursePage();
					}
				}
		);
	}

	@Override
	public void unbind(T target) {
		target.mContentText = null;
		target.mContentThemeText = null;
		target.mSubmitButton = null;
		target.mBackButton = null;
	}
}
