/*
 * Binds ChangePhoneNumberActivity to its layout for ButterKnife. inject fills the phone, password,
 * confirmation and code EditTexts plus the get-code Button, and wires two click handlers. reset
 * nulls those five fields.
 */
package com.talmevex.android.trophy.activities;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.talmevex.android.trophy.R;

public class ChangePhoneNumberActivity$$ViewInjector<T extends com.talmevex.android.trophy.activities.ChangePhoneNumberActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.phone_num, "field 'mEditPhone'");
    target.mEditPhone = finder.castView(view, R.id.phone_num, "field 'mEditPhone'");
    view = finder.findRequiredView(source, R.id.password, "field 'mEditPass'");
    target.mEditPass = finder.castView(view, R.id.password, "field 'mEditPass'");
    view = finder.findRequiredView(source, R.id.password_confirm, "field 'mEditPassConfirm'");
    target.mEditPassConfirm = finder.castView(view, R.id.password_confirm, "field 'mEditPassConfirm'");
    view = finder.findRequiredView(source, R.id.valid_code, "field 'mEditCode'");
    target.mEditCode = finder.castView(view, R.id.valid_code, "field 'mEditCode'");
    // The get_valid_code view is used twice. It is stored as mBtnValidCode and also given a
    // listener that calls getValidCode, so the countdown can relabel and disable the same button
    // that was tapped.
    view = finder.findRequiredView(source, R.id.get_valid_code, "field 'mBtnValidCode' and method 'getValidCode'");
    target.mBtnValidCode = finder.castView(view, R.id.get_valid_code, "field 'mBtnValidCode'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.getValidCode();
        }
      });
    // The register view only gets a click handler calling confirmChange and is not kept in a
    // field; findRequiredView still fails with the description if it is absent.
    view = finder.findRequiredView(source, R.id.register, "method 'confirmChange'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.confirmChange();
        }
      });
  }
  @Override public void reset(T target) {
    target.mEditPhone = null;
    target.mEditPass = null;
    target.mEditPassConfirm = null;
    target.mEditCode = null;
    target.mBtnValidCode = null;
  }
}
