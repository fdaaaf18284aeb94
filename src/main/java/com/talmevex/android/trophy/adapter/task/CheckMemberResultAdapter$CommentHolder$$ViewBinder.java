/*
 * Binds the three views of a comment row (type label, name and editable comment) into
 * CheckMemberResultAdapter.CommentHolder by resource id, failing if any id is missing; unbind sets
 * the same three fields back to null.
 */
package com.talmevex.android.trophy.adapter.task;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.talmevex.android.trophy.R;

public class CheckMemberResultAdapter$CommentHolder$$ViewBinder<T extends CheckMemberResultAdapter.CommentHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.item_type, "field 'mTextType'");
    target.mTextType = finder.castView(view, R.id.item_type, "field 'mTextType'");
    view = finder.findRequiredView(source, R.id.item_name, "field 'mTextName'");
    target.mTextName = finder.castView(view, R.id.item_name, "field 'mTextName'");
    view = finder.findRequiredView(source, R.id.item_comment, "field 'mEditComment'");
    target.mEditComment = finder.castView(view, R.id.item_comment, "field 'mEditComment'");
  }

  /**
   * Clears the fields so the holder stops referring to the row's views.
   */
  @Override public void unbind(T target) {
    target.mTextType = null;
    target.mTextName = null;
    target.mEditComment = null;
  }
}
