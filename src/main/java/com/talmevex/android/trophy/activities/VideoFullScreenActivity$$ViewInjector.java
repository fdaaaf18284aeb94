/*
 * Finds the full-screen video view by id when VideoFullScreenActivity is injected, failing with
 * the quoted field name if the layout lacks it. It casts the view to CustomVideoView and nulls the
 * field again on reset.
 */
package com.talmevex.android.trophy.activities;

import android.view.View;

import butterknife.ButterKnife;

import com.talmevex.android.trophy.R;
import com.talmevex.android.trophy.widget.CustomVideoView;

public class VideoFullScreenActivity$$ViewInjector<T extends VideoFullScreenActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.video_full_screen_view, "field 'mFullVideoView'");
    target.mFullVideoView = finder.castView(view, R.id.video_full_screen_view, "field 'mFullVideoView'");
  }

  @Override public void reset(T target) {
    target.mFullVideoView = null;
  }
}
