/*
 * Binds the target's video view by resource id and wires the full-screen button to call
 * onFullScreen through a debouncing listener, which ignores rapid repeat clicks. Unbind clears
 * only the video field.
 */
package com.talmevex.android.trophy.activities.task.feedback;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.talmevex.android.trophy.R;
import com.talmevex.android.trophy.customview.CustomVideoView;

public class GeneralVideoActivity$$ViewBinder<T extends GeneralVideoActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.video_view, "field 'mVideoView'");
    target.mVideoView = finder.<CustomVideoView>castView(view, R.id.video_view, "field 'mVideoView'");
    view = finder.findRequiredView(source, R.id.video_full_screen, "method 'onFullScreen'");
    // The button is looked up only for its listener, so no field is assigned for it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.onFullScreen();
      }
    });
  }

  @Override public void unbind(T target) {
    target.mVideoView = null;
  }
}
