/*
 * Looks up the album screen's grid view and tip text by resource id as required views and casts
 * them into the target's fields. Unbind clears both fields so the activity drops its view
 * references.
 */
package com.talmevex.android.trophy.activities.task.feedback;

import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.talmevex.android.trophy.R;

public class AlbumActivity$$ViewBinder<T extends AlbumActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.image_grid, "field 'mGridView'");
    target.mGridView = finder.castView(view, R.id.image_grid, "field 'mGridView'");
    view = finder.findRequiredView(source, R.id.tip_text, "field 'mTextTip'");
    target.mTextTip = finder.castView(view, R.id.tip_text, "field 'mTextTip'");
  }

  @Override public void unbind(T target) {
    target.mGridView = null;
    target.mTextTip = null;
  }
}
