/*
 * Finds four required views by id in the source and gives each one a debouncing click listener
 * that calls a single activity method, so a quick repeat click does not open two screens.
 */
package com.talmevex.android.trophy.activities.task.result;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.talmevex.android.trophy.R;

public class SubordinateSituationActivity$$ViewBinder<T extends SubordinateSituationActivity> implements ButterKnife.ViewBinder<T> {
	@Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
		View view;
		view = finder.findRequiredView(source, R.id.check_result, "method 'go2CheckResult'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override public void doClick(View p0) {
				target.go2CheckResult();
			}
		});
		view = finder.findRequiredView(source, R.id.class_result, "method 'go2ClassesResult'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override public void doClick(View p0) {
				target.go2ClassesResult();
			}
		});
		view = finder.findRequiredView(source, R.id.text_result, "method 'go2TestResult'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override public void doClick(View p0) {
				target.go2TestResult();
			}
		});
		view = finder.findRequiredView(source, R.id.tv_result_target, "method 'onClick'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override public void doClick(View p0) {
				target.onClick();
			}
		});
	}

	/**
	 * Nothing is released here because bind assigns no fields on the target; the listeners stay
	 * attached to their views.
	 */
	@Override public void unbind(T target) {
	}
}
