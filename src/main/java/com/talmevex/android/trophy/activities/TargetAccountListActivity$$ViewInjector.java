/*
 * Binds TargetAccountListActivity's search box, account list and letter side bar to its fields by
 * id when ButterKnife injects it, casting each view to its field's type. reset nulls all three
 * fields so the activity stops referencing the views; no click listeners are attached here.
 */
package com.talmevex.android.trophy.activities;

import android.view.View;

import butterknife.ButterKnife;

import com.talmevex.android.trophy.R;

public class TargetAccountListActivity$$ViewInjector<T extends com.talmevex.android.trophy.activities.TargetAccountListActivity> implements ButterKnife.Injector<T> {
    @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.search, "field 'mEditSearch'");
        target.mEditSearch = finder.castView(view, R.id.search, "field 'mEditSearch'");
        view = finder.findRequiredView(source, R.id.account_list, "field 'mListView'");
        target.mListView = finder.castView(view, R.id.account_list, "field 'mListView'");
        view = finder.findRequiredView(source, R.id.list_side_bar, "field 'mSideBar'");
        target.mSideBar = finder.castView(view, R.id.list_side_bar, "field 'mSideBar'");
    }

    @Override public void reset(T target) {
        target.mEditSearch = null;
        target.mListView = null;
        target.mSideBar = null;
    }
}
