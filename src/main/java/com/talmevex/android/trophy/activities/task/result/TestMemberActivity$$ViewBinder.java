/*
 * Binds TestMemberActivity's four @Bind fields to views in its layout by resource id, and clears
 * them again on unbind. ButterKnife.bind in onCreate drives bind, and ButterKnife.unbind in
 * onDestroy drives unbind.
 */
package com.talmevex.android.trophy.activities.task.result;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.talmevex.android.trophy.R;
import com.talmevex.android.trophy.customview.xlistview.XListView;

public class TestMemberActivity$$ViewBinder<T extends TestMemberActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    TextView view;
    // findRequiredView fails when the id is missing from the layout, and castView converts the
    // view to the field's type.
    view = finder.castView((View) finder.findRequiredView(source, R.id.test_name, "field 'mTextName'"), R.id.test_name, "field 'mTextName'");
    target.mTextName = view;
    XListView view2;
    view2 = finder.castView((View) finder.findRequiredView(source, R.id.test_member_list, "field 'mListView'"), R.id.test_member_list, "field 'mListView'");
    target.mListView = view2;
    TextView view3;
    view3 = finder.castView((View) finder.findRequiredView(source, R.id.tv_no_data, "field 'tv_no_data'"), R.id.tv_no_data, "field 'tv_no_data'");
    target.tv_no_data = view3;
    View view4;
    // No cast is needed because the field is a plain View.
    view4 = (View) finder.findRequiredView(source, R.id.separate_line, "field 'mViewLine'");
    target.mViewLine = view4;
  }

  @Override public void unbind(T target) {
    // Nulling these fields is what the null check in the activity's onLoad guards against.
    target.mTextName = null;
    target.mListView = null;
    target.tv_no_data = null;
    target.mViewLine = null;
  }
}
