/*
 * Binds AlbumActivity's grid and tip text by id through findRequiredView, so a missing view fails
 * injection, and reset nulls both fields.
 */
package com.talmevex.android.trophy.activities;

import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.talmevex.android.trophy.R;

public class AlbumActivity$$ViewInjector<T extends AlbumActivity> implements ButterKnife.Injector<T> {
  /**
   * The string argument names the field in the failure message.
   */
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.image_grid, "field 'mGridView'");
    target.mGridView = finder.castView(view, R.id.image_grid, "field 'mGridView'");
    view = finder.findRequiredView(source, R.id.tip_text, "field 'mTextTip'");
    target.mTextTip = finder.castView(view, R.id.tip_text, "field 'mTextTip'");
  }

  @Override public void reset(T target) {
    target.mGridView = null;
    target.mTextTip = null;
  }
}
