/*
 * Binds the three annotated view fields of TestResultListActivity to views found by id in the
 * given source, and clears them again on reset. Every lookup is required, so inject must run after
 * the layout is set. The activity's onDestroy relies on reset, and its network callback detects
 * teardown by a null field.
 */
package com.talmevex.android.trophy.activities;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.talmevex.android.trophy.R;
import com.talmevex.android.trophy.xlistview.XListView;

public class TestResultListActivity$$ViewInjector<T extends TestResultListActivity> implements ButterKnife.Injector<T> {
  /**
   * Each findRequiredView call fails with the quoted field description if the id is absent from
   * the source. castView then narrows the found View to the field's declared type, while mViewLine
   * stays a plain View and needs no cast.
   */
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.test_result_list, "field 'mListView'");
    target.mListView = finder.castView(view, R.id.test_result_list, "field 'mListView'");
    view = finder.findRequiredView(source, R.id.separate_line, "field 'mViewLine'");
    target.mViewLine = view;
    view = finder.findRequiredView(source, R.id.tv_no_data, "field 'tv_no_data'");
    target.tv_no_data = finder.castView(view, R.id.tv_no_data, "field 'tv_no_data'");
  }

  @Override public void reset(T target) {
    target.mListView = null;
    target.mViewLine = null;
    target.tv_no_data = null;
  }
}
