/*
 * Attaches the FAQ list view to mListView by looking up its id in source, failing when the id is
 * absent. unbind sets the field back to null.
 */
package com.talmevex.android.trophy.activities.repository;

import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.talmevex.android.trophy.R;

public class FAQDetailActivity$$ViewBinder<T extends FAQDetailActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.faq_list, "field 'mListView'");
    target.mListView = finder.castView(view, R.id.faq_list, "field 'mListView'");
  }

  @Override
  public void unbind(T target) {
    target.mListView = null;
  }
}
