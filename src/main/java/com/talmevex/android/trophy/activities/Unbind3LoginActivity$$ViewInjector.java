/*
 * Binds the list and separator fields of Unbind3LoginActivity to the views with the given ids,
 * failing with the quoted field name if either is missing. It nulls both on reset, so the
 * activity's callbacks can tell that it was destroyed.
 */
package com.talmevex.android.trophy.activities;

import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.talmevex.android.trophy.R;

public class Unbind3LoginActivity$$ViewInjector<T extends Unbind3LoginActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.bind_list, "field 'mListView'");
    target.mListView = finder.castView(view, R.id.bind_list, "field 'mListView'");
    view = finder.findRequiredView(source, R.id.separate_line, "field 'mViewLine'");
    target.mViewLine = view;
  }

  @Override public void reset(T target) {
    target.mListView = null;
    target.mViewLine = null;
  }
}
