/*
 * Looks up the pager and dot container by id as required views and casts them into GuideActivity's
 * fields; unbind, called from onDestroy, sets both references to null. No click listeners are
 * attached.
 */
package com.talmevex.android.trophy.activities.start;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.talmevex.android.trophy.R;

public class GuideActivity$$ViewBinder <T extends GuideActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder , final T target, Object source) {
        View view;
        view = (View) finder.findRequiredView(source , R.id.guide_pager , "field 'mGuidePager'");
        target.mGuidePager = (ViewPager) finder.castView(view , R.id.guide_pager , "field 'mGuidePager'");
        view = (View) finder.findRequiredView(source , R.id.dot_group , "field 'dotGroup'");
        target.dotGroup = (LinearLayout) finder.castView(view , R.id.dot_group , "field 'dotGroup'");
    }

    @Override
    public void unbind(T target) {
        target.mGuidePager = null;
        target.dotGroup = null;
    }
}
