/*
 * Wires the four views of one notice row into a NoticeAdapter.ListItemHolder by id through the
 * finder. reset sets those four fields back to null.
 */
package com.talmevex.android.trophy.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.talmevex.android.trophy.R;

public class NoticeAdapter$ListItemHolder$$ViewInjector<T extends NoticeAdapter.ListItemHolder> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each lookup is required, so the row layout must contain every one of these ids or injection
    // fails.
    view = finder.findRequiredView(source, R.id.notice_icon, "field 'mImageIcon'");
    target.mImageIcon = finder.castView(view, R.id.notice_icon, "field 'mImageIcon'");
    view = finder.findRequiredView(source, R.id.notice_desc, "field 'mTextDesc'");
    target.mTextDesc = finder.castView(view, R.id.notice_desc, "field 'mTextDesc'");
    view = finder.findRequiredView(source, R.id.notice_release_time, "field 'mTextTime'");
    target.mTextTime = finder.castView(view, R.id.notice_release_time, "field 'mTextTime'");
    view = finder.findRequiredView(source, R.id.notice_is_valid, "field 'mTextIsValid'");
    target.mTextIsValid = finder.castView(view, R.id.notice_is_valid, "field 'mTextIsValid'");
  }

  @Override public void reset(T target) {
    target.mImageIcon = null;
    target.mTextDesc = null;
    target.mTextTime = null;
    target.mTextIsValid = null;
  }
}
