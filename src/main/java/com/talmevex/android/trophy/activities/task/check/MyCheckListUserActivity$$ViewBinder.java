/*
 * Connects MyCheckListUserActivity's four view fields to its layout. bind finds each required view
 * by id in the source, casts it to the field's declared type and stores it on the target. unbind
 * sets the same four fields back to null. The activity's onCreate relies on these fields being set
 * before it fills in the deadline and description.
 */
package com.talmevex.android.trophy.activities.task.check;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.talmevex.android.trophy.R;

public class MyCheckListUserActivity$$ViewBinder<T extends com.talmevex.android.trophy.activities.task.check.MyCheckListUserActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.deadline, "field 'deadlineTextView'");
    target.deadlineTextView = finder.castView(view, R.id.deadline, "field 'deadlineTextView'");
    view = finder.findRequiredView(source, R.id.list_account, "field 'accountsListView'");
    target.accountsListView = finder.castView(view, R.id.list_account, "field 'accountsListView'");
    view = finder.findRequiredView(source, R.id.check_description, "field 'checkDescription'");
    target.checkDescription = finder.castView(view, R.id.check_description, "field 'checkDescription'");
    view = finder.findRequiredView(source, R.id.llDeadline, "field 'llDeadline'");
    target.llDeadline = finder.castView(view, R.id.llDeadline, "field 'llDeadline'");
  }

  /**
   * Clears exactly the fields bind set, so the target keeps no view references after unbinding.
   */
  @Override public void unbind(T target) {
    target.deadlineTextView = null;
    target.accountsListView = null;
    target.checkDescription = null;
    target.llDeadline = null;
  }
}
