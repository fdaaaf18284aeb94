/*
 * Binds the list, deadline, description and deadline-row fields of MyCheckUserDetailActivity by
 * id. It also wires the ok_button view to target.submit() through a DebouncingOnClickListener,
 * which filters rapid repeat clicks.
 */
package com.talmevex.android.trophy.activities;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.talmevex.android.trophy.R;

public class MyCheckUserDetailActivity$$ViewInjector<T extends MyCheckUserDetailActivity> implements ButterKnife.Injector<T> {
    /**
     * finder and target are final because the anonymous click listener below captures target.
     */
    @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.list_check_item, "field 'listView'");
        target.listView = finder.castView(view, R.id.list_check_item, "field 'listView'");
        view = finder.findRequiredView(source, R.id.deadline, "field 'deadLine'");
        target.deadLine = finder.castView(view, R.id.deadline, "field 'deadLine'");
        view = finder.findRequiredView(source, R.id.check_description, "field 'checkDescription'");
        target.checkDescription = finder.castView(view, R.id.check_description, "field 'checkDescription'");
        view = finder.findRequiredView(source, R.id.llDeadline, "field 'llDeadline'");
        target.llDeadline = finder.castView(view, R.id.llDeadline, "field 'llDeadline'");
        // The button is looked up only to attach the listener and is not stored in a field. The
        // error text names the method it is bound to.
        view = finder.findRequiredView(source, R.id.ok_button, "method 'submit'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(android.view.View p0) {
                target.submit();
            }
        });
    }

    /**
     * Clears only the four fields. The click listener set in inject stays attached to the button.
     */
    @Override public void reset(T target) {
        target.listView = null;
        target.deadLine = null;
        target.checkDescription = null;
        target.llDeadline = null;
    }
}
