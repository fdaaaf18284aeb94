/*
 * Connects a CommentHolder to its row view: bind looks up the title and comment views by id, casts
 * each to its field's type and assigns it, with the finder failing when a required view is absent.
 */
package com.talmevex.android.trophy.adapter.course;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.talmevex.android.trophy.R;

public class JudgeItemAdapter$CommentHolder$$ViewBinder<T extends com.talmevex.android.trophy.adapter.course.JudgeItemAdapter.CommentHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.item_title, "field 'mTextTitle'");
    target.mTextTitle = finder.castView(view, R.id.item_title, "field 'mTextTitle'");
    view = finder.findRequiredView(source, R.id.item_comment, "field 'mEditComment'");
    target.mEditComment = finder.castView(view, R.id.item_comment, "field 'mEditComment'");
  }

  /**
   * Nulls both fields so the holder stops referencing views of a row it no longer serves.
   */
  @Override public void unbind(T target) {
    target.mTextTitle = null;
    target.mEditComment = null;
  }
}
