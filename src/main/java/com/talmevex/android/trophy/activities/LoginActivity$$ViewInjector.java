/*
 * Binds LoginActivity's views and click handlers. inject looks up each required view in the source
 * by id and assigns the account and password fields. It also attaches a DebouncingOnClickListener
 * to four views, each forwarding the click to login, register, findPass or weichatLogin on the
 * target. reset nulls only the two fields and leaves the listeners attached.
 */
package com.talmevex.android.trophy.activities;

import android.view.View;

import butterknife.ButterKnife;

import com.talmevex.android.trophy.R;

public class LoginActivity$$ViewInjector<T extends LoginActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The quoted description is what ButterKnife reports if the view is missing from the inflated
    // layout, so every referenced view must exist there.
    view = finder.findRequiredView(source, R.id.account, "field 'mEditAccount'");
    target.mEditAccount = finder.castView(view, R.id.account, "field 'mEditAccount'");
    view = finder.findRequiredView(source, R.id.password, "field 'mEditPassword'");
    target.mEditPassword = finder.castView(view, R.id.password, "field 'mEditPassword'");
    // The debouncing listener suppresses clicks arriving in quick succession, so a double tap does
    // not start the same action twice.
    view = finder.findRequiredView(source, 2131493104, "method 'login'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.login();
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
    view = finder.findRequiredView(source, 2131493103, "method 'findPass'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.findPass();
        }
      });
    view = finder.findRequiredView(source, 2131493105, "method 'weichatLogin'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.weichatLogin();
        }
      });
  }

  /**
   * Only the injected fields are cleared; LoginActivity calls this through ButterKnife.reset in
   * onDestroy.
   */
  @Override public void reset(T target) {
    target.mEditAccount = null;
    target.mEditPassword = null;
  }
}
