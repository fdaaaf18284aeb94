/*
 * Binds the search box and repository list of a RepositorySearchActivity from their view IDs,
 * failing through findRequiredView if either is absent, and clears both fields again on reset.
 */
package com.talmevex.android.trophy.activities;

import android.view.View;

import com.talmevex.android.trophy.R;

public class RepositorySearchActivity$$ViewInjector<T extends RepositorySearchActivity> implements butterknife.ButterKnife.Injector<T> {
  @Override public void inject(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.repository_list, "field 'mListView'");
    target.mListView = finder.castView(view, R.id.repository_list, "field 'mListView'");
    view = finder.findRequiredView(source, R.id.search, "field 'mEditSearch'");
    target.mEditSearch = finder.castView(view, R.id.search, "field 'mEditSearch'");
  }

  /**
   * Nulls both references so the activity no longer holds its views after teardown.
   */
  @Override public void reset(T target) {
    target.mListView = null;
    target.mEditSearch = null;
  }
}
