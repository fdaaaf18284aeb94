/*
 * Binds MyCheckListUnDoFragment's list_collect XListView and tv_no_data text view into its fields.
 * Item clicks are forwarded to the fragment's onItemClick with only the clicked position. unbind
 * nulls both fields, which the fragment's callbacks check to detect that the view is gone.
 */
package com.talmevex.android.trophy.fragments.check;

import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.talmevex.android.trophy.R;
import com.talmevex.android.trophy.customview.xlistview.XListView;

public class MyCheckListUnDoFragment$$ViewBinder<T extends MyCheckListUnDoFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the id is absent from the layout, and this description names the
    // field and method in that error.
    view = finder.findRequiredView(source, R.id.list_collect, "field 'listView' and method 'onItemClick'");
    target.listView = finder.castView(view, R.id.list_collect, "field 'listView'");
    ((AdapterView<?>) view).setOnItemClickListener(
      new AdapterView.OnItemClickListener() {
        @Override public void onItemClick(
          AdapterView<?> p0,
          View p1,
          int p2,
          long p3
        ) {
          // Only the position is passed on; the parent view, row view and row id are dropped.
          target.onItemClick(p2);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_no_data, "field 'tv_no_data'");
    target.tv_no_data = finder.castView(view, R.id.tv_no_data, "field 'tv_no_data'");
  }

  @Override public void unbind(T target) {
    target.listView = null;
    target.tv_no_data = null;
  }
}
