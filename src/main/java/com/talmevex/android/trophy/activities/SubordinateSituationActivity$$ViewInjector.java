/*
 * Wires three buttons of a SubordinateSituationActivity to its navigation methods when ButterKnife
 * injects the activity. inject looks up each view by id and attaches a debouncing click listener
 * that calls go2CheckResult, go2ClassesResult or go2TestResult on the target. reset does nothing
 * because no view is stored in a field.
 */
package com.talmevex.android.trophy.activities;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.talmevex.android.trophy.R;

public class SubordinateSituationActivity$$ViewInjector<T extends com.talmevex.android.trophy.activities.SubordinateSituationActivity> implements ButterKnife.Injector<T> {
    @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails if the id is absent from the layout, and the description string
        // names the method that needed it for that error.
        view = finder.findRequiredView(source, R.id.check_result, "method 'go2CheckResult'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(
                    android.view.View p0
            ) {
                target.go2CheckResult();
            }
        });
        view = finder.findRequiredView(source, R.id.class_result, "method 'go2ClassesResult'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(
                    android.view.View p0
            ) {
                target.go2ClassesResult();
            }
        });
        view = finder.findRequiredView(source, R.id.text_result, "method 'go2TestResult'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(
                    android.view.View p0
            ) {
                target.go2TestResult();
            }
        });
    }

    @Override public void reset(T target) {
    }
}
