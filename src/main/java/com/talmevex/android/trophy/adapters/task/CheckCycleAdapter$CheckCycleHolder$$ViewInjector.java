/*
 * Binds the check-cycle row's icon, title and time views to a CheckCycleHolder's fields when its
 * constructor calls ButterKnife.inject, and reset sets them back to null. Each id must exist in
 * the row layout, because findRequiredView fails otherwise.
 */
package com.talmevex.android.trophy.adapters.task;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.talmevex.android.trophy.R;

public class CheckCycleAdapter$CheckCycleHolder$$ViewInjector<T extends CheckCycleAdapter.CheckCycleHolder> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.check_icon, "field 'mImageIcon'");
    target.mImageIcon = finder.castView(view, R.id.check_icon, "field 'mImageIcon'");
    view = finder.findRequiredView(source, R.id.check_title, "field 'mTextTitle'");
    target.mTextTitle = finder.castView(view, R.id.check_title, "field 'mTextTitle'");
    view = finder.findRequiredView(source, R.id.check_time, "field 'mTextTime'");
    target.mTextTime = finder.castView(view, R.id.check_time, "field 'mTextTime'");
  }

  @Override public void reset(T target) {
    target.mImageIcon = null;
    target.mTextTitle = null;
    target.mTextTime = null;
  }
}
