package com.talmevex.android.trophy.adapters.task;

import android.view.View;
import android.widget.Button;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.talmevex.android.trophy.R;

/**
 * Binds the label button and routes its clicks through a debouncing listener, so a fast double tap
 * calls the handler once.
 */
public class SimpleIconLabelAdapter$ViewHolder$$ViewInjector<T extends SimpleIconLabelAdapter.ViewHolder> implements ButterKnife.Injector<T> {

    @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // Throws if the layout lacks this id, naming both the field and the click method in the
        // message.
        view = finder.findRequiredView(source, R.id.contact_label_with_icon, "field 'mBtnLabel' and method 'onCntactLabelClick'");
        target.mBtnLabel = finder.castView(view, R.id.contact_label_with_icon, "field 'mBtnLabel'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onCntactLabelClick(p0);
            }
        });
    }

    /**
     * Clears only the field; the click listener stays on the view.
     */
    @Override public void reset(T target) {
        target.mBtnLabel = null;
    }
}
