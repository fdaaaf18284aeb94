/*
 * Binds the search screen's list view and search box to mListView and mEditSearch by id, casting
 * each to the field's type. A missing id makes the lookup fail with the quoted field name, and
 * unbind sets both fields to null.
 */
package com.talmevex.android.trophy.activities.repository;

import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.talmevex.android.trophy.R;

public class RepositorySearchActivity$$ViewBinder<T extends RepositorySearchActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.repository_list, "field 'mListView'");
    target.mListView = finder.castView(view, R.id.repository_list, "field 'mListView'");
    view = finder.findRequiredView(source, R.id.search, "field 'mEditSearch'");
    target.mEditSearch = finder.castView(view, R.id.search, "field 'mEditSearch'");
  }

  @Override
  public void unbind(T target) {
    target.mListView = null;
    target.mEditSearch = null;
  }
}
