/*
 * Binds the target detail screen's views to the activity's fields and wires two click handlers.
 * inject looks up each view by id in the given source, casts it to the field's type and stores it
 * on the target. For the add-person text and the confirm button it also installs a listener that
 * calls the matching activity method. reset clears the same eight fields, undoing the assignments
 * inject made.
 */
package com.talmevex.android.trophy.activities;

import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.talmevex.android.trophy.R;

public class TargetDetailActivity$$ViewInjector<T extends TargetDetailActivity> implements ButterKnife.Injector<T> {
  /**
   * Each required lookup fails when the id is absent from the source. The quoted description is
   * the text that names the missing field or method in that failure.
   */
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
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
    // One lookup serves both the field and the click method, which is why the description names
    // both.
    view = finder.findRequiredView(source, R.id.tvAddPerson, "field 'tvAddPerson' and method 'goToAddPerson'");
    target.tvAddPerson = finder.castView(view, R.id.tvAddPerson, "field 'tvAddPerson'");
    // The debouncing listener drops clicks that arrive in quick succession, so a rapid double tap
    // reaches goToAddPerson only once.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View view) {
          target.goToAddPerson();
        }
      });
    view = finder.findRequiredView(source, R.id.lvSelectedPerson, "field 'lvSelectedPerson'");
    target.lvSelectedPerson = finder.castView(view, R.id.lvSelectedPerson, "field 'lvSelectedPerson'");
    view = finder.findRequiredView(source, R.id.bConfirm, "field 'bConfirm' and method 'goToConfirm'");
    target.bConfirm = finder.castView(view, R.id.bConfirm, "field 'bConfirm'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View view) {
          target.goToConfirm();
        }
      });
  }

  /**
   * Only the eight field references are cleared. The listeners set in inject stay attached to the
   * views themselves.
   */
  @Override public void reset(T target) {
    target.vfFreq = null;
    target.tvTitle = null;
    target.tvDate = null;
    target.tvCheckTypeQName = null;
    target.tvCheckTypeQ = null;
    target.tvAddPerson = null;
    target.lvSelectedPerson = null;
    target.bConfirm = null;
  }
}
