/*
 * Binds StaffInsertActivity's list and search box to their views by resource id, and sets both
 * fields back to null on unbind.
 */
package com.talmevex.android.trophy.activities.task.staff;

import android.view.View;
import android.widget.EditText;

import butterknife.ButterKnife;

import com.talmevex.android.trophy.R;
import com.talmevex.android.trophy.customview.xlistview.XListView;

public class StaffInsertActivity$$ViewBinder<T extends com.talmevex.android.trophy.activities.task.staff.StaffInsertActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView fails with the given description when the id is missing from source, so a
   * layout without staff_list or search stops binding at that view.
   */
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // com.talmevex.android.trophy.customview.xlistview.XListView mListView
    view = finder.findRequiredView(source, R.id.staff_list, "field 'mListView'");
    target.mListView = (XListView) finder.castView(view, R.id.staff_list, "field 'mListView'");

    // android.widget.EditText mEditSearch
    view = finder.findRequiredView(source, R.id.search, "field 'mEditSearch'");
    target.mEditSearch = (EditText) finder.castView(view, R.id.search, "field 'mEditSearch'");
  }

  /**
   * Called through ButterKnife.unbind in the activity's onDestroy; after it, both fields are null,
   * which the activity's request callbacks check for.
   */
  @Override public void unbind(T target) {
    target.mListView = null;
    target.mEditSearch = null;
  }
}
