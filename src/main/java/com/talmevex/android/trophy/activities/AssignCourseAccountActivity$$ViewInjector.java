/*
 * Binds five views of an AssignCourseAccountActivity layout to its fields. It also wires two click
 * handlers through DebouncingOnClickListener: the submit button calls onSubmit and the add_account
 * view calls onAddAccount. Each view is looked up with findRequiredView, so a missing id fails
 * injection. reset nulls the five fields but does not remove either listener.
 */
package com.talmevex.android.trophy.activities;

import android.view.View;

import butterknife.ButterKnife;

import com.talmevex.android.trophy.R;

public class AssignCourseAccountActivity$$ViewInjector<T extends com.talmevex.android.trophy.activities.AssignCourseAccountActivity> implements ButterKnife.Injector<T> {
    @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.course_img, "field 'mImageView'");
        target.mImageView = finder.castView(view, R.id.course_img, "field 'mImageView'");
        view = finder.findRequiredView(source, R.id.course_name, "field 'mTextName'");
        target.mTextName = finder.castView(view, R.id.course_name, "field 'mTextName'");
        view = finder.findRequiredView(source, R.id.assign_time, "field 'mTextTime'");
        target.mTextTime = finder.castView(view, R.id.assign_time, "field 'mTextTime'");
        view = finder.findRequiredView(source, R.id.account_list, "field 'mListView'");
        target.mListView = finder.castView(view, R.id.account_list, "field 'mListView'");
        view = finder.findRequiredView(source, R.id.submit, "field 'submit' and method 'onSubmit'");
        target.submit = finder.castView(view, R.id.submit, "field 'submit'");
        // The listener is set on the same view that was just stored in submit. The debouncing
        // listener collapses rapid repeated clicks into a single onSubmit call.
        view.setOnClickListener(
                new butterknife.internal.DebouncingOnClickListener() {
                    @Override public void doClick(
                            android.view.View p0
                    ) {
                        target.onSubmit();
                    }
                });
        // add_account has no field; its view is looked up only to attach the listener.
        view = finder.findRequiredView(source, R.id.add_account, "method 'onAddAccount'");
        view.setOnClickListener(
                new butterknife.internal.DebouncingOnClickListener() {
                    @Override public void doClick(
                            android.view.View p0
                    ) {
                        target.onAddAccount();
                    }
                });
    }

    /**
     * Only fields are cleared here. The click listeners stay on the views.
     */
    @Override public void reset(T target) {
        target.mImageView = null;
        target.mTextName = null;
        target.mTextTime = null;
        target.mListView = null;
        target.submit = null;
    }
}
