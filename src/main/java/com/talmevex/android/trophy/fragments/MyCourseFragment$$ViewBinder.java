/*
 * Binds the course fragment's three tab labels and its cursor image to views found by id in the
 * inflated layout, casting each view to its field's type. unbind sets the same four fields back to
 * null, so the fragment no longer holds those views.
 */
package com.talmevex.android.trophy.fragments;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.talmevex.android.trophy.R;

public class MyCourseFragment$$ViewBinder<T extends com.talmevex.android.trophy.fragments.MyCourseFragment> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // Every id here is required. If the layout lacks one, the bind call fails instead of
        // leaving the field null.
        view = finder.findRequiredView(source, R.id.p2pLabel, "field 'p2pLabel'");
        target.p2pLabel = finder.castView(view, R.id.p2pLabel, "field 'p2pLabel'");
        view = finder.findRequiredView(source, R.id.trustLabel, "field 'trustLabel'");
        target.trustLabel = finder.castView(view, R.id.trustLabel, "field 'trustLabel'");
        view = finder.findRequiredView(source, R.id.cessionLabel, "field 'cessionLabel'");
        target.cessionLabel = finder.castView(view, R.id.cessionLabel, "field 'cessionLabel'");
        // The cursor id fills the field named imageView, so the text passed along names that field
        // rather than the id.
        view = finder.findRequiredView(source, R.id.cursor, "field 'imageView'");
        target.imageView = finder.castView(view, R.id.cursor, "field 'imageView'");
    }

    /**
     * Run from ButterKnife.unbind in onDestroyView.
     */
    @Override public void unbind(T target) {
        target.p2pLabel = null;
        target.trustLabel = null;
        target.cessionLabel = null;
        target.imageView = null;
    }
}
