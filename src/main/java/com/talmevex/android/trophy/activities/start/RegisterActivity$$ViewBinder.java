/*
 * Connects a RegisterActivity's layout to its fields and click handlers through ButterKnife. bind
 * looks up each required view in the source and casts it into the matching target field. It also
 * attaches debounced click listeners that call the activity's getValidCode, register and
 * link2Protocol. unbind later clears the view fields, so the fields are only usable between the
 * two calls.
 */
package com.talmevex.android.trophy.activities.start;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.talmevex.android.trophy.R;

public class RegisterActivity$$ViewBinder<T extends com.talmevex.android.trophy.activities.start.RegisterActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws when the id is absent from the source; the quoted description names
    // the affected field in that error.
    view = finder.findRequiredView(source, R.id.phone_num, "field 'mEditPhone'");
    target.mEditPhone = (EditText) finder.castView(view, R.id.phone_num, "field 'mEditPhone'");
    view = finder.findRequiredView(source, R.id.password, "field 'mEditPass'");
    target.mEditPass = (EditText) finder.castView(view, R.id.password, "field 'mEditPass'");
    view = finder.findRequiredView(source, R.id.password_confirm, "field 'mEditPassConfirm'");
    target.mEditPassConfirm = (EditText) finder.castView(view, R.id.password_confirm, "field 'mEditPassConfirm'");
    view = finder.findRequiredView(source, R.id.valid_code, "field 'mEditCode'");
    target.mEditCode = (EditText) finder.castView(view, R.id.valid_code, "field 'mEditCode'");
    // One lookup serves both the field and the click handler, so the description names both.
    view = finder.findRequiredView(source, R.id.get_valid_code, "field 'mBtnValidCode' and method 'getValidCode'");
    target.mBtnValidCode = (Button) finder.castView(view, R.id.get_valid_code, "field 'mBtnValidCode'");
    // The debouncing listener ignores rapid repeated taps, so a quick double tap triggers
    // getValidCode once.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.getValidCode();
        }
      });
    view = finder.findRequiredView(source, R.id.register_accept_protocol, "field 'mCheckProtocol'");
    target.mCheckProtocol = (CheckBox) finder.castView(view, R.id.register_accept_protocol, "field 'mCheckProtocol'");
    // The register button and the protocol link get listeners only, with no field, so unbind has
    // nothing of theirs to clear.
    view = finder.findRequiredView(source, R.id.register, "method 'register'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.register();
        }
      });
    view = finder.findRequiredView(source, R.id.register_link_to_protocol, "method 'link2Protocol'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.link2Protocol();
        }
      });
  }

  /**
   * Only the six view fields are nulled; the click listeners stay attached to the views
   * themselves.
   */
  @Override public void unbind(T target) {
    target.mEditPhone = null;
    target.mEditPass = null;
    target.mEditPassConfirm = null;
    target.mEditCode = null;
    target.mBtnValidCode = null;
    target.mCheckProtocol = null;
  }
}
