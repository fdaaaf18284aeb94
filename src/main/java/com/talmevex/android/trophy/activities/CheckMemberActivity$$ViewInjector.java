/*
 * Binds the four views CheckMemberActivity uses. inject finds each id in source and assigns it:
 * the text and list views are cast to their field types, while the separator is stored as a plain
 * View because its field is declared that way. reset nulls all four fields, so the activity's
 * callbacks can check mListView for null to tell that the screen has been torn down.
 */
package com.talmevex.android.trophy.activities;

import android.view.View;

import butterknife.ButterKnife;

import com.talmevex.android.trophy.R;

public class CheckMemberActivity$$ViewInjector<T extends com.talmevex.android.trophy.activities.CheckMemberActivity> implements ButterKnife.Injector<T> {

  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.check_name, "field 'mTextName'");
    target.mTextName = finder.castView(view, R.id.check_name, "field 'mTextName'");
    view = finder.findRequiredView(source, R.id.check_member_list, "field 'mListView'");
    target.mListView = finder.castView(view, R.id.check_member_list, "field 'mListView'");
    view = finder.findRequiredView(source, R.id.tv_no_data, "field 'tv_no_data'");
    target.tv_no_data = finder.castView(view, R.id.tv_no_data, "field 'tv_no_data'");
    view = finder.findRequiredView(source, R.id.separate_line, "field 'mViewLine'");
    target.mViewLine = view;
  }

  @Override public void reset(T target) {
    target.mTextName = null;
    target.mListView = null;
    target.tv_no_data = null;
    target.mViewLine = null;
  }
}
