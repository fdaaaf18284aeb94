/*
 * Binds the three views of a comment row into a CheckDetailAdapter.CommentViewHolder, and clears
 * them again on unbind.
 */
package com.talmevex.android.trophy.adapter.task;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.talmevex.android.trophy.R;

public class CheckDetailAdapter$CommentViewHolder$$ViewBinder<T extends CheckDetailAdapter.CommentViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each lookup is required, so the comment row layout must contain check_title, check_name and
    // comment. castView then casts each found view to its field's type.
    view = finder.findRequiredView(source, R.id.check_title, "field 'checkTitle'");
    target.checkTitle = finder.castView(view, R.id.check_title, "field 'checkTitle'");
    view = finder.findRequiredView(source, R.id.check_name, "field 'checkName'");
    target.checkName = finder.castView(view, R.id.check_name, "field 'checkName'");
    view = finder.findRequiredView(source, R.id.comment, "field 'comment'");
    target.comment = finder.castView(view, R.id.comment, "field 'comment'");
  }

  /**
   * Nulls each bound field so the holder keeps no reference to the row's views.
   */
  @Override public void unbind(T target) {
    target.checkTitle = null;
    target.checkName = null;
    target.comment = null;
  }
}
