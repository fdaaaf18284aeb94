/*
 * Binds the icon, title and time views of a check-cycle row to CheckCycleAdapter.CheckCycleHolder,
 * failing with the named field if an id is missing; unbind nulls the same three fields.
 */
package com.talmevex.android.trophy.adapter.task;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.talmevex.android.trophy.R;

public class CheckCycleAdapter$CheckCycleHolder$$ViewBinder<T extends CheckCycleAdapter.CheckCycleHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.check_icon, "field 'mImageIcon'");
    target.mImageIcon = finder.castView(view, R.id.check_icon, "field 'mImageIcon'");
    view = finder.findRequiredView(source, R.id.check_title, "field 'mTextTitle'");
    target.mTextTitle = finder.castView(view, R.id.check_title, "field 'mTextTitle'");
    view = finder.findRequiredView(source, R.id.check_time, "field 'mTextTime'");
    target.mTextTime = finder.castView(view, R.id.check_time, "field 'mTextTime'");
  }

  /**
   * Nulls each bound view field set by bind, in the same order.
   */
  @Override public void unbind(T target) {
    target.mImageIcon = null;
    target.mTextTitle = null;
    target.mTextTime = null;
  }
}
