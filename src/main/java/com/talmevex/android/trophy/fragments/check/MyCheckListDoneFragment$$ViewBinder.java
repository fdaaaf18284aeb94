/*
 * Binds a MyCheckListDoneFragment's list view and no-data text view to its fields by id, and sends
 * list item clicks to the fragment's onItemClick. Both views must exist in the layout, and unbind
 * clears both fields.
 */
package com.talmevex.android.trophy.fragments.check;

import android.view.View;
import android.widget.AdapterView;

import butterknife.ButterKnife;

import com.talmevex.android.trophy.R;

public class MyCheckListDoneFragment$$ViewBinder<T extends com.talmevex.android.trophy.fragments.check.MyCheckListDoneFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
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
          // Only the clicked position reaches the fragment; the parent view, row view and row id
          // are dropped.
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
