/*
 * Binds the six views of TargetResultDetailActivity's layout to that activity's fields through
 * ButterKnife's Finder, and clears them again in reset.
 */
package com.talmevex.android.trophy.activities;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import butterknife.ButterKnife;

import com.talmevex.android.trophy.R;

/**
 * T is TargetResultDetailActivity or a subclass, which lets inject and reset assign its
 * package-visible view fields directly.
 */
public class TargetResultDetailActivity$$ViewInjector<T extends com.talmevex.android.trophy.activities.TargetResultDetailActivity> implements ButterKnife.Injector<T> {
  /**
   * Each pair of steps looks up a view by id in source and casts it to the field's type.
   * findRequiredView fails when the id is absent from the layout, and the quoted field name is
   * what that failure message reports.
   */
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.vfFreq, "field 'vfFreq'");
    target.vfFreq = (ViewFlipper) finder.castView(view, R.id.vfFreq, "field 'vfFreq'");
    view = finder.findRequiredView(source, R.id.tvTitle, "field 'tvTitle'");
    target.tvTitle = (TextView) finder.castView(view, R.id.tvTitle, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.tvDate, "field 'tvDate'");
    target.tvDate = (TextView) finder.castView(view, R.id.tvDate, "field 'tvDate'");
    view = finder.findRequiredView(source, R.id.tvCheckTypeQName, "field 'tvCheckTypeQName'");
    target.tvCheckTypeQName = (TextView) finder.castView(view, R.id.tvCheckTypeQName, "field 'tvCheckTypeQName'");
    view = finder.findRequiredView(source, R.id.tvCheckTypeQ, "field 'tvCheckTypeQ'");
    target.tvCheckTypeQ = (TextView) finder.castView(view, R.id.tvCheckTypeQ, "field 'tvCheckTypeQ'");
    view = finder.findRequiredView(source, R.id.lvSelectedPerson, "field 'lvSelectedPerson'");
    target.lvSelectedPerson = (ListView) finder.castView(view, R.id.lvSelectedPerson, "field 'lvSelectedPerson'");
  }

  /**
   * Nulls every bound field so the activity stops holding the views; inject must run again before
   * the fields are used.
   */
  @Override public void reset(T target) {
    target.vfFreq = null;
    target.tvTitle = null;
    target.tvDate = null;
    target.tvCheckTypeQName = null;
    target.tvCheckTypeQ = null;
    target.lvSelectedPerson = null;
  }
}
