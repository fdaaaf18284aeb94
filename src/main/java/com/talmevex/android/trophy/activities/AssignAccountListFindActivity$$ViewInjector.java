/*
 * Binds three views of an AssignAccountListFindActivity layout to its fields, then unbinds them.
 * For each id, inject looks the view up with findRequiredView and casts it to the field's type.
 * reset sets the same three fields back to null.
 */
package com.talmevex.android.trophy.activities;

import android.view.View;

import butterknife.ButterKnife;

import com.talmevex.android.trophy.R;

public class AssignAccountListFindActivity$$ViewInjector<T extends com.talmevex.android.trophy.activities.AssignAccountListFindActivity> implements ButterKnife.Injector<T> {
    @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // The quoted text names the field in the error that ButterKnife raises when the id is
        // missing from the layout.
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
