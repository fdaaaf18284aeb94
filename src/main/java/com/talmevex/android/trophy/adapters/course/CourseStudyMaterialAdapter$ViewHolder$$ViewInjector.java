/*
 * Binds the two image fields of CourseStudyMaterialAdapter.ViewHolder to the material_image and
 * video_image views inside the given source. The lookup goes through ButterKnife's required-view
 * finder, so a missing id fails the inject. reset sets both fields back to null.
 */
package com.talmevex.android.trophy.adapters.course;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.talmevex.android.trophy.R;

public class CourseStudyMaterialAdapter$ViewHolder$$ViewInjector<T extends CourseStudyMaterialAdapter.ViewHolder> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.material_image, "field 'mImageView'");
    target.mImageView = finder.castView(view, R.id.material_image, "field 'mImageView'");
    view = finder.findRequiredView(source, R.id.video_image, "field 'videoImage'");
    target.videoImage = finder.castView(view, R.id.video_image, "field 'videoImage'");
  }

  @Override public void reset(T target) {
    target.mImageView = null;
    target.videoImage = null;
  }
}
