/*
 * Binds the list view with id faq_list to the activity's mListView field, and fails if the layout
 * lacks it; reset clears that field.
 */
package com.talmevex.android.trophy.activities;

import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.talmevex.android.trophy.R;

public class FAQDetailActivity$$ViewInjector<T extends com.talmevex.android.trophy.activities.FAQDetailActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.faq_list, "field 'mListView'");
    target.mListView = finder.castView(view, R.id.faq_list, "field 'mListView'");
  }

  @Override public void reset(T target) {
    target.mListView = null;
  }
}
