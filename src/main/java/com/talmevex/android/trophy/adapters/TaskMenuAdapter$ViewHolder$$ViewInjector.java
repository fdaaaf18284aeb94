/*
 * Connects the two views of a TaskMenuAdapter.ViewHolder, the menu label and the marker layout, to
 * an inflated grid cell. It also clears them on reset.
 */
package com.talmevex.android.trophy.adapters;

import android.view.View;

import butterknife.ButterKnife;

import com.talmevex.android.trophy.R;

public class TaskMenuAdapter$ViewHolder$$ViewInjector<T extends TaskMenuAdapter.ViewHolder>
    implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The menu_icon id fills the field mTextMenu, and castView converts the view to TextView.
    view = finder.findRequiredView(source, R.id.menu_icon, "field 'mTextMenu'");
    target.mTextMenu = finder.castView(view, R.id.menu_icon, "field 'mTextMenu'");
    view = finder.findRequiredView(source, R.id.grid_red_rel, "field 'gridRedRel'");
    target.gridRedRel = finder.castView(view, R.id.grid_red_rel, "field 'gridRedRel'");
  }

  @Override public void reset(T target) {
    target.mTextMenu = null;
    target.gridRedRel = null;
  }
}
