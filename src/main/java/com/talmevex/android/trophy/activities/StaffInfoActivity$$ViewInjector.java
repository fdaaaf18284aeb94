/*
 * Binds every view field of StaffInfoActivity to the view with the matching layout id and wires
 * four of those views to the activity's handler methods. inject finds each view through the
 * ButterKnife Finder and casts it to the field's type. It assigns the field and, where a method is
 * named, attaches a listener that forwards to that method. reset undoes the field bindings by
 * nulling the same sixteen fields. The activity calls inject from onCreate after setContentView
 * and reset from onDestroy.
 */
package com.talmevex.android.trophy.activities;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.talmevex.android.trophy.R;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * The type bound lets the injector write the activity's package-private fields directly and call
 * its handler methods.
 */
public class StaffInfoActivity$$ViewInjector<T extends StaffInfoActivity>
    implements ButterKnife.Injector<T> {
  /**
   * Each findRequiredView call throws if the id is absent from source, and the quoted text names
   * the field or method in that error. The local view is reused: after a field is cast, the same
   * object gets any listener before the next lookup replaces it.
   */
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // castView fails with the same kind of message if the found view is not assignable to the
    // field's declared type.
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
    // The node spinner is both stored and given an item-selected listener, so the activity's job
    // list reacts to department picks.
    view = finder.findRequiredView(source, R.id.node_combo,
        "field 'mSpinnerNode' and method 'onNodeNameSelected'");
    target.mSpinnerNode = finder.castView(view, R.id.node_combo, "field 'mSpinnerNode'");
    ((AdapterView<?>) view).setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
      @Override
      public void onItemSelected(AdapterView<?> p0, View p1, int p2, long p3) {
        target.onNodeNameSelected(p0, p1, p2, p3);
      }

      // Clearing the selection does nothing, so the job adapter keeps whatever it last held.
      @Override public void onNothingSelected(AdapterView<?> p0) {
      }
    });
    view = finder.findRequiredView(source, R.id.job_layout, "field 'mLayoutJob'");
    target.mLayoutJob = finder.castView(view, R.id.job_layout, "field 'mLayoutJob'");
    view = finder.findRequiredView(source, R.id.job_combo, "field 'mSpinnerJob'");
    target.mSpinnerJob = finder.castView(view, R.id.job_combo, "field 'mSpinnerJob'");
    view = finder.findRequiredView(source, R.id.attend_layout, "field 'mLayoutAttend'");
    target.mLayoutAttend = finder.castView(view, R.id.attend_layout, "field 'mLayoutAttend'");
    view = finder.findRequiredView(source, R.id.attend_time,
        "field 'mEditAttend' and method 'onDatePick'");
    target.mEditAttend = finder.castView(view, R.id.attend_time, "field 'mEditAttend'");
    // The debouncing listener drops repeated clicks that arrive in quick succession, so one tap
    // opens at most one date dialog or sends one submit.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onDatePick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.contract_layout, "field 'mLayoutContract'");
    target.mLayoutContract = finder.castView(view, R.id.contract_layout, "field 'mLayoutContract'");
    view = finder.findRequiredView(source, R.id.contract_combo, "field 'mSpinnerContract'");
    target.mSpinnerContract = finder.castView(view, R.id.contract_combo, "field 'mSpinnerContract'");
    view = finder.findRequiredView(source, R.id.check_attend,
        "field 'mCheckAttend' and method 'onCheckAttend'");
    target.mCheckAttend = finder.castView(view, R.id.check_attend, "field 'mCheckAttend'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onCheckAttend(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.contract_info, "field 'mTextContractInfo'");
    target.mTextContractInfo = finder.castView(view, R.id.contract_info, "field 'mTextContractInfo'");
    view = finder.findRequiredView(source, R.id.submit,
        "field 'mButtonSubmit' and method 'onSubmit'");
    target.mButtonSubmit = finder.castView(view, R.id.submit, "field 'mButtonSubmit'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onSubmit(p0);
      }
    });
  }

  /**
   * Only the sixteen fields are nulled. The listeners set in inject stay on the views, which are
   * released along with the activity.
   */
  @Override public void reset(T target) {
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
