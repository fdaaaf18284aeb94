/*
 * Binds the five views of a TargetAccountAdapter row: the check box, round avatar image, account
 * name, department and job texts, from ids check_btn, account_img, account_name, node_name and
 * job_name. reset nulls all five again.
 */
package com.talmevex.android.trophy.adapters;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.talmevex.android.trophy.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class TargetAccountAdapter$ViewHolder$$ViewInjector<T extends TargetAccountAdapter.ViewHolder>
    implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each lookup is required and cast to the field's type, so every id must exist in the row
    // layout with a matching view class, or injection throws with the quoted field name.
    view = finder.findRequiredView(source, R.id.check_btn, "field 'mCheckBox'");
    target.mCheckBox = finder.castView(view, R.id.check_btn, "field 'mCheckBox'");
    view = finder.findRequiredView(source, R.id.account_img, "field 'mImageView'");
    target.mImageView = finder.castView(view, R.id.account_img, "field 'mImageView'");
    view = finder.findRequiredView(source, R.id.account_name, "field 'mTextName'");
    target.mTextName = finder.castView(view, R.id.account_name, "field 'mTextName'");
    view = finder.findRequiredView(source, R.id.node_name, "field 'mTextNode'");
    target.mTextNode = finder.castView(view, R.id.node_name, "field 'mTextNode'");
    view = finder.findRequiredView(source, R.id.job_name, "field 'mTextJob'");
    target.mTextJob = finder.castView(view, R.id.job_name, "field 'mTextJob'");
  }

  /**
   * Only the holder's references are dropped; the views keep whatever they were showing.
   */
  @Override public void reset(T target) {
    target.mCheckBox = null;
    target.mImageView = null;
    target.mTextName = null;
    target.mTextNode = null;
    target.mTextJob = null;
  }
}
