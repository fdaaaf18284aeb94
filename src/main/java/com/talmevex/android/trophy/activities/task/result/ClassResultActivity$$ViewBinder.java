/*
 * Binds ClassResultActivity's result list and empty label to their layout views. It also routes
 * item clicks on the list to the activity's onItemClick, passing only the clicked position. unbind
 * nulls the two fields.
 */
package com.talmevex.android.trophy.activities.task.result;

import android.view.View;
import android.widget.AdapterView;

import butterknife.ButterKnife;

import com.talmevex.android.trophy.R;

public class ClassResultActivity$$ViewBinder<T extends ClassResultActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.result_list, "field 'class_lv' and method 'onItemClick'");
    target.class_lv = finder.castView(view, R.id.result_list, "field 'class_lv'");
    ((AdapterView<?>) view).setOnItemClickListener(
      new AdapterView.OnItemClickListener() {
        @Override public void onItemClick(
          AdapterView<?> p0,
          View p1,
          int p2,
          long p3
        ) {
          // The raw list position is passed on unchanged; the activity subtracts one before
          // reading its adapter.
          target.onItemClick(p2);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_no_data, "field 'tv_no_data'");
    target.tv_no_data = finder.castView(view, R.id.tv_no_data, "field 'tv_no_data'");
  }

  /**
   * Clears the views bound by bind; the click listener is left on the list view itself.
   */
  @Override public void unbind(T target) {
    target.class_lv = null;
    target.tv_no_data = null;
  }
}
