/*
 * Binds the list_subordina XListView and the tv_no_data text view from MySubordinateFragment's
 * layout into its fields. Item clicks are routed to the fragment's onItemClick with only the
 * clicked position. reset nulls both fields.
 */
package com.talmevex.android.trophy.fragments;

import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.talmevex.android.trophy.R;
import com.talmevex.android.trophy.xlistview.XListView;

public class MySubordinateFragment$$ViewInjector<T extends MySubordinateFragment> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description string names the field and the method, so a missing id is reported against
    // both.
    view = finder.findRequiredView(source, R.id.list_subordina, "field 'listView' and method 'onItemClick'");
    target.listView = finder.castView(view, R.id.list_subordina, "field 'listView'");
    ((AdapterView<?>) view).setOnItemClickListener(
      new AdapterView.OnItemClickListener() {
        @Override public void onItemClick(
          AdapterView<?> p0,
          View p1,
          int p2,
          long p3
        ) {
          target.onItemClick(p2);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_no_data, "field 'tv_no_data'");
    target.tv_no_data = finder.castView(view, R.id.tv_no_data, "field 'tv_no_data'");
  }

  /**
   * The fragment's callbacks check listView for null after this runs, to tell that the view is
   * gone.
   */
  @Override public void reset(T target) {
    target.listView = null;
    target.tv_no_data = null;
  }
}
