/*
 * Wires a StaffAdapter.ViewHolder to the views of one staff row and releases them again. bind
 * looks up each of the seven ids in the source view, requiring it to exist. It then casts the view
 * to the field's declared type and stores it on the holder. unbind nulls the same seven fields. A
 * missing id or a view of the wrong type makes the lookup fail with an error that names the field,
 * so layout ids and field types must stay in step with the holder's @Bind annotations.
 */
package com.talmevex.android.trophy.adapter.task;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.talmevex.android.trophy.R;

public class StaffAdapter$ViewHolder$$ViewBinder<T extends StaffAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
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
    view = finder.findRequiredView(source, R.id.edit, "field 'mHolderEdit'");
    target.mHolderEdit = finder.castView(view, R.id.edit, "field 'mHolderEdit'");
    view = finder.findRequiredView(source, R.id.delete, "field 'mHolderDelete'");
    target.mHolderDelete = finder.castView(view, R.id.delete, "field 'mHolderDelete'");
  }

  @Override public void unbind(T target) {
    target.mImageView = null;
    target.mImageViewTip = null;
    target.mTextName = null;
    target.mTextDept = null;
    target.mTextJob = null;
    target.mHolderEdit = null;
    target.mHolderDelete = null;
  }
}
