/*
 * Binds each view the activity needs to its field, wires two click handlers, and clears those
 * fields again on reset. inject looks up each id in the source through the finder, casts it to the
 * field's type and stores it on the target. tvAddCheck and bConfirm also get click listeners that
 * call the activity's goToAddCheck and goToConfirm. reset nulls every field that inject set, so
 * the target stops holding the views.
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
 * The type bound lets the injector write the activity's package-private fields and call its
 * package-private click methods directly, so this class has to sit in the same package.
 */
public class TargetResultCheckActivity$$ViewInjector<T extends com.talmevex.android.trophy.activities.TargetResultCheckActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with an error naming the field when the id is absent from the source,
    // so every view bound here must exist in the layout. The description string serves only that
    // message.
    view = (View) finder.findRequiredView(source, R.id.vfFreq, "field 'vfFreq'");
    // castView fails with the same kind of message when the found view is not of the field's
    // declared type.
    target.vfFreq = (ViewFlipper) finder.castView(view, R.id.vfFreq, "field 'vfFreq'");
    view = (View) finder.findRequiredView(source, R.id.tvTitle, "field 'tvTitle'");
    target.tvTitle = (TextView) finder.castView(view, R.id.tvTitle, "field 'tvTitle'");
    view = (View) finder.findRequiredView(source, R.id.tvDate, "field 'tvDate'");
    target.tvDate = (TextView) finder.castView(view, R.id.tvDate, "field 'tvDate'");
    view = (View) finder.findRequiredView(source, R.id.tvCheckTypeQName, "field 'tvCheckTypeQName'");
    target.tvCheckTypeQName = (TextView) finder.castView(view, R.id.tvCheckTypeQName, "field 'tvCheckTypeQName'");
    view = (View) finder.findRequiredView(source, R.id.tvCheckTypeQ, "field 'tvCheckTypeQ'");
    target.tvCheckTypeQ = (TextView) finder.castView(view, R.id.tvCheckTypeQ, "field 'tvCheckTypeQ'");
    // One lookup feeds both the field and the click binding, which is why the description names
    // both the field and the method.
    view = (View) finder.findRequiredView(source, R.id.tvAddCheck, "field 'tvAddCheck' and method 'goToAddCheck'");
    target.tvAddCheck = (TextView) finder.castView(view, R.id.tvAddCheck, "field 'tvAddCheck'");
    // DebouncingOnClickListener drops rapid repeat clicks, so a fast double tap runs goToAddCheck
    // once instead of toggling the panel open and shut.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.goToAddCheck();
        }
      });
    view = (View) finder.findRequiredView(source, R.id.llAddCheck, "field 'llAddCheck'");
    target.llAddCheck = (LinearLayout) finder.castView(view, R.id.llAddCheck, "field 'llAddCheck'");
    view = (View) finder.findRequiredView(source, R.id.tvCheckDate, "field 'tvCheckDate'");
    target.tvCheckDate = (TextView) finder.castView(view, R.id.tvCheckDate, "field 'tvCheckDate'");
    view = (View) finder.findRequiredView(source, R.id.cbFinished, "field 'cbFinished'");
    target.cbFinished = (CheckBox) finder.castView(view, R.id.cbFinished, "field 'cbFinished'");
    view = (View) finder.findRequiredView(source, R.id.cbDoNotFinished, "field 'cbDoNotFinished'");
    target.cbDoNotFinished = (CheckBox) finder.castView(view, R.id.cbDoNotFinished, "field 'cbDoNotFinished'");
    view = (View) finder.findRequiredView(source, R.id.etQNumber, "field 'etQNumber'");
    target.etQNumber = (EditText) finder.castView(view, R.id.etQNumber, "field 'etQNumber'");
    view = (View) finder.findRequiredView(source, R.id.tvQUnit, "field 'tvQUnit'");
    target.tvQUnit = (TextView) finder.castView(view, R.id.tvQUnit, "field 'tvQUnit'");
    view = (View) finder.findRequiredView(source, R.id.lvCheckList, "field 'lvCheckList'");
    target.lvCheckList = (ListView) finder.castView(view, R.id.lvCheckList, "field 'lvCheckList'");
    view = (View) finder.findRequiredView(source, R.id.bConfirm, "field 'bConfirm' and method 'goToConfirm'");
    target.bConfirm = (Button) finder.castView(view, R.id.bConfirm, "field 'bConfirm'");
    // Debounced the same way, which helps keep one quick double tap from sending two confirm
    // requests.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.goToConfirm();
        }
      });
  }

  /**
   * Nulls exactly the fields assigned in inject; the click listeners set there are not removed
   * from the views.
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
