/*
 * Binds the type, name and comment views of a comment row into a CommentHolder, and reset sets
 * those three fields back to null.
 */
package com.talmevex.android.trophy.adapters.task;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.talmevex.android.trophy.R;

public class CheckMemberResultAdapter$CommentHolder$$ViewInjector<T extends CheckMemberResultAdapter.CommentHolder> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, T target, Object source) {
    View view;
    // findRequiredView takes the field description so it can name the field if the id is missing,
    // and castView casts to the field's declared type: TextView for the first two and EditText for
    // the comment.
    view = finder.findRequiredView(source, R.id.item_type, "field 'mTextType'");
    target.mTextType = finder.castView(view, R.id.item_type, "field 'mTextType'");
    view = finder.findRequiredView(source, R.id.item_name, "field 'mTextName'");
    target.mTextName = finder.castView(view, R.id.item_name, "field 'mTextName'");
    view = finder.findRequiredView(source, R.id.item_comment, "field 'mEditComment'");
    target.mEditComment = finder.castView(view, R.id.item_comment, "field 'mEditComment'");
  }

  @Override public void reset(T target) {
    target.mTextType = null;
    target.mTextName = null;
    target.mEditComment = null;
  }
}
