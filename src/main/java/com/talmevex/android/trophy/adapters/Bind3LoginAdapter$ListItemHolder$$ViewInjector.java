/*
 * Binds the third-party login row holder's icon, name text and unbind button by resource id, and
 * sends button clicks to the holder's unbind method; reset sets the three fields back to null.
 */
package com.talmevex.android.trophy.adapters;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.talmevex.android.trophy.R;

public class Bind3LoginAdapter$ListItemHolder$$ViewInjector<T extends Bind3LoginAdapter.ListItemHolder> implements ButterKnife.Injector<T> {
    @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.bind_image, "field 'mImageView'");
        target.mImageView = finder.castView(view, R.id.bind_image, "field 'mImageView'");
        view = finder.findRequiredView(source, R.id.bind_name, "field 'mTextName'");
        target.mTextName = finder.castView(view, R.id.bind_name, "field 'mTextName'");
        view = finder.findRequiredView(source, R.id.unbind, "field 'mButtonUnbind' and method 'unbind'");
        target.mButtonUnbind = finder.castView(view, R.id.unbind, "field 'mButtonUnbind'");
        // Clicks pass through a debouncing listener, so a rapid second tap is ignored. They reach
        // unbind with the clicked view, whose tag holds the row's entity.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.unbind(p0);
            }
        });
    }

    @Override public void reset(T target) {
        target.mImageView = null;
        target.mTextName = null;
        target.mButtonUnbind = null;
    }
}
