/*
 * Wires two views of a LoginThirdPartActivity to its thirdLogin and register methods with
 * ButterKnife: bind looks up each view by id and attaches a click listener.
 */
package com.talmevex.android.trophy.activities.start;

import android.view.View;

import butterknife.ButterKnife;

public class LoginThirdPartActivity$$ViewBinder<T extends LoginThirdPartActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted description if the view is absent, so the layout must
    // contain both ids.
    view = finder.findRequiredView(source, 2131493259, "method 'thirdLogin'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.thirdLogin();
        }
      });
    view = finder.findRequiredView(source, 2131492995, "method 'register'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.register();
        }
      });
  }

  /**
   * Only listeners were set and no fields were assigned, so there is nothing to clear.
   */
  @Override public void unbind(T target) {
  }
}
