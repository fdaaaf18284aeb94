/*
 * Binds GuideActivity's pager and dot container to mGuidePager and dotGroup. It fails with an
 * error naming the field if either id is missing or holds another type. reset clears both, and
 * there are no click bindings.
 */
package com.talmevex.android.trophy.activities;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.talmevex.android.trophy.R;

public class GuideActivity$$ViewInjector<T extends com.talmevex.android.trophy.activities.GuideActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.guide_pager, "field 'mGuidePager'");
    target.mGuidePager = (ViewPager) finder.castView(view, R.id.guide_pager, "field 'mGuidePager'");
    view = finder.findRequiredView(source, R.id.dot_group, "field 'dotGroup'");
    target.dotGroup = (LinearLayout) finder.castView(view, R.id.dot_group, "field 'dotGroup'");
  }

  @Override public void reset(T target) {
    target.mGuidePager = null;
    target.dotGroup = null;
  }
}
