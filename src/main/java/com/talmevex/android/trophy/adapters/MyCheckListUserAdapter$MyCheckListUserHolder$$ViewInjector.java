/*
 * Binds and releases the five views of a MyCheckListUserHolder: the completion radio button, the
 * round avatar, and the name, department and job text views. inject looks each one up by id in the
 * source view, and findRequiredView fails with the quoted field name when an id is absent.
 * castView checks the found view against the field's type. reset sets all five fields back to null
 * so the holder no longer keeps the row's views.
 */
package com.talmevex.android.trophy.adapters;

import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.talmevex.android.trophy.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class MyCheckListUserAdapter$MyCheckListUserHolder$$ViewInjector<T extends MyCheckListUserAdapter.MyCheckListUserHolder>
  implements ButterKnife.Injector<T>
{
  @Override
  public void inject(ButterKnife.Finder finder, T target, Object source)
  {
    // The quoted field name only serves the error message raised when the id or type does not
    // match the layout.
    target.accountSelectRadio = ((RadioButton)finder.castView((View)finder.findRequiredView(source, R.id.user_select_radio, "field 'accountSelectRadio'"), R.id.user_select_radio, "field 'accountSelectRadio'"));
    target.accountIconView = ((CircleImageView)finder.castView((View)finder.findRequiredView(source, R.id.account_icon, "field 'accountIconView'"), R.id.account_icon, "field 'accountIconView'"));
    target.accountNameTextView = ((TextView)finder.castView((View)finder.findRequiredView(source, R.id.account_name, "field 'accountNameTextView'"), R.id.account_name, "field 'accountNameTextView'"));
    target.accountCompanyTextView = ((TextView)finder.castView((View)finder.findRequiredView(source, R.id.account_company, "field 'accountCompanyTextView'"), R.id.account_company, "field 'accountCompanyTextView'"));
    target.nodeTextView = ((TextView)finder.castView((View)finder.findRequiredView(source, R.id.account_node, "field 'nodeTextView'"), R.id.account_node, "field 'nodeTextView'"));
  }

  @Override
  public void reset(T target)
  {
    // The order of clearing does not matter; every field bound in inject is released here.
    target.accountSelectRadio = null;
    target.accountIconView = null;
    target.accountNameTextView = null;
    target.accountCompanyTextView = null;
    target.nodeTextView = null;
  }
}
