/*
 * Binds StaffManagementActivity's list, empty-state text and two filter buttons to their views. It
 * also wires each button's click to the activity's matching load method.
 */
package com.talmevex.android.trophy.activities.task.staff;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.talmevex.android.trophy.R;
import com.talmevex.android.trophy.customview.ListViewCompatWithTwo;

public class StaffManagementActivity$$ViewBinder<T extends com.talmevex.android.trophy.activities.task.staff.StaffManagementActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each required view must exist in source. A missing id stops binding with an error that names
   * the field and, for the buttons, the method too.
   */
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // com.talmevex.android.trophy.customview.ListViewCompatWithTwo mListView
    view = finder.findRequiredView(source, R.id.staff_list, "field 'mListView'");
    target.mListView = (ListViewCompatWithTwo) finder.castView(view, R.id.staff_list, "field 'mListView'");

    // android.widget.TextView tv_no_data
    view = finder.findRequiredView(source, R.id.tv_no_data, "field 'tv_no_data'");
    target.tv_no_data = (TextView) finder.castView(view, R.id.tv_no_data, "field 'tv_no_data'");

    // android.widget.Button mDeptBtn
    view = finder.findRequiredView(source, R.id.dept_staff, "field 'mDeptBtn' and method 'loadDeptStaff'");
    target.mDeptBtn = (Button) finder.castView(view, R.id.dept_staff, "field 'mDeptBtn'");
    // DebouncingOnClickListener ignores a click that arrives before the main thread has re-enabled
    // it after the previous one. This keeps a burst of taps from starting several reloads at once.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.loadDeptStaff();
        }
      });

    // android.widget.Button mAllBtn
    view = finder.findRequiredView(source, R.id.all_staff, "field 'mAllBtn' and method 'loadAllStaff'");
    target.mAllBtn = (Button) finder.castView(view, R.id.all_staff, "field 'mAllBtn'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.loadAllStaff();
        }
      });
  }

  /**
   * Only the fields are cleared. The click listeners stay attached to the views and still hold a
   * reference to target.
   */
  @Override public void unbind(T target) {
    target.mListView = null;
    target.tv_no_data = null;
    target.mDeptBtn = null;
    target.mAllBtn = null;
  }
}
