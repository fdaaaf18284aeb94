/*
 * Binds the five views of an account row holder and wires up its check box. bind finds each view
 * by id in the inflated row, casts it to the field's type and stores it in the matching field. It
 * also installs a listener on the check box that passes every checked-state change on to the
 * holder's onCheckedChanged. unbind sets the five fields back to null, while the listener stays
 * attached to the view.
 */
package com.talmevex.android.trophy.adapter.task.assign;

import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.talmevex.android.trophy.R;

public class AssignAccountAdapter$ViewHolder$$ViewBinder<T extends AssignAccountAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {

  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.check_btn, "field 'mCheckBox' and method 'onCheckedChanged'");
    target.mCheckBox = finder.castView(view, R.id.check_btn, "field 'mCheckBox'");
    ((CompoundButton) view).setOnCheckedChangeListener(
      new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton p0, boolean p1
        ) {
          target.onCheckedChanged(p0, p1);
        }
      });
    view = finder.findRequiredView(source, R.id.account_img, "field 'mImageView'");
    target.mImageView = finder.castView(view, R.id.account_img, "field 'mImageView'");
    view = finder.findRequiredView(source, R.id.account_name, "field 'mTextName'");
    target.mTextName = finder.castView(view, R.id.account_name, "field 'mTextName'");
    view = finder.findRequiredView(source, R.id.node_name, "field 'mTextNode'");
    target.mTextNode = finder.castView(view, R.id.node_name, "field 'mTextNode'");
    view = finder.findRequiredView(source, R.id.job_name, "field 'mTextJob'");
    target.mTextJob = finder.castView(view, R.id.job_name, "field 'mTextJob'");
  }

  @Override public void unbind(T target) {
    target.mCheckBox = null;
    target.mImageView = null;
    target.mTextName = null;
    target.mTextNode = null;
    target.mTextJob = null;
  }
}
