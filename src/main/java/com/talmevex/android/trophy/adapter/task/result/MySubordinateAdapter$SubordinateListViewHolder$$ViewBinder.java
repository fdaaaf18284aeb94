/*
 * Wires the holder's title text view and icon image view to their views in an inflated row, and
 * drops both references in unbind; the holder's constructor triggers bind through
 * ButterKnife.bind.
 */
package com.talmevex.android.trophy.adapter.task.result;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.talmevex.android.trophy.R;

public class MySubordinateAdapter$SubordinateListViewHolder$$ViewBinder<T extends MySubordinateAdapter.SubordinateListViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // If the row layout has no view with this id, findRequiredView throws an exception naming the
    // field, instead of leaving the field null.
    view = finder.findRequiredView(source, R.id.check_title, "field 'mTextTitle'");
    target.mTextTitle = finder.castView(view, R.id.check_title, "field 'mTextTitle'");
    view = finder.findRequiredView(source, R.id.check_icon, "field 'check_icon'");
    target.check_icon = finder.castView(view, R.id.check_icon, "field 'check_icon'");
  }

  @Override public void unbind(T target) {
    target.mTextTitle = null;
    target.check_icon = null;
  }
}
