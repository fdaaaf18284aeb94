/*
 * Attaches the radio button of an InspectOneAdapter row holder. bind looks up the required view
 * with id rbtn_radio, casts it and stores it in rbtnRadio, and unbind sets that field back to
 * null.
 */
package com.talmevex.android.trophy.adapter.task.xundian;

import android.view.View;
import android.widget.RadioButton;

import butterknife.ButterKnife;

import com.talmevex.android.trophy.R;

public class InspectOneAdapter$ViewHolder$$ViewBinder<T extends InspectOneAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rbtn_radio, "field 'rbtnRadio'");
    target.rbtnRadio = finder.castView(view, R.id.rbtn_radio, "field 'rbtnRadio'");
  }

  @Override public void unbind(T target) {
    target.rbtnRadio = null;
  }
}
