/*
 * Binds SwitchMyAccountActivity's account list, empty-state label and toolbar views to its fields,
 * and hooks two clicks to its methods. The left toolbar view is stored in a field and also calls
 * back() when tapped; the switch button has no field and only calls switchRole(). reset nulls the
 * four stored fields so the activity no longer references those views, and leaves the listeners
 * attached.
 */
package com.talmevex.android.trophy.activities;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.talmevex.android.trophy.R;
import com.talmevex.android.trophy.xlistview.XListView;

public class SwitchMyAccountActivity$$ViewInjector<T extends com.talmevex.android.trophy.activities.SwitchMyAccountActivity> implements ButterKnife.Injector<T> {
    @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.list_account, "field 'accountsListView'");
        // castView casts to the field's declared type, so the view with this id must be an
        // XListView.
        target.accountsListView = finder.castView(view, R.id.list_account, "field 'accountsListView'");
        view = finder.findRequiredView(source, R.id.tv_no_data, "field 'tv_no_data'");
        target.tv_no_data = finder.castView(view, R.id.tv_no_data, "field 'tv_no_data'");
        view = finder.findRequiredView(source, R.id.toolbar_left_title, "field 'toolbar_left_title' and method 'back'");
        target.toolbar_left_title = finder.castView(view, R.id.toolbar_left_title, "field 'toolbar_left_title'");
        // The listener goes on the view just found, the left toolbar view; the debouncing base
        // class ignores a click that follows another too closely.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(
                    android.view.View p0
            ) {
                target.back();
            }
        });
        view = finder.findRequiredView(source, R.id.toolbar_center_title, "field 'toolbar_center_title'");
        target.toolbar_center_title = finder.castView(view, R.id.toolbar_center_title, "field 'toolbar_center_title'");
        view = finder.findRequiredView(source, R.id.switch_account_button, "method 'switchRole'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(
                    android.view.View p0
            ) {
                target.switchRole();
            }
        });
    }

    /**
     * Only fields are cleared; the click listeners set in inject stay on their views.
     */
    @Override public void reset(T target) {
        target.accountsListView = null;
        target.tv_no_data = null;
        target.toolbar_left_title = null;
        target.toolbar_center_title = null;
    }
}
