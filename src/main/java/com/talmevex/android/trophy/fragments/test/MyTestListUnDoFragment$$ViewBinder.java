/*
 * Looks up the list view and the no-data text view of MyTestListUnDoFragment in the given root,
 * stores them in its fields, and forwards each list row click to its onItemClick with the row
 * position. Unbind sets both fields back to null.
 */
package com.talmevex.android.trophy.fragments.test;

import android.view.View;
import android.widget.AdapterView;

import butterknife.ButterKnife;

import com.talmevex.android.trophy.R;

public class MyTestListUnDoFragment$$ViewBinder<T extends com.talmevex.android.trophy.fragments.test.MyTestListUnDoFragment> implements ButterKnife.ViewBinder<T> {

  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with this field-and-method description when the id is absent from the
    // layout.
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
          // Only the position p2 is forwarded; the parent, the row view and the row id are
          // dropped.
          target.onItemClick(p2);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_no_data, "field 'tv_no_data'");
    target.tv_no_data = finder.castView(view, R.id.tv_no_data, "field 'tv_no_data'");
  }

  /**
   * After this, the fragment's listView and tv_no_data are null until bind runs again.
   */
  public void unbind(T target) {
    target.listView = null;
    target.tv_no_data = null;
  }
}
