/*
 * Binds the four view fields of MyCheckListUserActivity to the views with the matching ids, using
 * ButterKnife's Finder, and clears them again in reset. Each findRequiredView fails when the
 * source has no view with that id, so inject must run after the content view is set. castView then
 * converts the found view to the type the field declares.
 */
package com.talmevex.android.trophy.activities;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.talmevex.android.trophy.R;

public class MyCheckListUserActivity$$ViewInjector<T extends MyCheckListUserActivity> implements ButterKnife.Injector<T> {
    @Override public void inject(ButterKnife.Finder finder, T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.deadline, "field 'deadlineTextView'");
        target.deadlineTextView = finder.castView(view, R.id.deadline, "field 'deadlineTextView'");
        view = finder.findRequiredView(source, R.id.list_account, "field 'accountsListView'");
        target.accountsListView = finder.castView(view, R.id.list_account, "field 'accountsListView'");
        view = finder.findRequiredView(source, R.id.check_description, "field 'checkDescription'");
        target.checkDescription = finder.castView(view, R.id.check_description, "field 'checkDescription'");
        view = finder.findRequiredView(source, R.id.llDeadline, "field 'llDeadline'");
        target.llDeadline = finder.castView(view, R.id.llDeadline, "field 'llDeadline'");
    }

    /**
     * Nulls the same four fields that inject filled, so the target keeps no view references after
     * a reset.
     */
    @Override public void reset(T target) {
        target.deadlineTextView = null;
        target.accountsListView = null;
        target.checkDescription = null;
        target.llDeadline = null;
    }
}
