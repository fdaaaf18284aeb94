/*
 * Binds the icon, title and time views of a check-result row into
 * CheckResultAdapter.CheckResultHolder by resource id, each one required and cast to its field's
 * type. unbind sets the same three fields back to null, after which the holder can't fill a row
 * until it is bound again.
 */
package com.talmevex.android.trophy.adapter.task;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.talmevex.android.trophy.R;

public class CheckResultAdapter$CheckResultHolder$$ViewBinder<T extends CheckResultAdapter.CheckResultHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.check_icon, "field 'mImageIcon'");
    target.mImageIcon = finder.castView(view, R.id.check_icon, "field 'mImageIcon'");
    view = finder.findRequiredView(source, R.id.check_title, "field 'mTextTitle'");
    target.mTextTitle = finder.castView(view, R.id.check_title, "field 'mTextTitle'");
    view = finder.findRequiredView(source, R.id.check_time, "field 'mTextTime'");
    target.mTextTime = finder.castView(view, R.id.check_time, "field 'mTextTime'");
  }

  @Override public void unbind(T target) {
    target.mImageIcon = null;
    target.mTextTitle = null;
    target.mTextTime = null;
  }
}
