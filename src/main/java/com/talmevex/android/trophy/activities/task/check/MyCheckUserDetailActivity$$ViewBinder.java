/*
 * Binds the check detail screen's views into the activity's package-visible fields by layout ID,
 * and wires the OK button to submit(). bind must run before the activity reads those fields, and
 * unbind clears them again.
 */
package com.talmevex.android.trophy.activities.task.check;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.talmevex.android.trophy.R;

public class MyCheckUserDetailActivity$$ViewBinder<T extends com.talmevex.android.trophy.activities.task.check.MyCheckUserDetailActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when source has no view with this ID, and the quoted text names the
    // field in that failure message.
    view = finder.findRequiredView(source, R.id.list_check_item, "field 'listView'");
    target.listView = finder.castView(view, R.id.list_check_item, "field 'listView'");
    view = finder.findRequiredView(source, R.id.deadline, "field 'deadLine'");
    target.deadLine = finder.castView(view, R.id.deadline, "field 'deadLine'");
    view = finder.findRequiredView(source, R.id.check_description, "field 'checkDescription'");
    target.checkDescription = finder.castView(view, R.id.check_description, "field 'checkDescription'");
    view = finder.findRequiredView(source, R.id.llDeadline, "field 'llDeadline'");
    target.llDeadline = finder.castView(view, R.id.llDeadline, "field 'llDeadline'");
    // The OK button is looked up only to attach the click handler; no field keeps it, so unbind
    // has nothing to clear for it.
    view = finder.findRequiredView(source, R.id.ok_button, "method 'submit'");
    // DebouncingOnClickListener ignores further clicks until the main thread handles its posted
    // re-enable, so a rapid double tap calls submit once.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.submit();
        }
      });
  }

  /**
   * Nulls the same four fields that bind set, so the activity holds no view references after
   * unbinding.
   */
  @Override public void unbind(T target) {
    target.listView = null;
    target.deadLine = null;
    target.checkDescription = null;
    target.llDeadline = null;
  }
}
