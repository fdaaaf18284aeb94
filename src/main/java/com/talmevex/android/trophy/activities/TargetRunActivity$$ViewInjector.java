/*
 * Binds TargetRunActivity's two tab buttons to its fields and routes their clicks to
 * onRunningClick and onWillRunClick.
 */
package com.talmevex.android.trophy.activities;

import android.view.View;
import android.widget.Button;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.talmevex.android.trophy.R;

public class TargetRunActivity$$ViewInjector<T extends com.talmevex.android.trophy.activities.TargetRunActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // One lookup serves both the field and the click handler, so the button is found once, cast,
    // and then given its listener.
    view = finder.findRequiredView(source, R.id.bRunning, "field 'bRunning' and method 'onRunningClick'");
    target.bRunning = (Button) finder.castView(view, R.id.bRunning, "field 'bRunning'");
    // ButterKnife's DebouncingOnClickListener ignores further clicks until the re-enable it posts
    // to the main thread has run, so a quick double tap calls onRunningClick once.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View p0
        ) {
          target.onRunningClick(
          );
        }
      });
    view = finder.findRequiredView(source, R.id.bWillRun, "field 'bWillRun' and method 'onWillRunClick'");
    target.bWillRun = (Button) finder.castView(view, R.id.bWillRun, "field 'bWillRun'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View p0
        ) {
          target.onWillRunClick(
          );
        }
      });
  }

  /**
   * Only the two fields are cleared; the click listeners stay attached to the buttons.
   */
  @Override public void reset(T target) {
    target.bRunning = null;
    target.bWillRun = null;
  }
}
