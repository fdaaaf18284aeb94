/*
 * Injects the views of a staff-management row: inject finds the avatar, the tip badge, the three
 * text views and the edit and delete icons and stores them on the ViewHolder, and reset nulls the
 * same seven fields. Every lookup is required, so the row layout must contain all seven ids or
 * injection fails. No listeners are set here; StaffAdapter attaches its own click handlers to the
 * edit and delete icons in getView.
 */
package com.talmevex.android.trophy.adapters.task;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.talmevex.android.trophy.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class StaffAdapter$ViewHolder$$ViewInjector<T extends StaffAdapter.ViewHolder> implements ButterKnife.Injector<T> {

    @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.staff_img, "field 'mImageView'");
        target.mImageView = finder.castView(view, R.id.staff_img, "field 'mImageView'");
        view = finder.findRequiredView(source, R.id.staff_img_tip, "field 'mImageViewTip'");
        target.mImageViewTip = finder.castView(view, R.id.staff_img_tip, "field 'mImageViewTip'");
        view = finder.findRequiredView(source, R.id.staff_name, "field 'mTextName'");
        target.mTextName = finder.castView(view, R.id.staff_name, "field 'mTextName'");
        view = finder.findRequiredView(source, R.id.staff_dept, "field 'mTextDept'");
        target.mTextDept = finder.castView(view, R.id.staff_dept, "field 'mTextDept'");
        view = finder.findRequiredView(source, R.id.staff_job, "field 'mTextJob'");
        target.mTextJob = finder.castView(view, R.id.staff_job, "field 'mTextJob'");
        // The edit and delete icons are found under the source view passed in, which StaffAdapter
        // gives as the sliding wrapper around the row content.
        view = finder.findRequiredView(source, R.id.edit, "field 'mHolderEdit'");
        target.mHolderEdit = finder.castView(view, R.id.edit, "field 'mHolderEdit'");
        view = finder.findRequiredView(source, R.id.delete, "field 'mHolderDelete'");
        target.mHolderDelete = finder.castView(view, R.id.delete, "field 'mHolderDelete'");
    }

    @Override public void reset(T target) {
        target.mImageView = null;
        target.mImageViewTip = null;
        target.mTextName = null;
        target.mTextDept = null;
        target.mTextJob = null;
        target.mHolderEdit = null;
        target.mHolderDelete = null;
    }
}
