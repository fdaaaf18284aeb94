/*
 * Attaches the checkbox of a GridCheckboxAdapter row holder. bind looks up the required view with
 * id cb_assign_test, casts it and stores it in mCheckbox, and unbind sets that field back to null.
 */
package com.talmevex.android.trophy.adapter.task.xundian;

import android.view.View;
import android.widget.CheckBox;

import butterknife.ButterKnife;

import com.talmevex.android.trophy.R;

public class GridCheckboxAdapter$ViewHolder$$ViewBinder<T extends GridCheckboxAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.cb_assign_test, "field 'mCheckbox'");
    target.mCheckbox = finder.castView(view, R.id.cb_assign_test, "field 'mCheckbox'");
  }

  @Override public void unbind(T target) {
    target.mCheckbox = null;
  }
}
