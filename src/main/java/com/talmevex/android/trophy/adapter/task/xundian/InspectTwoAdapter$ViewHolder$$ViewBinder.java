/*
 * Binds the rbtn_radio view of an inspect row into the holder's rbtnRadio field through
 * ButterKnife's Finder, which fails when the view is absent, and clears that field again on
 * unbind.
 */
package com.talmevex.android.trophy.adapter.task.xundian;

import android.view.View;
import android.widget.RadioButton;

import butterknife.ButterKnife;

import com.talmevex.android.trophy.R;

public class InspectTwoAdapter$ViewHolder$$ViewBinder<T extends InspectTwoAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rbtn_radio, "field 'rbtnRadio'");
    target.rbtnRadio = finder.castView(view, R.id.rbtn_radio, "field 'rbtnRadio'");
  }

  @Override public void unbind(T target) {
    target.rbtnRadio = null;
  }
}
