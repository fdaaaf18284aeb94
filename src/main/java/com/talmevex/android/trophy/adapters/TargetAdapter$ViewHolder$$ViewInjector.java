/*
 * Binds a TargetAdapter row's frequency ViewFlipper and its title, frequency, start date, end date
 * and set-object text views from ids of the same names, and nulls all six on reset.
 */
package com.talmevex.android.trophy.adapters;

import android.view.View;
import android.widget.TextView;
import android.widget.ViewFlipper;

import butterknife.ButterKnife;

import com.talmevex.android.trophy.R;

public class TargetAdapter$ViewHolder$$ViewInjector<T extends TargetAdapter.ViewHolder>
    implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Fields are bound in order, and each required lookup throws with the quoted field name when
    // its id is missing, so the fields after a missing id stay unbound.
    view = finder.findRequiredView(source, R.id.vfFreq, "field 'vfFreq'");
    target.vfFreq = finder.castView(view, R.id.vfFreq, "field 'vfFreq'");
    view = finder.findRequiredView(source, R.id.tvTitle, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tvTitle, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.tvFreq, "field 'tvFreq'");
    target.tvFreq = finder.castView(view, R.id.tvFreq, "field 'tvFreq'");
    view = finder.findRequiredView(source, R.id.tvStartDate, "field 'tvStartDate'");
    target.tvStartDate = finder.castView(view, R.id.tvStartDate, "field 'tvStartDate'");
    view = finder.findRequiredView(source, R.id.tvEndDate, "field 'tvEndDate'");
    target.tvEndDate = finder.castView(view, R.id.tvEndDate, "field 'tvEndDate'");
    view = finder.findRequiredView(source, R.id.tvSetObject, "field 'tvSetObject'");
    target.tvSetObject = finder.castView(view, R.id.tvSetObject, "field 'tvSetObject'");
  }

  /**
   * Only the holder's references are cleared; the views themselves keep their content.
   */
  @Override public void reset(T target) {
    target.vfFreq = null;
    target.tvTitle = null;
    target.tvFreq = null;
    target.tvStartDate = null;
    target.tvEndDate = null;
    target.tvSetObject = null;
  }
}
