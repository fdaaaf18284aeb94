/*
 * Binds the five views that CheckMemberResultActivity reads. inject finds each id in source, casts
 * the view to the declared field type and assigns it, and reset nulls every field. The activity's
 * callbacks check mListView for null after reset to tell that the screen is gone, so that field
 * has to stay in both methods.
 */
package com.talmevex.android.trophy.activities;

import android.view.View;

import butterknife.ButterKnife;

import com.talmevex.android.trophy.R;

public class CheckMemberResultActivity$$ViewInjector<T extends com.talmevex.android.trophy.activities.CheckMemberResultActivity> implements ButterKnife.Injector<T> {

  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.check_name, "field 'mTextName'");
    target.mTextName = finder.castView(view, R.id.check_name, "field 'mTextName'");
    view = finder.findRequiredView(source, R.id.check_member, "field 'mTextMember'");
    target.mTextMember = finder.castView(view, R.id.check_member, "field 'mTextMember'");
    view = finder.findRequiredView(source, R.id.check_finish_time, "field 'mTextTime'");
    target.mTextTime = finder.castView(view, R.id.check_finish_time, "field 'mTextTime'");
    view = finder.findRequiredView(source, R.id.check_member_result, "field 'mListView'");
    target.mListView = finder.castView(view, R.id.check_member_result, "field 'mListView'");
    view = finder.findRequiredView(source, R.id.tv_no_data, "field 'tv_no_data'");
    target.tv_no_data = finder.castView(view, R.id.tv_no_data, "field 'tv_no_data'");
  }

  @Override public void reset(T target) {
    target.mTextName = null;
    target.mTextMember = null;
    target.mTextTime = null;
    target.mListView = null;
    target.tv_no_data = null;
  }
}
