/*
 * Binds SwitchMyAccountActivity's account list and no-data text to its fields, and makes a toolbar
 * title click call back(); unbind clears the two fields again. Each view is looked up with
 * findRequiredView, so a layout without one of these ids fails when bind runs rather than later.
 */
package com.talmevex.android.trophy.activities.me;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.talmevex.android.trophy.R;
import com.talmevex.android.trophy.customview.xlistview.XListView;

public class SwitchMyAccountActivity$$ViewBinder<T extends SwitchMyAccountActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.list_account, "field 'accountsListView'");
    target.accountsListView = finder.castView(view, R.id.list_account, "field 'accountsListView'");
    view = finder.findRequiredView(source, R.id.tv_no_data, "field 'tv_no_data'");
    target.tv_no_data = finder.castView(view, R.id.tv_no_data, "field 'tv_no_data'");
    view = finder.findRequiredView(source, R.id.toolbar_left_title, "method 'back'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Only the two fields are nulled here; the click listener set in bind stays on the view.
    target.accountsListView = null;
    target.tv_no_data = null;
  }
}
