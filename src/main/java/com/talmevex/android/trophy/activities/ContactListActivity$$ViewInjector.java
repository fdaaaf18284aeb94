/*
 * Binds the three views of the contact list screen into the activity's fields. Each id is looked
 * up as a required view, cast to the field's type and assigned, and the quoted field name is used
 * in the error when a view is missing or has the wrong type. reset clears the same fields so the
 * activity stops holding the views.
 */
package com.talmevex.android.trophy.activities;

import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.talmevex.android.trophy.R;
import com.talmevex.android.trophy.widget.CustomEditText;
import com.talmevex.android.trophy.widget.SideBar;

public class ContactListActivity$$ViewInjector<T extends ContactListActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.contact_list_search, "field 'mSearchEditText'");
    target.mSearchEditText = (CustomEditText) finder.castView(view, R.id.contact_list_search, "field 'mSearchEditText'");
    view = finder.findRequiredView(source, R.id.contact_list_view, "field 'mContactList'");
    target.mContactList = (ListView) finder.castView(view, R.id.contact_list_view, "field 'mContactList'");
    view = finder.findRequiredView(source, R.id.contact_list_side_bar, "field 'mSideBar'");
    target.mSideBar = (SideBar) finder.castView(view, R.id.contact_list_side_bar, "field 'mSideBar'");
  }

  @Override public void reset(T target) {
    target.mSearchEditText = null;
    target.mContactList = null;
    target.mSideBar = null;
  }
}
