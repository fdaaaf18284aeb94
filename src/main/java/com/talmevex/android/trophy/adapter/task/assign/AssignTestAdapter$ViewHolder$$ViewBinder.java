/*
 * Connects a test row holder to its layout. bind finds the checkbox and the name TextView by id in
 * source, casts them and stores them on the holder. unbind nulls both fields.
 */
package com.talmevex.android.trophy.adapter.task.assign;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.talmevex.android.trophy.R;

public class AssignTestAdapter$ViewHolder$$ViewBinder<T extends AssignTestAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // A missing id makes the lookup fail, and the failure is labelled with the quoted field name.
    view = finder.findRequiredView(source, R.id.cb_assign_test, "field 'mCheckbox'");
    target.mCheckbox = finder.castView(view, R.id.cb_assign_test, "field 'mCheckbox'");
    view = finder.findRequiredView(source, R.id.tv_assign_test_name, "field 'mTextName'");
    target.mTextName = finder.castView(view, R.id.tv_assign_test_name, "field 'mTextName'");
  }

  @Override public void unbind(T target) {
    target.mCheckbox = null;
    target.mTextName = null;
  }
}
