/*
 * Copies the contact-picker activity's search box and list from its inflated layout into the
 * activity's fields, and later clears them. inject looks each view up by id as a required view, so
 * a missing id fails with the quoted field description, then casts it to the field's type; reset
 * nulls both fields.
 */
package com.talmevex.android.trophy.activities;

import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.talmevex.android.trophy.R;
import com.talmevex.android.trophy.widget.CustomEditText;

public class InsertableContactActivity$$ViewInjector<T extends InsertableContactActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.insertable_contact_search, "field 'mContactSearch'");
    target.mContactSearch = (CustomEditText) finder.castView(view, R.id.insertable_contact_search, "field 'mContactSearch'");
    view = finder.findRequiredView(source, R.id.insertable_contact_list, "field 'mContactList'");
    target.mContactList = (ListView) finder.castView(view, R.id.insertable_contact_list, "field 'mContactList'");
  }

  @Override public void reset(T target) {
    target.mContactSearch = null;
    target.mContactList = null;
  }
}
