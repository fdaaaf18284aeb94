/*
 * Connects the row widgets of a TargetCheckAdapter.ViewHolder to the views in an inflated row, and
 * clears those links again. inject runs when the holder is built and reset runs when the links are
 * dropped.
 */
package com.talmevex.android.trophy.adapters;

import android.view.View;

import butterknife.ButterKnife;

import com.talmevex.android.trophy.R;

public class TargetCheckAdapter$ViewHolder$$ViewInjector<T extends TargetCheckAdapter.ViewHolder>
    implements ButterKnife.Injector<T> {
  /**
   * Each of the five fields is filled in two steps. findRequiredView looks the view up by id in
   * source, and the quoted field text names the field if the view is absent. castView then
   * converts the view to the field's type, TextView or CheckBox.
   */
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tvCheckDate, "field 'tvCheckDate'");
    target.tvCheckDate = finder.castView(view, R.id.tvCheckDate, "field 'tvCheckDate'");
    view = finder.findRequiredView(source, R.id.cbFinished, "field 'cbFinished'");
    target.cbFinished = finder.castView(view, R.id.cbFinished, "field 'cbFinished'");
    view = finder.findRequiredView(source, R.id.cbDoNotFinished, "field 'cbDoNotFinished'");
    target.cbDoNotFinished = finder.castView(view, R.id.cbDoNotFinished, "field 'cbDoNotFinished'");
    view = finder.findRequiredView(source, R.id.tvQNumber, "field 'tvQNumber'");
    target.tvQNumber = finder.castView(view, R.id.tvQNumber, "field 'tvQNumber'");
    view = finder.findRequiredView(source, R.id.tvQUnit, "field 'tvQUnit'");
    target.tvQUnit = finder.castView(view, R.id.tvQUnit, "field 'tvQUnit'");
  }

  /**
   * Sets every field that inject filled back to null, so the holder no longer refers to the row's
   * views.
   */
  @Override public void reset(T target) {
    target.tvCheckDate = null;
    target.cbFinished = null;
    target.cbDoNotFinished = null;
    target.tvQNumber = null;
    target.tvQUnit = null;
  }
}
