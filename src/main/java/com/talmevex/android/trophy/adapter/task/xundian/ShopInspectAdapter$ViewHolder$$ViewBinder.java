/*
 * Binds the cb_shop_name view of a shop row into the holder's cbShopName field through
 * ButterKnife's Finder, which fails when the view is absent, and clears that field again on
 * unbind.
 */
package com.talmevex.android.trophy.adapter.task.xundian;

import android.view.View;
import android.widget.CheckBox;

import butterknife.ButterKnife;

import com.talmevex.android.trophy.R;

public class ShopInspectAdapter$ViewHolder$$ViewBinder<T extends ShopInspectAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.cb_shop_name, "field 'cbShopName'");
    target.cbShopName = finder.castView(view, R.id.cb_shop_name, "field 'cbShopName'");
  }

  @Override public void unbind(T target) {
    target.cbShopName = null;
  }
}
