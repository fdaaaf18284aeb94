/*
 * Binds the comment row's views onto a CheckDetailAdapter.CommentViewHolder by layout id: two text
 * views and one editable text field, which reset clears again.
 */
package com.talmevex.android.trophy.adapters.task;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.talmevex.android.trophy.R;

public class CheckDetailAdapter$CommentViewHolder$$ViewInjector<T extends CheckDetailAdapter.CommentViewHolder> implements ButterKnife.Injector<T> {
  /**
   * Each view is looked up as required, so a layout without one of these ids fails here with the
   * quoted field name in the message, and castView checks the view's type before the field is
   * assigned.
   */
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.check_title, "field 'checkTitle'");
    target.checkTitle = (TextView) finder.castView(view, R.id.check_title, "field 'checkTitle'");
    view = (View) finder.findRequiredView(source, R.id.check_name, "field 'checkName'");
    target.checkName = (TextView) finder.castView(view, R.id.check_name, "field 'checkName'");
    view = (View) finder.findRequiredView(source, R.id.comment, "field 'comment'");
    target.comment = (EditText) finder.castView(view, R.id.comment, "field 'comment'");
  }

  /**
   * Nulls every bound field so the holder no longer keeps the row's views.
   */
  @Override public void reset(T target) {
    target.checkTitle = null;
    target.checkName = null;
    target.comment = null;
  }
}
