/*
 * Binds TargetActivity's three menu text views and two badge images by id. The three text views
 * also get click listeners that all forward to the activity's single onClick, which tells them
 * apart by view id, and unbind nulls all five fields.
 */
package com.talmevex.android.trophy.activities.task.target;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.talmevex.android.trophy.R;

public class TargetActivity$$ViewBinder<T extends TargetActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_target_set, "field 'tvTargetSet' and method 'onClick'");
    target.tvTargetSet = finder.castView(view, R.id.tv_target_set, "field 'tvTargetSet'");
    // The debouncing listener drops rapid repeat clicks, so a quick double tap does not start the
    // same screen twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The resolve entry gets a listener even when onCreate disables it; setEnabled(false) is what
    // stops its clicks.
    view = finder.findRequiredView(source, R.id.tv_target_resolve, "field 'tvTargetResolve' and method 'onClick'");
    target.tvTargetResolve = finder.castView(view, R.id.tv_target_resolve, "field 'tvTargetResolve'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_target_progress, "field 'tvTargetProgress' and method 'onClick'");
    target.tvTargetProgress = finder.castView(view, R.id.tv_target_progress, "field 'tvTargetProgress'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The two badge images are bound as fields only and have no click handler.
    view = finder.findRequiredView(source, R.id.iv_red_resolve, "field 'ivRedResolve'");
    target.ivRedResolve = finder.castView(view, R.id.iv_red_resolve, "field 'ivRedResolve'");
    view = finder.findRequiredView(source, R.id.iv_red_progress, "field 'ivRedProgress'");
    target.ivRedProgress = finder.castView(view, R.id.iv_red_progress, "field 'ivRedProgress'");
  }

  /**
   * Runs from the activity's onDestroy; afterwards, any use of these fields there would throw a
   * NullPointerException.
   */
  @Override public void unbind(T target) {
    target.tvTargetSet = null;
    target.tvTargetResolve = null;
    target.tvTargetProgress = null;
    target.ivRedResolve = null;
    target.ivRedProgress = null;
  }
}
