/*
 * Connects the advice screen's three text views to their fields. bind looks each one up by id in
 * source and casts it to the field's type, and unbind sets the same fields back to null so the
 * activity stops holding the views.
 */
package com.talmevex.android.trophy.activities.me.setting;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.talmevex.android.trophy.R;

public class SettingsAdviceActivity$$ViewBinder<T extends SettingsAdviceActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted field text in its message when the layout has no view
    // with this id, so each of the three ids must exist in the layout.
    view = finder.findRequiredView(source, R.id.setting_call, "field 'mTextCall'");
    target.mTextCall = finder.castView(view, R.id.setting_call, "field 'mTextCall'");
    view = finder.findRequiredView(source, R.id.setting_contact, "field 'mTextContact'");
    target.mTextContact = finder.castView(view, R.id.setting_contact, "field 'mTextContact'");
    view = finder.findRequiredView(source, R.id.setting_idea, "field 'mTextIdea'");
    target.mTextIdea = finder.castView(view, R.id.setting_idea, "field 'mTextIdea'");
  }

  @Override
  public void unbind(T target) {
    target.mTextCall = null;
    target.mTextContact = null;
    target.mTextIdea = null;
  }
}
