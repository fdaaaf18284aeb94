/*
 * Attaches the six views of a staff-insert row to its ViewHolder and sends clicks on the insert
 * area to insertStaff, and unbind drops the same six references. Each lookup is required, so a
 * layout that lacks any of these ids fails in bind instead of leaving a null field.
 */
package com.talmevex.android.trophy.adapter.task;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.talmevex.android.trophy.R;

public class StaffInsertAdapter$ViewHolder$$ViewBinder<T extends StaffInsertAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {

    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.staff_img, "field 'mImageView'");
        target.mImageView = finder.castView(view, R.id.staff_img, "field 'mImageView'");
        view = finder.findRequiredView(source, R.id.staff_name, "field 'mTextName'");
        target.mTextName = finder.castView(view, R.id.staff_name, "field 'mTextName'");
        view = finder.findRequiredView(source, R.id.staff_dept, "field 'mTextDept'");
        target.mTextDept = finder.castView(view, R.id.staff_dept, "field 'mTextDept'");
        view = finder.findRequiredView(source, R.id.staff_job, "field 'mTextJob'");
        target.mTextJob = finder.castView(view, R.id.staff_job, "field 'mTextJob'");
        view = finder.findRequiredView(source, R.id.staff_phone, "field 'mTextPhone'");
        target.mTextPhone = finder.castView(view, R.id.staff_phone, "field 'mTextPhone'");
        // The insert layout is the only view here that is both stored and given a listener, so its
        // description string names the field and the method, and a failed lookup reports both.
        view = finder.findRequiredView(source, R.id.insert_layout, "field 'mInsertLayout' and method 'insertStaff'");
        target.mInsertLayout = finder.castView(view, R.id.insert_layout, "field 'mInsertLayout'");
        // Clicks pass through ButterKnife's debouncing listener, which filters a burst of taps
        // before insertStaff runs.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.insertStaff(p0);
            }
        });
    }

    @Override public void unbind(T target) {
        target.mImageView = null;
        target.mTextName = null;
        target.mTextDept = null;
        target.mTextJob = null;
        target.mTextPhone = null;
        target.mInsertLayout = null;
    }
}
