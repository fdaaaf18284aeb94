/*
 * Binds the three views of an album grid cell to an AlbumGridViewAdapter.ViewHolder: bind finds
 * each id in the source, casts it to the field's type and assigns it, and unbind clears the same
 * fields.
 */
package com.talmevex.android.trophy.adapter.task;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ToggleButton;

import butterknife.ButterKnife;

import com.talmevex.android.trophy.R;

public class AlbumGridViewAdapter$ViewHolder$$ViewBinder<T extends AlbumGridViewAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    // findRequiredView fails with the quoted field name if the id is absent, so the item_album
    // layout must hold all three ids.
    view = finder.findRequiredView(source, R.id.image_view, "field 'mImageView'");
    target.mImageView = finder.castView(view, R.id.image_view, "field 'mImageView'");
    view = finder.findRequiredView(source, R.id.toggle_button, "field 'mToggleButton'");
    target.mToggleButton = finder.castView(view, R.id.toggle_button, "field 'mToggleButton'");
    view = finder.findRequiredView(source, R.id.choose_state, "field 'mChooseState'");
    target.mChooseState = finder.castView(view, R.id.choose_state, "field 'mChooseState'");
  }

  @Override public void unbind(T target) {
    target.mImageView = null;
    target.mToggleButton = null;
    target.mChooseState = null;
  }
}
