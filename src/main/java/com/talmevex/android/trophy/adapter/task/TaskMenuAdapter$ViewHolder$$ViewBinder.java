/*
 * Connects a TaskMenuAdapter.ViewHolder to a menu cell. bind requires the menu_icon and
 * grid_red_rel views to exist in the source, casts them to the field types and stores them, and
 * unbind clears both fields. A missing id or wrong type fails with a message naming the field.
 */
package com.talmevex.android.trophy.adapter.task;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.talmevex.android.trophy.R;

public class TaskMenuAdapter$ViewHolder$$ViewBinder<T extends TaskMenuAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.menu_icon, "field 'mTextMenu'");
    target.mTextMenu = finder.castView(view, R.id.menu_icon, "field 'mTextMenu'");
    view = finder.findRequiredView(source, R.id.grid_red_rel, "field 'gridRedRel'");
    target.gridRedRel = finder.castView(view, R.id.grid_red_rel, "field 'gridRedRel'");
  }

  @Override public void unbind(T target) {
    target.mTextMenu = null;
    target.gridRedRel = null;
  }
}
