/*
 * Wires ImageTestActivity to its layout. It finds the answer grid, the title and the submit button
 * by id, stores them in the activity and routes submit clicks to onNextClick. unbind nulls the
 * three fields.
 */
package com.talmevex.android.trophy.activities.task.test;

import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.talmevex.android.trophy.R;

/**
 * 功能 ：  图案题
 */

public class ImageTestActivity$$ViewBinder<T extends ImageTestActivity> implements ButterKnife.ViewBinder<T> {
	@Override
	public void bind(ButterKnife.Finder finder,final T target,Object source) {
		View view;
		// findRequiredView fails when the id is missing, naming the field from the quoted text.
		view = finder.findRequiredView(source, R.id.grid_img, "field 'mGridMenu'");
		target.mGridMenu = finder.castView(view, R.id.grid_img, "field 'mGridMenu'");
		view = finder.findRequiredView(source, R.id.content_question_title, "field 'mContentThemeText'");
		target.mContentThemeText = finder.castView(view, R.id.content_question_title, "field 'mContentThemeText'");
		view = finder.findRequiredView(source, R.id.content_question_button, "field 'mSubmitButton' and method 'onNextClick'");
		target.mSubmitButton = finder.castView(view, R.id.content_question_button, "field 'mSubmitButton'");
		// Debouncing drops rapid repeat taps, which limits duplicate answer submissions.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {

				target.onNextClick();
			}
		});
	}

	@Override
	public void unbind(T target) {

		// Nulling releases references to the destroyed activity's views.
		target.mGridMenu= null;
		target.mContentThemeText= null;
		target.mSubmitButton= null;

	}
}
