/*
 * Binds the three view fields of CourseMaterialAdapter.ViewHolder. It extends the
 * CommonVideoActivity binder so that the superclass's bindings run first, and unbind clears the
 * superclass's fields before its own.
 */
package com.talmevex.android.trophy.adapter.course;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.talmevex.android.trophy.R;
import com.talmevex.android.trophy.activities.course.CommonVideoActivity$$ViewBinder;

public class CourseMaterialAdapter$ViewHolder$$ViewBinder<T extends CourseMaterialAdapter.ViewHolder> extends CommonVideoActivity$$ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // The superclass binding runs first so that inherited video fields are bound before this
    // holder's views.
    super.bind(finder, target, source);

    View view;
    view = finder.findRequiredView(source, R.id.material_image, "field 'mImageView'");
    target.mImageView = finder.castView(view, R.id.material_image, "field 'mImageView'");
    view = finder.findRequiredView(source, R.id.video_image, "field 'mImageVideo'");
    target.mImageVideo = finder.castView(view, R.id.video_image, "field 'mImageVideo'");
    view = finder.findRequiredView(source, R.id.video_view_fragment, "field 'videoFragment'");
    target.videoFragment = finder.castView(view, R.id.video_view_fragment, "field 'videoFragment'");
  }

  /**
   * Unbinding mirrors bind: inherited fields are cleared first, then these three.
   */
  @Override public void unbind(T target) {
    super.unbind(target);

    target.mImageView = null;
    target.mImageVideo = null;
    target.videoFragment = null;
  }
}
