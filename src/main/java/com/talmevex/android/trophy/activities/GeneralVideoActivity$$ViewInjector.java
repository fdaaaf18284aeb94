/*
 * Binds GeneralVideoActivity's video view to mVideoView and routes clicks on the full-screen
 * button to onFullScreen through a debouncing listener. reset clears mVideoView only; the button
 * is never stored in a field.
 */
package com.talmevex.android.trophy.activities;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.talmevex.android.trophy.R;
import com.talmevex.android.trophy.widget.CustomVideoView;

public class GeneralVideoActivity$$ViewInjector<T extends com.talmevex.android.trophy.activities.GeneralVideoActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Fails with an error naming mVideoView if the layout lacks this id or the view is not a
    // CustomVideoView.
    view = finder.findRequiredView(source, R.id.video_view, "field 'mVideoView'");
    target.mVideoView = (CustomVideoView) finder.castView(view, R.id.video_view, "field 'mVideoView'");
    view = finder.findRequiredView(source, R.id.video_full_screen, "method 'onFullScreen'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onFullScreen();
        }
      });
  }

  @Override public void reset(T target) {
    target.mVideoView = null;
  }
}
