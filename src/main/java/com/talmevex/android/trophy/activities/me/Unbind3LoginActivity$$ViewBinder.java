/*
 * Binds Unbind3LoginActivity's binding list and separator line by id, and nulls both fields on
 * unbind. Both views are required, so a layout lacking either id fails when bind runs.
 */
package com.talmevex.android.trophy.activities.me;

import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.talmevex.android.trophy.R;

public class Unbind3LoginActivity$$ViewBinder<T extends Unbind3LoginActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.bind_list, "field 'mListView'");
    target.mListView = finder.castView(view, R.id.bind_list, "field 'mListView'");
    view = finder.findRequiredView(source, R.id.separate_line, "field 'mViewLine'");
    target.mViewLine = view;
  }

  @Override
  public void unbind(T target) {
    target.mListView = null;
    target.mViewLine = null;
  }
}
