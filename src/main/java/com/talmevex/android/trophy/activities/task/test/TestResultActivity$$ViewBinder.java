/*
 * Binds the four result views of a TestResultActivity and routes clicks on the view_more view to
 * its onUndoDisplay method. unbind clears those same four fields again.
 */
package com.talmevex.android.trophy.activities.task.test;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.talmevex.android.trophy.R;

public class TestResultActivity$$ViewBinder<T extends TestResultActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ivResult, "field 'ivResult'");
    target.ivResult = finder.castView(view, R.id.ivResult, "field 'ivResult'");
    view = finder.findRequiredView(source, R.id.score, "field 'scoreText'");
    target.scoreText = finder.castView(view, R.id.score, "field 'scoreText'");
    view = finder.findRequiredView(source, R.id.result, "field 'result'");
    target.result = finder.castView(view, R.id.result, "field 'result'");
    view = finder.findRequiredView(source, R.id.result_desc, "field 'resultDesc'");
    target.resultDesc = finder.castView(view, R.id.result_desc, "field 'resultDesc'");
    // The view_more view is looked up only to attach the listener. A debouncing listener drops
    // rapid repeat taps, so onUndoDisplay does not run twice for one quick double tap.
    view = finder.findRequiredView(source, R.id.view_more, "method 'onUndoDisplay'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onUndoDisplay();
      }
    });
  }

  /**
   * Only the field references are cleared here. The click listener set in bind stays attached to
   * the view.
   */
  @Override public void unbind(T target) {
    target.ivResult = null;
    target.scoreText = null;
    target.result = null;
    target.resultDesc = null;
  }
}
