/*
 * Binds four views from a StaffManagementActivity layout into the activity's fields and routes
 * clicks on the two buttons to loadDeptStaff and loadAllStaff. reset nulls the same fields. inject
 * has to run after the layout is set, because every lookup goes through findRequiredView.
 */
package com.talmevex.android.trophy.activities;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.talmevex.android.trophy.R;

public class StaffManagementActivity$$ViewInjector<T extends StaffManagementActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description string names the field, and the method where there is one, so the error
    // ButterKnife raises for a missing id says which binding failed.
    view = finder.findRequiredView(source, R.id.staff_list, "field 'mListView'");
    target.mListView = finder.castView(view, R.id.staff_list, "field 'mListView'");
    view = finder.findRequiredView(source, R.id.tv_no_data, "field 'tv_no_data'");
    target.tv_no_data = finder.castView(view, R.id.tv_no_data, "field 'tv_no_data'");
    view = finder.findRequiredView(source, R.id.dept_staff, "field 'mDeptBtn' and method 'loadDeptStaff'");
    target.mDeptBtn = finder.castView(view, R.id.dept_staff, "field 'mDeptBtn'");
    // DebouncingOnClickListener drops taps that come in rapid succession, so a double tap starts
    // one reload, not two.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.loadDeptStaff();
        }
      });
    view = finder.findRequiredView(source, R.id.all_staff, "field 'mAllBtn' and method 'loadAllStaff'");
    target.mAllBtn = finder.castView(view, R.id.all_staff, "field 'mAllBtn'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.loadAllStaff();
        }
      });
  }

  /**
   * Only the field references are cleared; the click listeners stay attached to the views.
   */
  @Override public void reset(T target) {
    target.mListView = null;
    target.tv_no_data = null;
    target.mDeptBtn = null;
    target.mAllBtn = null;
  }
}
