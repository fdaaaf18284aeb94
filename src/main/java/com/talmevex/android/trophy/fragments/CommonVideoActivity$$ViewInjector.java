/*
 * Binds the activity's video view by id and attaches a click listener to the full-screen button
 * that calls onFullScreen. DebouncingOnClickListener drops clicks that arrive in quick succession.
 */
package com.talmevex.android.trophy.fragments;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.talmevex.android.trophy.R;
import com.talmevex.android.trophy.widget.CustomVideoView;

public class CommonVideoActivity$$ViewInjector<T extends CommonVideoActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.video_view, "field 'mVideoView'");
    target.mVideoView = (CustomVideoView) finder.castView(view, R.id.video_view, "field 'mVideoView'");
    view = finder.findRequiredView(source, R.id.video_full_screen, "method 'onFullScreen'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onFullScreen();
      }
    });
  }

  /**
   * Only mVideoView is cleared; the button's listener is not held in a field.
   */
  @Override public void reset(T target) {
    target.mVideoView = null;
  }
}
