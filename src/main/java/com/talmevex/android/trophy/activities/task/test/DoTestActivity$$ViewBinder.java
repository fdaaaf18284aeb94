/*
 * Wires DoTestActivity to its layout. It finds the study note, the end time label, the end time
 * and the start button by id, stores them in the activity and routes start button clicks to
 * onStratTest. unbind nulls the four fields.
 */
package com.talmevex.android.trophy.activities.task.test;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.talmevex.android.trophy.R;

public class DoTestActivity$$ViewBinder<T extends DoTestActivity> implements ButterKnife.ViewBinder<T> {
	@Override
	public void bind(ButterKnife.Finder finder,final T target,Object source) {
		View view;
		// findRequiredView fails when the id is absent, naming the field from the quoted text.
		view = finder.findRequiredView(source, R.id.study_note, "field 'mTextStudyNote'");
		target.mTextStudyNote = finder.castView(view, R.id.study_note, "field 'mTextStudyNote'");
		view = finder.findRequiredView(source, R.id.end_time_label, "field 'mTextEndTimeLabel'");
		target.mTextEndTimeLabel = finder.castView(view, R.id.end_time_label, "field 'mTextEndTimeLabel'");
		view = finder.findRequiredView(source, R.id.end_time, "field 'mTextEndTime'");
		target.mTextEndTime = finder.castView(view, R.id.end_time, "field 'mTextEndTime'");
		view = finder.findRequiredView(source, R.id.start_test, "field 'mBtnStartTest' and method 'onStratTest'");
		target.mBtnStartTest = finder.castView(view, R.id.start_test, "field 'mBtnStartTest'");
		// Debouncing drops rapid repeat taps, so one tap opens only one first-item screen.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {

				target.onStratTest();
			}
		});
	}

	@Override
	public void unbind(T target) {

		// Clearing the fields releases the destroyed activity's views.
		target.mTextStudyNote= null;
		target.mTextEndTimeLabel= null;
		target.mTextEndTime= null;
		target.mBtnStartTest= null;

	}
}
