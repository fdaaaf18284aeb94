/*
 * Binds the two views CheckCycleActivity needs from its layout. inject looks up each id in source,
 * casts the view to the field's declared type and assigns it. reset sets both fields back to null,
 * so later code finds null instead of a stale view.
 */
package com.talmevex.android.trophy.activities;

import android.view.View;

import butterknife.ButterKnife;

import com.talmevex.android.trophy.R;

public class CheckCycleActivity$$ViewInjector<T extends com.talmevex.android.trophy.activities.CheckCycleActivity> implements ButterKnife.Injector<T> {

  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.check_cycle_list, "field 'mListView'");
    target.mListView = finder.castView(view, R.id.check_cycle_list, "field 'mListView'");
    view = finder.findRequiredView(source, R.id.tv_no_data, "field 'tv_no_data'");
    target.tv_no_data = finder.castView(view, R.id.tv_no_data, "field 'tv_no_data'");
  }

  @Override public void reset(T target) {
    target.mListView = null;
    target.tv_no_data = null;
  }
}
