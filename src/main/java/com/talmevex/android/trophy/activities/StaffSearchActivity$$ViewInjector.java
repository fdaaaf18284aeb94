/*
 * Binds the staff list, the search field and the no-data label of a StaffSearchActivity layout
 * into its fields. No click handlers are wired here. reset nulls the same three fields so the
 * activity holds no view references after it is destroyed.
 */
package com.talmevex.android.trophy.activities;

import android.view.View;

import butterknife.ButterKnife;

import com.talmevex.android.trophy.R;

public class StaffSearchActivity$$ViewInjector<T extends StaffSearchActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.staff_list, "field 'mListView'");
    target.mListView = finder.castView(view, R.id.staff_list, "field 'mListView'");
    // findRequiredView fails with this description if the layout has no search view.
    view = finder.findRequiredView(source, R.id.search, "field 'mEditSearch'");
    target.mEditSearch = finder.castView(view, R.id.search, "field 'mEditSearch'");
    view = finder.findRequiredView(source, R.id.tv_no_data, "field 'tv_no_data'");
    target.tv_no_data = finder.castView(view, R.id.tv_no_data, "field 'tv_no_data'");
  }

  /**
   * Called from the activity's onDestroy after super.onDestroy.
   */
  @Override public void reset(T target) {
    target.mListView = null;
    target.mEditSearch = null;
    target.tv_no_data = null;
  }
}
