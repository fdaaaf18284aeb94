/*
 * Binds TestResultListActivity's three @Bind fields to views in its layout by resource id, and
 * sets them back to null when the activity's onDestroy calls ButterKnife.unbind.
 */
package com.talmevex.android.trophy.activities.task.result;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.talmevex.android.trophy.R;
import com.talmevex.android.trophy.customview.xlistview.XListView;

public class TestResultListActivity$$ViewBinder<T extends TestResultListActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    XListView view;
    // findRequiredView fails when the id is absent from the layout; castView converts the view to
    // XListView.
    view = finder.castView((View) finder.findRequiredView(source, R.id.test_result_list, "field 'mListView'"), R.id.test_result_list, "field 'mListView'");
    target.mListView = view;
    View view2;
    // A plain View field needs no cast.
    view2 = (View) finder.findRequiredView(source, R.id.separate_line, "field 'mViewLine'");
    target.mViewLine = view2;
    TextView view3;
    view3 = finder.castView((View) finder.findRequiredView(source, R.id.tv_no_data, "field 'tv_no_data'"), R.id.tv_no_data, "field 'tv_no_data'");
    target.tv_no_data = view3;
  }

  @Override public void unbind(T target) {
    target.mListView = null;
    target.mViewLine = null;
    target.tv_no_data = null;
  }
}
