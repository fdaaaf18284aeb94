/*
 * Looks up the required full-screen video view in the given source and assigns it to the target's
 * field, then clears that field again on unbind so the activity stops holding the view.
 */
package com.talmevex.android.trophy.activities.course;

import android.view.View;

import butterknife.ButterKnife;

import com.talmevex.android.trophy.R;

/**
 * Generated code from Butter Knife. Do not modify!
 */
public class VideoFullScreenActivity$$ViewBinder<T extends com.talmevex.android.trophy.activities.course.VideoFullScreenActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.video_full_screen_view, "field 'mFullVideoView'");
    target.mFullVideoView = finder.castView(view, R.id.video_full_screen_view, "field 'mFullVideoView'");
  }

  @Override public void unbind(T target) {
    target.mFullVideoView = null;
  }
}
