/*
 * Connects the row holder's title text view and icon image view to the views in an inflated row,
 * and clears those references again in unbind; ButterKnife.bind in the holder's constructor runs
 * bind once per new row.
 */
package com.talmevex.android.trophy.adapter.task.result;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.talmevex.android.trophy.R;

public class MyAllSubordinateAdapter$AllSubordinateViewHolder$$ViewBinder<T extends MyAllSubordinateAdapter.AllSubordinateViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws, naming the field, when the row layout lacks this id, so a layout
    // mismatch shows up as soon as the row is built.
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
