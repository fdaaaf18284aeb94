/*
 * Connects CommonVideoActivity to its layout. bind looks up the required video view, casts it into
 * mVideoView, and sends debounced clicks on the full-screen view to onFullScreen. unbind clears
 * the field so the activity no longer holds the view.
 */
package com.talmevex.android.trophy.activities.course;

import android.view.View;

import butterknife.ButterKnife;

import com.talmevex.android.trophy.R;

public class CommonVideoActivity$$ViewBinder<T extends CommonVideoActivity> implements butterknife.ButterKnife.ViewBinder<T> {
	@Override
	public void bind(final ButterKnife.Finder finder, final T target, Object source) {
		View view;
		view = finder.findRequiredView(source, R.id.video_view, "field 'mVideoView'");
		target.mVideoView = finder.castView(view, R.id.video_view, "field 'mVideoView'");
		view = finder.findRequiredView(source, R.id.video_full_screen, "method 'onFullScreen'");
		view.setOnClickListener(
				new butterknife.internal.DebouncingOnClickListener() {
					@Override
					public void doClick(
							android.view.View p0
					) {
						target.onFullScreen();
					}
				}
		);
	}

	@Override
	public void unbind(T target) {
		target.mVideoView = null;
	}
}
