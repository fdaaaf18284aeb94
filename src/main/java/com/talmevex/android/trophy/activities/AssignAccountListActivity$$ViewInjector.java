/*
 * Binds AssignAccountListActivity's search box, account list and side bar by id, each through
 * findRequiredView so a missing view fails injection, and casts each to its field's type.
 */
package com.talmevex.android.trophy.activities;

import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.talmevex.android.trophy.R;
import com.talmevex.android.trophy.widget.CustomEditText;
import com.talmevex.android.trophy.widget.SideBar;

public class AssignAccountListActivity$$ViewInjector<T extends AssignAccountListActivity> implements ButterKnife.Injector<T> {
  /**
   * The string argument names the field in the failure message.
   */
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.search, "field 'mEditSearch'");
    target.mEditSearch = finder.castView(view, R.id.search, "field 'mEditSearch'");
    view = finder.findRequiredView(source, R.id.account_list, "field 'mListView'");
    target.mListView = finder.castView(view, R.id.account_list, "field 'mListView'");
    view = finder.findRequiredView(source, R.id.list_side_bar, "field 'mSideBar'");
    target.mSideBar = finder.castView(view, R.id.list_side_bar, "field 'mSideBar'");
  }

  /**
   * Nulls all three injected fields so the views are no longer referenced.
   */
  @Override public void reset(T target) {
    target.mEditSearch = null;
    target.mListView = null;
    target.mSideBar = null;
  }
}
