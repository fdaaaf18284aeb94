/*
 * Binds the three result text views of TestResultActivity and wires the view_more button to its
 * onUndoDisplay method.
 */
package com.talmevex.android.trophy.activities;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.talmevex.android.trophy.R;

public class TestResultActivity$$ViewInjector<T extends com.talmevex.android.trophy.activities.TestResultActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.score, "field 'scoreText'");
    target.scoreText = (TextView) finder.castView(view, R.id.score, "field 'scoreText'");
    view = (View) finder.findRequiredView(source, R.id.result, "field 'result'");
    target.result = (TextView) finder.castView(view, R.id.result, "field 'result'");
    view = (View) finder.findRequiredView(source, R.id.result_desc, "field 'resultDesc'");
    target.resultDesc = (TextView) finder.castView(view, R.id.result_desc, "field 'resultDesc'");
    // The button is looked up only to attach the listener. It has no field, so reset has nothing
    // to clear for it.
    view = (View) finder.findRequiredView(source, R.id.view_more, "method 'onUndoDisplay'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onUndoDisplay();
        }
      });
  }

  /**
   * Clears only the three text fields and leaves the click listener on view_more attached.
   */
  @Override public void reset(T target) {
    target.scoreText = null;
    target.result = null;
    target.resultDesc = null;
  }
}
