/*
 * ButterKnife injector for AssignStudyCourseActivity. inject looks up each required view by id in
 * source and casts it into the matching package-visible field of the target. It also attaches
 * debouncing click listeners that call the target's onCheck, onDatePick, onSubmit and onAddAccount
 * handlers, and reset nulls the fields again.
 */
package com.talmevex.android.trophy.activities;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.talmevex.android.trophy.R;

public class AssignStudyCourseActivity$$ViewInjector<T extends com.talmevex.android.trophy.activities.AssignStudyCourseActivity>
        implements ButterKnife.Injector<T> {
    @Override
    public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails with the quoted description in its message when the id is absent
        // from the layout, so a renamed id surfaces at injection time.
        view = finder.findRequiredView(source, R.id.course_img, "field 'mImageView'");
        target.mImageView = finder.castView(view, R.id.course_img, "field 'mImageView'");
        view = finder.findRequiredView(source, R.id.course_name, "field 'mTextName'");
        target.mTextName = finder.castView(view, R.id.course_name, "field 'mTextName'");
        view = finder.findRequiredView(source, R.id.assign_time, "field 'mTextTime'");
        target.mTextTime = finder.castView(view, R.id.assign_time, "field 'mTextTime'");
        view = finder.findRequiredView(source, R.id.account_list, "field 'mListView'");
        target.mListView = finder.castView(view, R.id.account_list, "field 'mListView'");
        // The check box is both stored in a field and given a click handler; its checked state has
        // already toggled when onCheck runs.
        view = finder.findRequiredView(source, R.id.check_btn, "field 'mCheckBox' and method 'onCheck'");
        target.mCheckBox = finder.castView(view, R.id.check_btn, "field 'mCheckBox'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onCheck(v);
            }
        });
        view = finder.findRequiredView(source, R.id.select_date, "field 'mEditDate' and method 'onDatePick'");
        target.mEditDate = finder.castView(view, R.id.select_date, "field 'mEditDate'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onDatePick(v);
            }
        });
        view = finder.findRequiredView(source, R.id.submit, "field 'submit' and method 'onSubmit'");
        target.submit = finder.castView(view, R.id.submit, "field 'submit'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onSubmit();
            }
        });
        // The add-account view is bound only to a handler, so it has no field and nothing to clear
        // in reset.
        view = finder.findRequiredView(source, R.id.add_account, "method 'onAddAccount'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onAddAccount();
            }
        });
    }

    @Override
    public void reset(T target) {
        // Only the fields are cleared; the click listeners stay attached to the views.
        target.mImageView = null;
        target.mTextName = null;
        target.mTextTime = null;
        target.mListView = null;
        target.mCheckBox = null;
        target.mEditDate = null;
        target.submit = null;
    }
}
