/*
 * Binds CourseCacheActivity's cached-course list and separator line from the given source, and
 * nulls both on reset.
 */
package com.talmevex.android.trophy.activities;

import android.view.View;

import butterknife.ButterKnife;

import com.talmevex.android.trophy.R;
import com.talmevex.android.trophy.widget.ListViewCompat;

public class CourseCacheActivity$$ViewInjector<T extends CourseCacheActivity> implements ButterKnife.Injector<T> {
    @Override
    public void inject(ButterKnife.Finder finder, T target, Object source) {
        View view = (View)finder.findRequiredView(source, R.id.course_cache_list, "field 'mListView'");
        target.mListView = (ListViewCompat)finder.castView(view, R.id.course_cache_list, "field 'mListView'");
        // No cast step is needed here because the target field is a plain `View`.
        target.mViewLine = (View)finder.findRequiredView(source, R.id.separate_line, "field 'mViewLine'");
    }

    @Override
    public void reset(T target) {
        target.mListView = null;
        target.mViewLine = null;
    }
}
