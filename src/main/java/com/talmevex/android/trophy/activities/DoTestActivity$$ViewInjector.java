/*
 * Binds the test intro screen's note, end-time label, end-time value and start button to the
 * activity's fields by id. Start-button clicks go to onStratTest through a debouncing listener,
 * and reset nulls the same four fields.
 */
package com.talmevex.android.trophy.activities;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.talmevex.android.trophy.R;

public class DoTestActivity$$ViewInjector<T extends com.talmevex.android.trophy.activities.DoTestActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.study_note, "field 'mTextStudyNote'");
    target.mTextStudyNote = finder.castView(view, R.id.study_note, "field 'mTextStudyNote'");
    view = finder.findRequiredView(source, R.id.end_time_label, "field 'mTextEndTimeLabel'");
    target.mTextEndTimeLabel = finder.castView(view, R.id.end_time_label, "field 'mTextEndTimeLabel'");
    view = finder.findRequiredView(source, R.id.end_time, "field 'mTextEndTime'");
    target.mTextEndTime = finder.castView(view, R.id.end_time, "field 'mTextEndTime'");
    // The start button is the only view here that also gets a click listener. If the layout lacks
    // it, lookup fails with a description naming both the field and the method.
    view = finder.findRequiredView(source, R.id.start_test, "field 'mBtnStartTest' and method 'onStratTest'");
    target.mBtnStartTest = finder.castView(view, R.id.start_test, "field 'mBtnStartTest'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onStratTest();
        }
      });
  }

  @Override public void reset(T target) {
    target.mTextStudyNote = null;
    target.mTextEndTimeLabel = null;
    target.mTextEndTime = null;
    target.mBtnStartTest = null;
  }
}
