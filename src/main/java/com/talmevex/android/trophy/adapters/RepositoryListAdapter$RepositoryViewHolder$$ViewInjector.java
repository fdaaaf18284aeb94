/*
 * Binds a RepositoryViewHolder's category title and nested list view to the list_title and list
 * views of a row, and drops both references on reset.
 */
package com.talmevex.android.trophy.adapters;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.talmevex.android.trophy.R;
import com.talmevex.android.trophy.utils.MyListView;

public class RepositoryListAdapter$RepositoryViewHolder$$ViewInjector<T extends RepositoryListAdapter.RepositoryViewHolder>
    implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // castView casts each found view to its field's type, TextView and MyListView, so these ids
    // must point at views of those classes or injection fails.
    view = finder.findRequiredView(source, R.id.list_title, "field 'mTextTitle'");
    target.mTextTitle = finder.castView(view, R.id.list_title, "field 'mTextTitle'");
    view = finder.findRequiredView(source, R.id.list, "field 'mListView'");
    target.mListView = finder.castView(view, R.id.list, "field 'mListView'");
  }

  @Override public void reset(T target) {
    target.mTextTitle = null;
    target.mListView = null;
  }
}
