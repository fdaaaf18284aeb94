/*
 * Binds the find activity's search box, account list and side bar to the views with ids search,
 * account_list and list_side_bar, failing with the quoted field name when any is absent; unbind
 * nulls those three fields again.
 */
package com.talmevex.android.trophy.activities.task.assign;

import android.view.View;

import butterknife.ButterKnife;

import com.talmevex.android.trophy.R;

public class AssignAccountListFindActivity$$ViewBinder<T extends com.talmevex.android.trophy.activities.task.assign.AssignAccountListFindActivity> implements ButterKnife.ViewBinder<T> {

  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.search, "field 'mEditSearch'");
    target.mEditSearch = finder.castView(view, R.id.search, "field 'mEditSearch'");
    view = finder.findRequiredView(source, R.id.account_list, "field 'mListView'");
    target.mListView = finder.castView(view, R.id.account_list, "field 'mListView'");
    view = finder.findRequiredView(source, R.id.list_side_bar, "field 'mSideBar'");
    target.mSideBar = finder.castView(view, R.id.list_side_bar, "field 'mSideBar'");
  }

  /**
   * Called through ButterKnife.unbind from onDestroy of the target activity, so the destroyed
   * views are no longer referenced.
   */
  @Override public void unbind(T target) {
    target.mEditSearch = null;
    target.mListView = null;
    target.mSideBar = null;
  }
}
