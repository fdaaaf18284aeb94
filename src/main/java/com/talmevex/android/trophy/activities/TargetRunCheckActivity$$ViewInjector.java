/*
 * Binds fourteen views from the given source into the activity's fields by id and attaches click
 * handlers to two of them, one calling goToAddCheck and one calling goToConfirm. inject must run
 * after the layout is set so each id can be found, and reset nulls exactly the fields that inject
 * assigned.
 */
package com.talmevex.android.trophy.activities;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.talmevex.android.trophy.R;

/**
 * Typed on T bounded by the activity, so one binder serves the activity and any subclass; it
 * writes the activity's package-private fields directly.
 */
public class TargetRunCheckActivity$$ViewInjector<T extends TargetRunCheckActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each field is bound in two steps. findRequiredView fails with the quoted description when
    // the id is absent, and castView fails when the view's type does not match the field. A layout
    // missing any of these ids therefore stops injection instead of leaving a null field.
    view = finder.findRequiredView(source, R.id.vfFreq, "field 'vfFreq'");
    target.vfFreq = finder.castView(view, R.id.vfFreq, "field 'vfFreq'");
    view = finder.findRequiredView(source, R.id.tvTitle, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tvTitle, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.tvDate, "field 'tvDate'");
    target.tvDate = finder.castView(view, R.id.tvDate, "field 'tvDate'");
    view = finder.findRequiredView(source, R.id.tvCheckTypeQName, "field 'tvCheckTypeQName'");
    target.tvCheckTypeQName = finder.castView(view, R.id.tvCheckTypeQName, "field 'tvCheckTypeQName'");
    view = finder.findRequiredView(source, R.id.tvCheckTypeQ, "field 'tvCheckTypeQ'");
    target.tvCheckTypeQ = finder.castView(view, R.id.tvCheckTypeQ, "field 'tvCheckTypeQ'");
    // The description names both a field and a method because this one view is stored and also
    // gets the click handler, through the same local reference.
    view = finder.findRequiredView(source, R.id.tvAddCheck, "field 'tvAddCheck' and method 'goToAddCheck'");
    target.tvAddCheck = finder.castView(view, R.id.tvAddCheck, "field 'tvAddCheck'");
    // The debouncing wrapper keeps a burst of repeated taps from calling goToAddCheck more than
    // once.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View view) {
          target.goToAddCheck();
        }
      });
    view = finder.findRequiredView(source, R.id.llAddCheck, "field 'llAddCheck'");
    target.llAddCheck = finder.castView(view, R.id.llAddCheck, "field 'llAddCheck'");
    view = finder.findRequiredView(source, R.id.tvCheckDate, "field 'tvCheckDate'");
    target.tvCheckDate = finder.castView(view, R.id.tvCheckDate, "field 'tvCheckDate'");
    view = finder.findRequiredView(source, R.id.cbFinished, "field 'cbFinished'");
    target.cbFinished = finder.castView(view, R.id.cbFinished, "field 'cbFinished'");
    view = finder.findRequiredView(source, R.id.cbDoNotFinished, "field 'cbDoNotFinished'");
    target.cbDoNotFinished = finder.castView(view, R.id.cbDoNotFinished, "field 'cbDoNotFinished'");
    view = finder.findRequiredView(source, R.id.etQNumber, "field 'etQNumber'");
    target.etQNumber = finder.castView(view, R.id.etQNumber, "field 'etQNumber'");
    view = finder.findRequiredView(source, R.id.tvQUnit, "field 'tvQUnit'");
    target.tvQUnit = finder.castView(view, R.id.tvQUnit, "field 'tvQUnit'");
    view = finder.findRequiredView(source, R.id.lvCheckList, "field 'lvCheckList'");
    target.lvCheckList = finder.castView(view, R.id.lvCheckList, "field 'lvCheckList'");
    // As with tvAddCheck, one lookup serves both the field and the goToConfirm click handler.
    view = finder.findRequiredView(source, R.id.bConfirm, "field 'bConfirm' and method 'goToConfirm'");
    target.bConfirm = finder.castView(view, R.id.bConfirm, "field 'bConfirm'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View view) {
          target.goToConfirm();
        }
      });
  }
  /**
   * Clears every field that inject set, so the activity keeps no view references afterwards. The
   * click listeners stay on the views themselves.
   */
  @Override public void reset(T target) {
    target.vfFreq = null;
    target.tvTitle = null;
    target.tvDate = null;
    target.tvCheckTypeQName = null;
    target.tvCheckTypeQ = null;
    target.tvAddCheck = null;
    target.llAddCheck = null;
    target.tvCheckDate = null;
    target.cbFinished = null;
    target.cbDoNotFinished = null;
    target.etQNumber = null;
    target.tvQUnit = null;
    target.lvCheckList = null;
    target.bConfirm = null;
  }
}
