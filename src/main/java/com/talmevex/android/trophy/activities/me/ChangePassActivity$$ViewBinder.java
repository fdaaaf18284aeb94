/*
 * Wires the change-password screen: it finds the old, new and confirmation password fields and
 * assigns them to the activity. Clicks on the submit view are routed to modifyPassword through a
 * debouncing listener that drops rapid repeat taps.
 */
package com.talmevex.android.trophy.activities.me;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.talmevex.android.trophy.R;

/**
 * Generated code from Butter Knife. Do not modify!
 */
public class ChangePassActivity$$ViewBinder<T extends com.talmevex.android.trophy.activities.me.ChangePassActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when an id is missing from the layout, naming the field in its
    // message.
    view = finder.findRequiredView(source, R.id.old_password, "field 'mEditOldPass'");
    target.mEditOldPass = finder.castView(view, R.id.old_password, "field 'mEditOldPass'");
    view = finder.findRequiredView(source, R.id.new_password, "field 'mEditNewPass'");
    target.mEditNewPass = finder.castView(view, R.id.new_password, "field 'mEditNewPass'");
    view = finder.findRequiredView(source, R.id.new_password_confirm, "field 'mEditNewPassConfirm'");
    target.mEditNewPassConfirm = finder.castView(view, R.id.new_password_confirm, "field 'mEditNewPassConfirm'");
    view = finder.findRequiredView(source, R.id.modify_password, "method 'modifyPassword'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.modifyPassword();
      }
    });
  }

  /**
   * Only the three field references are cleared; the click listener stays on the submit view.
   */
  @Override public void unbind(T target) {
    target.mEditOldPass = null;
    target.mEditNewPass = null;
    target.mEditNewPassConfirm = null;
  }
}
