/*
 * Connects StaffInfoActivity's annotated fields and handler methods to the views of its content
 * layout. bind looks up each required view by id in the source, casts it to the field's type and
 * stores it on the target. It then attaches listeners that forward node spinner selections, and
 * clicks on the date field, attendance checkbox and submit button, to the activity's methods.
 * unbind later clears the same sixteen fields. bind must run after the layout is in place, since
 * every lookup here is required.
 */
package com.talmevex.android.trophy.activities.task.staff;

import android.view.View;
import android.widget.AdapterView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.talmevex.android.trophy.R;

public class StaffInfoActivity$$ViewBinder<T extends com.talmevex.android.trophy.activities.task.staff.StaffInfoActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the id is absent from the source, and the quoted text names the
    // field in that error, so a layout missing any of these ids stops binding at that point.
    view = finder.findRequiredView(source, R.id.staff_img, "field 'mImageView'");
    target.mImageView = finder.castView(view, R.id.staff_img, "field 'mImageView'");
    view = finder.findRequiredView(source, R.id.staff_name, "field 'mTextName'");
    target.mTextName = finder.castView(view, R.id.staff_name, "field 'mTextName'");
    view = finder.findRequiredView(source, R.id.staff_dept, "field 'mTextDept'");
    target.mTextDept = finder.castView(view, R.id.staff_dept, "field 'mTextDept'");
    view = finder.findRequiredView(source, R.id.staff_job, "field 'mTextJob'");
    target.mTextJob = finder.castView(view, R.id.staff_job, "field 'mTextJob'");
    view = finder.findRequiredView(source, R.id.staff_phone, "field 'mTextPhone'");
    target.mTextPhone = finder.castView(view, R.id.staff_phone, "field 'mTextPhone'");
    view = finder.findRequiredView(source, R.id.node_layout, "field 'mLayoutNode'");
    target.mLayoutNode = finder.castView(view, R.id.node_layout, "field 'mLayoutNode'");
    // The uncast view is kept in view after the field is set so the selection listener can be
    // attached to it as an AdapterView.
    view = finder.findRequiredView(source, R.id.node_combo, "field 'mSpinnerNode' and method 'onNodeNameSelected'");
    target.mSpinnerNode = finder.castView(view, R.id.node_combo, "field 'mSpinnerNode'");
    ((AdapterView<?>) view).setOnItemSelectedListener(
      new AdapterView.OnItemSelectedListener() {
        // All four selection arguments pass straight through, so the activity receives the adapter
        // position and row id exactly as the spinner reports them.
        @Override public void onItemSelected(AdapterView<?> p0, View p1, int p2, long p3) {
          target.onNodeNameSelected(p0, p1, p2, p3);
        }

        // An empty selection is ignored; the activity has no handler for it.
        @Override public void onNothingSelected(AdapterView<?> p0) {
        }
      });
    view = finder.findRequiredView(source, R.id.job_layout, "field 'mLayoutJob'");
    target.mLayoutJob = finder.castView(view, R.id.job_layout, "field 'mLayoutJob'");
    view = finder.findRequiredView(source, R.id.job_combo, "field 'mSpinnerJob'");
    target.mSpinnerJob = finder.castView(view, R.id.job_combo, "field 'mSpinnerJob'");
    view = finder.findRequiredView(source, R.id.attend_layout, "field 'mLayoutAttend'");
    target.mLayoutAttend = finder.castView(view, R.id.attend_layout, "field 'mLayoutAttend'");
    view = finder.findRequiredView(source, R.id.attend_time, "field 'mEditAttend' and method 'onDatePick'");
    target.mEditAttend = finder.castView(view, R.id.attend_time, "field 'mEditAttend'");
    // DebouncingOnClickListener drops further clicks until its posted re-enable runs, so a quick
    // double tap reaches onDatePick once.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onDatePick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.contract_layout, "field 'mLayoutContract'");
    target.mLayoutContract = finder.castView(view, R.id.contract_layout, "field 'mLayoutContract'");
    view = finder.findRequiredView(source, R.id.contract_combo, "field 'mSpinnerContract'");
    target.mSpinnerContract = finder.castView(view, R.id.contract_combo, "field 'mSpinnerContract'");
    view = finder.findRequiredView(source, R.id.check_attend, "field 'mCheckAttend' and method 'onCheckAttend'");
    target.mCheckAttend = finder.castView(view, R.id.check_attend, "field 'mCheckAttend'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onCheckAttend(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.contract_info, "field 'mTextContractInfo'");
    target.mTextContractInfo = finder.castView(view, R.id.contract_info, "field 'mTextContractInfo'");
    view = finder.findRequiredView(source, R.id.submit, "field 'mButtonSubmit' and method 'onSubmit'");
    target.mButtonSubmit = finder.castView(view, R.id.submit, "field 'mButtonSubmit'");
    // Debouncing matters here because each click that passes onSubmit's checks starts a network
    // request.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onSubmit(p0);
        }
      });
  }

  /**
   * Only the field references are cleared; the listeners set in bind stay attached to the views.
   */
  @Override public void unbind(T target) {
    target.mImageView = null;
    target.mTextName = null;
    target.mTextDept = null;
    target.mTextJob = null;
    target.mTextPhone = null;
    target.mLayoutNode = null;
    target.mSpinnerNode = null;
    target.mLayoutJob = null;
    target.mSpinnerJob = null;
    target.mLayoutAttend = null;
    target.mEditAttend = null;
    target.mLayoutContract = null;
    target.mSpinnerContract = null;
    target.mCheckAttend = null;
    target.mTextContractInfo = null;
    target.mButtonSubmit = null;
  }
}
