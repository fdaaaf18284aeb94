/*
 * Binds a MyTestListDoneFragment's list view and no-data text view by id, and wires list clicks to
 * its onItemClick. unbind clears both fields so the fragment holds no views once its own view is
 * gone.
 */
package com.talmevex.android.trophy.fragments.test;

import android.view.View;
import android.widget.AdapterView;

import butterknife.ButterKnife;

import com.talmevex.android.trophy.R;

public class MyTestListDoneFragment$$ViewBinder<T extends com.talmevex.android.trophy.fragments.test.MyTestListDoneFragment> implements ButterKnife.ViewBinder<T> {

  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // A required view missing from the layout makes binding fail right away, not later with a
    // null field.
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
          // The raw adapter-view position is passed on unchanged; the fragment subtracts one
          // before indexing its data.
          target.onItemClick(p2);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_no_data, "field 'tv_no_data'");
    target.tv_no_data = finder.castView(view, R.id.tv_no_data, "field 'tv_no_data'");
  }

  /**
   * The fragment's network callbacks check listView for null to tell that this has run.
   */
  public void unbind(T target) {
    target.listView = null;
    target.tv_no_data = null;
  }
}
