/*
 * Binds the staff list view and the search box into StaffInsertActivity's fields, and nulls them
 * again on reset. No listeners are attached here; the activity wires its own editor and scroll
 * listeners after inject.
 */
package com.talmevex.android.trophy.activities;

import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.talmevex.android.trophy.R;

public class StaffInsertActivity$$ViewInjector<T extends com.talmevex.android.trophy.activities.StaffInsertActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.staff_list, "field 'mListView'");
    target.mListView = finder.castView(view, R.id.staff_list, "field 'mListView'");
    view = finder.findRequiredView(source, R.id.search, "field 'mEditSearch'");
    target.mEditSearch = finder.castView(view, R.id.search, "field 'mEditSearch'");
  }

  @Override public void reset(T target) {
    target.mListView = null;
    target.mEditSearch = null;
  }
}
