/*
 * Binds FindPassActivity's views for ButterKnife. inject looks up each required view in source by
 * id, casts it and stores it in the target's field. It also wires the code and reset buttons to
 * their handlers. reset clears only the stored fields; the click listeners stay on the views.
 * inject must run after the layout is set, because a missing view makes findRequiredView fail.
 */
package com.talmevex.android.trophy.activities;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.talmevex.android.trophy.R;

public class FindPassActivity$$ViewInjector<T extends com.talmevex.android.trophy.activities.FindPassActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The quoted text only names the field in the error raised when the id is absent or the view
    // has the wrong type.
    view = finder.findRequiredView(source, R.id.phone_num, "field 'mEditPhone'");
    target.mEditPhone = (EditText) finder.castView(view, R.id.phone_num, "field 'mEditPhone'");
    view = finder.findRequiredView(source, R.id.password, "field 'mEditPass'");
    target.mEditPass = (EditText) finder.castView(view, R.id.password, "field 'mEditPass'");
    view = finder.findRequiredView(source, R.id.password_confirm, "field 'mEditPassConfirm'");
    target.mEditPassConfirm = (EditText) finder.castView(view, R.id.password_confirm, "field 'mEditPassConfirm'");
    view = finder.findRequiredView(source, R.id.valid_code, "field 'mEditCode'");
    target.mEditCode = (EditText) finder.castView(view, R.id.valid_code, "field 'mEditCode'");
    view = finder.findRequiredView(source, R.id.get_valid_code, "field 'getValicCodeButton' and method 'onValidCodeClick'");
    target.getValicCodeButton = (Button) finder.castView(view, R.id.get_valid_code, "field 'getValicCodeButton'");
    // DebouncingOnClickListener drops a second click that arrives before the first has been
    // dispatched, so a quick double tap makes one call.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onValidCodeClick();
        }
      });
    view = finder.findRequiredView(source, R.id.retrieve_password, "method 'onRetrievePassClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onRetrievePassClick();
        }
      });
  }

  @Override public void reset(T target) {
    target.mEditPhone = null;
    target.mEditPass = null;
    target.mEditPassConfirm = null;
    target.mEditCode = null;
    target.getValicCodeButton = null;
  }
}
