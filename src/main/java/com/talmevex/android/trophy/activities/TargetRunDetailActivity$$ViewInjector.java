/*
 * Binds the six views of the run-detail screen into TargetRunDetailActivity's fields and later
 * clears them. inject looks up each id through the finder, which treats every view as required,
 * then casts it to the field's type. reset nulls the same six fields.
 */
package com.talmevex.android.trophy.activities;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import butterknife.ButterKnife;

import com.talmevex.android.trophy.R;

/**
 * The type parameter lets the same binder fill any subclass of the activity, since it only writes
 * package-visible fields.
 */
public class TargetRunDetailActivity$$ViewInjector<T extends com.talmevex.android.trophy.activities.TargetRunDetailActivity> implements ButterKnife.Injector<T> {
  /**
   * Each field is handled in two steps: find the view under source, then cast it. The description
   * string names the field in any failure for that id.
   */
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.vfFreq, "field 'vfFreq'");
    target.vfFreq = (ViewFlipper) finder.castView(view, R.id.vfFreq, "field 'vfFreq'");
    view = (View) finder.findRequiredView(source, R.id.tvTitle, "field 'tvTitle'");
    target.tvTitle = (TextView) finder.castView(view, R.id.tvTitle, "field 'tvTitle'");
    view = (View) finder.findRequiredView(source, R.id.tvDate, "field 'tvDate'");
    target.tvDate = (TextView) finder.castView(view, R.id.tvDate, "field 'tvDate'");
    view = (View) finder.findRequiredView(source, R.id.tvCheckTypeQName, "field 'tvCheckTypeQName'");
    target.tvCheckTypeQName = (TextView) finder.castView(view, R.id.tvCheckTypeQName, "field 'tvCheckTypeQName'");
    view = (View) finder.findRequiredView(source, R.id.tvCheckTypeQ, "field 'tvCheckTypeQ'");
    target.tvCheckTypeQ = (TextView) finder.castView(view, R.id.tvCheckTypeQ, "field 'tvCheckTypeQ'");
    view = (View) finder.findRequiredView(source, R.id.lvSelectedPerson, "field 'lvSelectedPerson'");
    target.lvSelectedPerson = (ListView) finder.castView(view, R.id.lvSelectedPerson, "field 'lvSelectedPerson'");
  }

  /**
   * Leaves the found views untouched and only drops the activity's references, so a view is
   * reachable again only after a new inject.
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
