/*
 * Binds the URL, parameter, request-type and result views of a ServerTestActivity and wires the
 * confirm button to bConfirm; reset clears the four view fields.
 */
package com.talmevex.android.trophy.activities;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

import com.talmevex.android.trophy.R;

public class ServerTestActivity$$ViewInjector<T extends ServerTestActivity> implements butterknife.ButterKnife.Injector<T> {
  @Override public void inject(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.etUrl, "field 'etUrl'");
    target.etUrl = finder.castView(view, R.id.etUrl, "field 'etUrl'");
    view = finder.findRequiredView(source, R.id.etRequestParamer, "field 'etRequestParamer'");
    target.etRequestParamer = finder.castView(view, R.id.etRequestParamer, "field 'etRequestParamer'");
    view = finder.findRequiredView(source, R.id.sRequestType, "field 'sRequestType'");
    target.sRequestType = finder.castView(view, R.id.sRequestType, "field 'sRequestType'");
    view = finder.findRequiredView(source, R.id.tvRequestResult, "field 'tvRequestResult'");
    target.tvRequestResult = finder.castView(view, R.id.tvRequestResult, "field 'tvRequestResult'");
    view = finder.findRequiredView(source, R.id.bConfirm, "method 'bConfirm'");
    // Clicks go through DebouncingOnClickListener, which ignores a repeat click that arrives in
    // the same frame as one already handled.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.bConfirm();
        }
      }
    );
  }

  /**
   * Only the four field references are cleared; the button is not a field and is reached only
   * through its listener.
   */
  @Override public void reset(T target) {
    target.etUrl = null;
    target.etRequestParamer = null;
    target.sRequestType = null;
    target.tvRequestResult = null;
  }
}
