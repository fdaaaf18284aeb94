/*
 * Binds the three views declared on CourseMaterialAdapter.ViewHolder by id, after the parent
 * injector has bound its own views. reset clears the same three fields. The description string
 * passed with each id names the field in the error ButterKnife raises when a required view is
 * missing.
 */
package com.talmevex.android.trophy.adapters.course;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.talmevex.android.trophy.R;
import com.talmevex.android.trophy.fragments.CommonVideoFragment$$ViewInjector;

/**
 * View injector for CourseMaterialAdapter.ViewHolder
 */
public class CourseMaterialAdapter$ViewHolder$$ViewInjector<T extends CourseMaterialAdapter.ViewHolder>
		extends CommonVideoFragment$$ViewInjector<T> {
	@Override
	public void inject(ButterKnife.Finder finder, T target, Object source) {
		// The parent's bindings run first, so inherited fields are set before these ones.
		super.inject(finder, target, source);
		View view;

		view = finder.findRequiredView(source, R.id.material_image,
				"field 'mImageView'");
		target.mImageView = finder.castView(view, R.id.material_image,
				"field 'mImageView'");
		
		view = finder.findRequiredView(source, R.id.video_image,
				"field 'mImageVideo'");
		target.mImageVideo = finder.castView(view, R.id.video_image,
				"field 'mImageVideo'");
		
		view = finder.findRequiredView(source, R.id.video_view_fragment,
				"field 'videoFragment'");
		target.videoFragment = finder.castView(view, R.id.video_view_fragment,
				"field 'videoFragment'");

	}

	@Override
	public void reset(T target) {
		// The parent's fields are cleared as well as these three.
		super.reset(target);
		target.mImageView = null;
		target.mImageVideo = null;
		target.videoFragment = null;
	}
}
