/*
 * Binds an album grid cell holder's image view, toggle button and choose-state button by resource
 * id, and sets all three back to null in reset.
 */
package com.talmevex.android.trophy.adapters;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ToggleButton;

import butterknife.ButterKnife;

import com.talmevex.android.trophy.R;

public class AlbumGridViewAdapter$ViewHolder$$ViewInjector<T extends AlbumGridViewAdapter.ViewHolder> implements ButterKnife.Injector<T> {
    @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails when the id is missing from the cell layout, and castView then
        // fits the found view to the field's declared type.
        view = finder.findRequiredView(source, R.id.image_view, "field 'mImageView'");
        target.mImageView = finder.castView(view, R.id.image_view, "field 'mImageView'");
        view = finder.findRequiredView(source, R.id.toggle_button, "field 'mToggleButton'");
        target.mToggleButton = finder.castView(view, R.id.toggle_button, "field 'mToggleButton'");
        view = finder.findRequiredView(source, R.id.choose_state, "field 'mChooseState'");
        target.mChooseState = finder.castView(view, R.id.choose_state, "field 'mChooseState'");
    }

    @Override public void reset(T target) {
        target.mImageView = null;
        target.mToggleButton = null;
        target.mChooseState = null;
    }
}
