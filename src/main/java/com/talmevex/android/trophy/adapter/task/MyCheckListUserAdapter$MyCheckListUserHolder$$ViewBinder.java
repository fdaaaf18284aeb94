/*
 * Binds the five widget fields of a MyCheckListUserAdapter row holder to their views in the row
 * layout, looking each one up by id and casting it, and unbind sets the same five fields back to
 * null.
 */
package com.talmevex.android.trophy.adapter.task;

import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.talmevex.android.trophy.R;

public class MyCheckListUserAdapter$MyCheckListUserHolder$$ViewBinder<T extends MyCheckListUserAdapter.MyCheckListUserHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * The finder's required lookup fails on any absent id, so the row layout must contain all five
   * ids; the quoted field name is what the failure message reports.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.user_select_radio, "field 'accountSelectRadio'");
    target.accountSelectRadio = finder.castView(view, R.id.user_select_radio, "field 'accountSelectRadio'");
    view = finder.findRequiredView(source, R.id.account_icon, "field 'accountIconView'");
    target.accountIconView = finder.castView(view, R.id.account_icon, "field 'accountIconView'");
    view = finder.findRequiredView(source, R.id.account_name, "field 'accountNameTextView'");
    target.accountNameTextView = finder.castView(view, R.id.account_name, "field 'accountNameTextView'");
    view = finder.findRequiredView(source, R.id.account_company, "field 'accountCompanyTextView'");
    target.accountCompanyTextView = finder.castView(view, R.id.account_company, "field 'accountCompanyTextView'");
    view = finder.findRequiredView(source, R.id.account_node, "field 'nodeTextView'");
    target.nodeTextView = finder.castView(view, R.id.account_node, "field 'nodeTextView'");
  }

  /**
   * Nulls every field that bind filled, so a holder used after unbind needs bind to run again
   * before its widgets are touched.
   */
  @Override public void unbind(T target) {
    target.accountSelectRadio = null;
    target.accountIconView = null;
    target.accountNameTextView = null;
    target.accountCompanyTextView = null;
    target.nodeTextView = null;
  }
}
