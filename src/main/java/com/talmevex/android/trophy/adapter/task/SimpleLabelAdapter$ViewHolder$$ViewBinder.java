package com.talmevex.android.trophy.adapter.task;

import android.view.View;

import butterknife.ButterKnife;

import com.talmevex.android.trophy.R;

/**
 * Binds the label button.
 */
public class SimpleLabelAdapter$ViewHolder$$ViewBinder<T extends SimpleLabelAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.contact_label_with_icon, "field 'mBtnLabel'");
    target.mBtnLabel = finder.castView(view, R.id.contact_label_with_icon, "field 'mBtnLabel'");
  }

  /**
   * Clears the bound field so the holder no longer refers to the row's view.
   */
  @Override public void unbind(T target) {
    target.mBtnLabel = null;
  }
}
