/*
 * Binds the four views of ClassSelectContactActivity to its package-private fields for
 * ButterKnife: inject looks up each id in source and casts it to the field's type, failing with
 * the quoted field name if a view is missing. reset nulls the same fields so the activity stops
 * holding the views.
 */
package com.talmevex.android.trophy.activities;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.talmevex.android.trophy.R;
import com.talmevex.android.trophy.widget.CustomEditText;
import com.talmevex.android.trophy.widget.SideBar;

public class ClassSelectContactActivity$$ViewInjector<T extends ClassSelectContactActivity> implements ButterKnife.Injector<T> {
  /**
   * Each find-then-cast pair must use the same id; the quoted string only appears in the error
   * raised for a missing view.
   */
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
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
