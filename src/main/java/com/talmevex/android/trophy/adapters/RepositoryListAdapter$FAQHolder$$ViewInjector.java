/*
 * Binds a FAQHolder's title text view and nested list view to the views with ids list_title and
 * list in a row, and clears both fields again on reset.
 */
package com.talmevex.android.trophy.adapters;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.talmevex.android.trophy.R;
import com.talmevex.android.trophy.utils.MyListView;

public class RepositoryListAdapter$FAQHolder$$ViewInjector<T extends RepositoryListAdapter.FAQHolder>
    implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws, naming the quoted field, when the id is absent, so a row layout
    // without list_title or list cannot be bound.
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
