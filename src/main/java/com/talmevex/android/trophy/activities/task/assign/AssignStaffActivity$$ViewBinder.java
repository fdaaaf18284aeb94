/*
 * Connects AssignStaffActivity's annotated fields to views in the given source. It also routes
 * clicks on the two radio buttons, the date row and the clear icon to the activity's onClick. Each
 * view is fetched with findRequiredView, so binding fails at once if the layout lacks any of these
 * IDs. castView then assigns the view to the field as the field's type. unbind sets every field
 * back to null.
 */
package com.talmevex.android.trophy.activities.task.assign;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.talmevex.android.trophy.R;
import com.talmevex.android.trophy.customview.xlistview.XListView;

/**
 * T is bounded by AssignStaffActivity so the binder can write its package-visible fields and call
 * its onClick directly.
 */
public class AssignStaffActivity$$ViewBinder<T extends com.talmevex.android.trophy.activities.task.assign.AssignStaffActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rb_assign_staff_set, "field 'rbAssignStaffSet' and method 'onClick'");
    target.rbAssignStaffSet = finder.castView(view, R.id.rb_assign_staff_set, "field 'rbAssignStaffSet'");
    // ButterKnife's debouncing listener drops repeat clicks that arrive in quick succession, then
    // forwards to onClick through doClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rb_assign_staff_unset, "field 'rbAssignStaffUnset' and method 'onClick'");
    target.rbAssignStaffUnset = finder.castView(view, R.id.rb_assign_staff_unset, "field 'rbAssignStaffUnset'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The radio group is only bound to a field; clicks are handled on its individual buttons
    // instead.
    view = finder.findRequiredView(source, R.id.rg_assign_staff_set, "field 'rgAssignStaffSet'");
    target.rgAssignStaffSet = finder.castView(view, R.id.rg_assign_staff_set, "field 'rgAssignStaffSet'");
    view = finder.findRequiredView(source, R.id.tv_assign_staff_time, "field 'tvAssignStaffTime'");
    target.tvAssignStaffTime = finder.castView(view, R.id.tv_assign_staff_time, "field 'tvAssignStaffTime'");
    view = finder.findRequiredView(source, R.id.linear_assign_staff_choose_time, "field 'linearAssignStaffChooseTime' and method 'onClick'");
    target.linearAssignStaffChooseTime = finder.castView(view, R.id.linear_assign_staff_choose_time, "field 'linearAssignStaffChooseTime'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.linear_assign_staff_time, "field 'linearAssignStaffTime'");
    target.linearAssignStaffTime = finder.castView(view, R.id.linear_assign_staff_time, "field 'linearAssignStaffTime'");
    view = finder.findRequiredView(source, R.id.et_assign_staff_search, "field 'etAssignStaffSearch'");
    target.etAssignStaffSearch = finder.castView(view, R.id.et_assign_staff_search, "field 'etAssignStaffSearch'");
    view = finder.findRequiredView(source, R.id.iv_del_phone, "field 'ivDelPhone' and method 'onClick'");
    target.ivDelPhone = finder.castView(view, R.id.iv_del_phone, "field 'ivDelPhone'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.lv_assign_staff_list, "field 'lvAssignStaffList'");
    target.lvAssignStaffList = finder.castView(view, R.id.lv_assign_staff_list, "field 'lvAssignStaffList'");
    view = finder.findRequiredView(source, R.id.tv_assign_nodata, "field 'tvNodata'");
    target.tvNodata = finder.castView(view, R.id.tv_assign_nodata, "field 'tvNodata'");
  }

  /**
   * After this the activity's view fields are null, so nothing may touch them until bind runs
   * again.
   */
  @Override
  public void unbind(T target) {
    target.rbAssignStaffSet = null;
    target.rbAssignStaffUnset = null;
    target.rgAssignStaffSet = null;
    target.tvAssignStaffTime = null;
    target.linearAssignStaffChooseTime = null;
    target.linearAssignStaffTime = null;
    target.etAssignStaffSearch = null;
    target.ivDelPhone = null;
    target.lvAssignStaffList = null;
    target.tvNodata = null;
  }
}
