/*
 * Binds four views of a NamingSelectContactActivity layout to its fields. inject looks each view
 * up by id, casts it to the field's type and assigns it; the quoted field name is passed along for
 * the library's error message. reset sets the same four fields back to null.
 */
package com.talmevex.android.trophy.activities;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.talmevex.android.trophy.R;
import com.talmevex.android.trophy.widget.CustomEditText;
import com.talmevex.android.trophy.widget.SideBar;

public class NamingSelectContactActivity$$ViewInjector<T extends NamingSelectContactActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.contact_search, "field 'mSearchEditText'");
    target.mSearchEditText = finder.castView(view, R.id.contact_search, "field 'mSearchEditText'");
    view = finder.findRequiredView(source, R.id.selected_contact, "field 'mSelectedContactText'");
    target.mSelectedContactText = finder.castView(view, R.id.selected_contact, "field 'mSelectedContactText'");
    view = finder.findRequiredView(source, R.id.contact_list, "field 'mContactList'");
    target.mContactList = finder.castView(view, R.id.contact_list, "field 'mContactList'");
    view = finder.findRequiredView(source, R.id.side_bar, "field 'mSideBar'");
    target.mSideBar = finder.castView(view, R.id.side_bar, "field 'mSideBar'");
  }

  @Override public void reset(T target) {
    target.mSearchEditText = null;
    target.mSelectedContactText = null;
    target.mContactList = null;
    target.mSideBar = null;
  }
}
