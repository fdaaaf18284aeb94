/*
 * Fills SettingsAdviceActivity's three text fields and routes its submit button to commit, using
 * views found in the source, and clears the fields again in reset. inject must run after the
 * layout is set, because every lookup is required and fails if its id is absent.
 */
package com.talmevex.android.trophy.activities;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.talmevex.android.trophy.R;

public class SettingsAdviceActivity$$ViewInjector<T extends SettingsAdviceActivity> implements ButterKnife.Injector<T> {
    @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // The description string is used only in the error raised when the id is missing or the
        // view has the wrong type.
        view = (View) finder.findRequiredView(source, R.id.setting_call, "field 'mTextCall'");
        target.mTextCall = (TextView) finder.castView(view, R.id.setting_call, "field 'mTextCall'");
        view = (View) finder.findRequiredView(source, R.id.setting_contact, "field 'mTextContact'");
        target.mTextContact = (TextView) finder.castView(view, R.id.setting_contact, "field 'mTextContact'");
        view = (View) finder.findRequiredView(source, R.id.setting_idea, "field 'mTextIdea'");
        target.mTextIdea = (TextView) finder.castView(view, R.id.setting_idea, "field 'mTextIdea'");
        view = (View) finder.findRequiredView(source, R.id.setting_advice_commit, "method 'commit'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.commit(p0);
            }
        });
    }

    /**
     * Only the three field references are cleared; the click listener stays on the commit view.
     */
    @Override public void reset(T target) {
        target.mTextCall = null;
        target.mTextContact = null;
        target.mTextIdea = null;
    }
}
