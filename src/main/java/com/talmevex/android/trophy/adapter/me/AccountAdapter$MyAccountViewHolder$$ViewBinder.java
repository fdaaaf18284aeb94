/*
 * Copies the six views of an account row into a MyAccountViewHolder and clears them again. bind
 * finds each view by its resource id under the source, requires it to be present, casts it to the
 * field's declared type and assigns it. unbind sets the same six fields back to null so the holder
 * no longer refers to the row's views.
 */
package com.talmevex.android.trophy.adapter.me;

import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.talmevex.android.trophy.R;

public class AccountAdapter$MyAccountViewHolder$$ViewBinder<T extends AccountAdapter.MyAccountViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * The quoted text names the target field and is only used to describe it if the lookup or cast
   * fails. The one local view variable is reused for each lookup.
   */
  @Override public void bind(final ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.account_select_radio, "field 'accountSelectRadio'");
    target.accountSelectRadio = finder.castView(view, R.id.account_select_radio, "field 'accountSelectRadio'");
    view = finder.findRequiredView(source, R.id.account_icon, "field 'accountIconView'");
    target.accountIconView = finder.castView(view, R.id.account_icon, "field 'accountIconView'");
    view = finder.findRequiredView(source, R.id.account_name, "field 'accountNameTextView'");
    target.accountNameTextView = finder.castView(view, R.id.account_name, "field 'accountNameTextView'");
    view = finder.findRequiredView(source, R.id.account_company, "field 'accountCompanyTextView'");
    target.accountCompanyTextView = finder.castView(view, R.id.account_company, "field 'accountCompanyTextView'");
    view = finder.findRequiredView(source, R.id.account_position, "field 'accountPositionTextView'");
    target.accountPositionTextView = finder.castView(view, R.id.account_position, "field 'accountPositionTextView'");
    view = finder.findRequiredView(source, R.id.account_node, "field 'nodeTextView'");
    target.nodeTextView = finder.castView(view, R.id.account_node, "field 'nodeTextView'");
  }

  /**
   * Clears exactly the fields bind assigned and leaves the holder's account field untouched.
   */
  @Override public void unbind(T target) {
    target.accountSelectRadio = null;
    target.accountIconView = null;
    target.accountNameTextView = null;
    target.accountCompanyTextView = null;
    target.accountPositionTextView = null;
    target.nodeTextView = null;
  }
}
