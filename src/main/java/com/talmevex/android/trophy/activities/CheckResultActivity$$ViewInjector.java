/*
 * Binds CheckResultActivity's list and empty-label fields to their layout views. inject looks up
 * each required view by id and casts it into the matching field, and reset sets both fields back
 * to null. After a reset, code holding the activity sees null views.
 */
package com.talmevex.android.trophy.activities;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.talmevex.android.trophy.R;
import com.talmevex.android.trophy.xlistview.XListView;

public class CheckResultActivity$$ViewInjector<T extends com.talmevex.android.trophy.activities.CheckResultActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.check_result_list, "field 'mListView'");
    target.mListView = finder.castView(view, R.id.check_result_list, "field 'mListView'");
    view = finder.findRequiredView(source, R.id.tv_no_data, "field 'tv_no_data'");
    target.tv_no_data = finder.castView(view, R.id.tv_no_data, "field 'tv_no_data'");
  }

  @Override public void reset(T target) {
    target.mListView = null;
    target.tv_no_data = null;
  }
}
