/*
 * Binds the four views of the member list screen into TestMemberActivity's fields and clears them
 * in reset. Three lookups are cast to TextView or XListView.
 */
package com.talmevex.android.trophy.activities;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.talmevex.android.trophy.R;
import com.talmevex.android.trophy.xlistview.XListView;

public class TestMemberActivity$$ViewInjector<T extends com.talmevex.android.trophy.activities.TestMemberActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description strings use the field names, such as mTextName, not the layout ids, so
    // failure messages point at the activity field.
    view = (View) finder.findRequiredView(source, R.id.test_name, "field 'mTextName'");
    target.mTextName = (TextView) finder.castView(view, R.id.test_name, "field 'mTextName'");
    view = (View) finder.findRequiredView(source, R.id.test_member_list, "field 'mListView'");
    target.mListView = (XListView) finder.castView(view, R.id.test_member_list, "field 'mListView'");
    view = (View) finder.findRequiredView(source, R.id.tv_no_data, "field 'tv_no_data'");
    target.tv_no_data = (TextView) finder.castView(view, R.id.tv_no_data, "field 'tv_no_data'");
    // separate_line goes into a plain View field, so no cast is needed and the found view is
    // stored as is.
    view = (View) finder.findRequiredView(source, R.id.separate_line, "field 'mViewLine'");
    target.mViewLine = view;
  }

  /**
   * Nulls every bound field. After this, callbacks in the activity that reach these views must
   * check for null.
   */
  @Override public void reset(T target) {
    target.mTextName = null;
    target.mListView = null;
    target.tv_no_data = null;
    target.mViewLine = null;
  }
}
