/*
 * Binds the two ImageView fields of the material adapter's row holder by view id, and clears them
 * on unbind.
 */
package com.talmevex.android.trophy.adapter.course;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.talmevex.android.trophy.R;

public class CourseStudyMaterialAdapter$ViewHolder$$ViewBinder<T extends CourseStudyMaterialAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {

  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with an error naming the field when the id is absent, so both views
    // must exist in the row layout.
    view = finder.findRequiredView(source, R.id.material_image, "field 'mImageView'");
    target.mImageView = finder.castView(view, R.id.material_image, "field 'mImageView'");
    view = finder.findRequiredView(source, R.id.video_image, "field 'videoImage'");
    target.videoImage = finder.castView(view, R.id.video_image, "field 'videoImage'");
  }

  /**
   * Nulling the fields drops the holder's references to the row views.
   */
  @Override public void unbind(T target) {
    target.mImageView = null;
    target.videoImage = null;
  }
}
