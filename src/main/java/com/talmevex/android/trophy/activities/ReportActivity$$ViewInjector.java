/*
 * Binds ReportActivity's annotated view fields by id and wires the submit button to submitReport.
 * inject runs from ButterKnife.inject in onCreate, and reset runs from ButterKnife.reset in
 * onDestroy.
 */
package com.talmevex.android.trophy.activities;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.Spinner;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.talmevex.android.trophy.R;

public class ReportActivity$$ViewInjector<T extends ReportActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the layout lacks the id; the description string names the field
    // in that error.
    view = (View) finder.findRequiredView(source, R.id.report_type, "field 'mSpinnerType'");
    target.mSpinnerType = (Spinner) finder.castView(view, R.id.report_type, "field 'mSpinnerType'");
    view = (View) finder.findRequiredView(source, R.id.report_content, "field 'mEditContent'");
    target.mEditContent = (EditText) finder.castView(view, R.id.report_content, "field 'mEditContent'");
    view = (View) finder.findRequiredView(source, R.id.images_view, "field 'mGridViewImages'");
    target.mGridViewImages = (GridView) finder.castView(view, R.id.images_view, "field 'mGridViewImages'");
    // One lookup serves both the mSubmitButton field and the click binding.
    view = (View) finder.findRequiredView(source, R.id.submit_report, "field 'mSubmitButton' and method 'submitReport'");
    target.mSubmitButton = (Button) finder.castView(view, R.id.submit_report, "field 'mSubmitButton'");
    // DebouncingOnClickListener drops rapid repeat clicks, adding a guard against double
    // submission on top of disabling the button.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.submitReport(p0);
        }
      });
  }

  /**
   * Clears the bound views so the destroyed activity no longer references them.
   */
  @Override public void reset(T target) {
    target.mSpinnerType = null;
    target.mEditContent = null;
    target.mGridViewImages = null;
    target.mSubmitButton = null;
  }
}
