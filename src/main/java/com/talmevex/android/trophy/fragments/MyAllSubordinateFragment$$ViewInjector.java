/*
 * Looks up the list view and the no-data text view in the given root, stores them in the
 * fragment's fields, and sends each list row click to the fragment's OnItemClick with the row
 * position. Reset sets both fields back to null.
 */
package com.talmevex.android.trophy.fragments;

import android.view.View;
import android.widget.AdapterView;

import butterknife.ButterKnife;

import com.talmevex.android.trophy.R;

public class MyAllSubordinateFragment$$ViewInjector<T extends com.talmevex.android.trophy.fragments.MyAllSubordinateFragment> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with this description when the id is not in the layout, so a layout
    // without this list cannot be injected.
    view = finder.findRequiredView(source, R.id.list_allsubordina, "field 'listView' and method 'OnItemClick'");
    target.listView = finder.castView(view, R.id.list_allsubordina, "field 'listView'");
    ((AdapterView<?>) view).setOnItemClickListener(
      new AdapterView.OnItemClickListener() {
        @Override public void onItemClick(
          AdapterView<?> p0,
          View p1,
          int p2,
          long p3
        ) {
          // Only the position p2 is passed on; the parent, the row view and the row id are
          // dropped.
          target.OnItemClick(p2);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_no_data, "field 'tv_no_data'");
    target.tv_no_data = finder.castView(view, R.id.tv_no_data, "field 'tv_no_data'");
  }

  /**
   * The fragment's own null checks on listView rely on this reset.
   */
  @Override public void reset(T target) {
    target.listView = null;
    target.tv_no_data = null;
  }
}
