/*
 * Binds the four views that ManageContactActivity marks with @InjectView. inject looks up each
 * view by id in the source, casts it to the field's type and stores it on the target; reset nulls
 * the same four fields. Each lookup carries a field description, so a missing or wrongly typed
 * view is reported under that field's name.
 */
package com.talmevex.android.trophy.activities;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.talmevex.android.trophy.R;
import com.talmevex.android.trophy.widget.CustomEditText;
import com.talmevex.android.trophy.widget.SideBar;

public class ManageContactActivity$$ViewInjector<T extends com.talmevex.android.trophy.activities.ManageContactActivity> implements ButterKnife.Injector<T> {
  /**
   * Each field gets a lookup and a cast, and both repeat the id and description. Each field is
   * independent, so a field added to the activity needs its own pair of lines here and a line in
   * reset.
   */
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.contact_search, "field 'mSearchEditText'");
    target.mSearchEditText = (CustomEditText) finder.castView(view, R.id.contact_search, "field 'mSearchEditText'");
    view = finder.findRequiredView(source, R.id.selected_contact, "field 'mSelectedContactText'");
    target.mSelectedContactText = (TextView) finder.castView(view, R.id.selected_contact, "field 'mSelectedContactText'");
    view = finder.findRequiredView(source, R.id.contact_list, "field 'mContactList'");
    target.mContactList = (ListView) finder.castView(view, R.id.contact_list, "field 'mContactList'");
    view = finder.findRequiredView(source, R.id.side_bar, "field 'mSideBar'");
    target.mSideBar = (SideBar) finder.castView(view, R.id.side_bar, "field 'mSideBar'");
  }

  /**
   * Drops the view references so the target no longer holds them. A field read after this and
   * before another inject is null.
   */
  @Override public void reset(T target) {
    target.mSearchEditText = null;
    target.mSelectedContactText = null;
    target.mContactList = null;
    target.mSideBar = null;
  }
}
