/*
 * Generated binding for LoginActivity. bind looks up each required view in source through the
 * Finder, which fails when an id is missing. It casts the account, password and experience views
 * into the activity's fields and attaches click listeners that call gotoExperience, login,
 * findPass and weichatLogin. unbind clears only those three fields, and the listeners stay on the
 * views.
 */
package com.talmevex.android.trophy.activities.start;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.talmevex.android.trophy.R;

public class LoginActivity$$ViewBinder<T extends LoginActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.account, "field 'mEditAccount'");
    target.mEditAccount = finder.castView(view, R.id.account, "field 'mEditAccount'");
    view = finder.findRequiredView(source, R.id.password, "field 'mEditPassword'");
    target.mEditPassword = finder.castView(view, R.id.password, "field 'mEditPassword'");
    view = finder.findRequiredView(source, R.id.btn_experience, "field 'btnExperience' and method 'gotoExperience'");
    target.btnExperience = finder.castView(view, R.id.btn_experience, "field 'btnExperience'");
    // DebouncingOnClickListener ignores clicks that arrive before its reset is posted back to the
    // main thread, so a quick double tap calls gotoExperience once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.gotoExperience();
      }
    });
    // The login button has no field; it is looked up only to attach its listener.
    view = finder.findRequiredView(source, R.id.login, "method 'login'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.login();
      }
    });
    view = finder.findRequiredView(source, R.id.find_password, "method 'findPass'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.findPass();
      }
    });
    view = finder.findRequiredView(source, R.id.wechat_login, "method 'weichatLogin'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.weichatLogin();
      }
    });
  }

  @Override public void unbind(T target) {
    target.mEditAccount = null;
    target.mEditPassword = null;
    target.btnExperience = null;
  }
}
