/*
 * Wires StaffSearchActivity's three view fields to their layout views by id: bind looks each view
 * up in the source and casts it into the target's field, and unbind sets the same three fields
 * back to null.
 */
package com.talmevex.android.trophy.activities.task.staff;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.talmevex.android.trophy.R;
import com.talmevex.android.trophy.customview.xlistview.XListView;

public class StaffSearchActivity$$ViewBinder<T extends StaffSearchActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws if the id is missing from the layout, and the quoted text names the
    // field in that error message.
    view = finder.findRequiredView(source, R.id.staff_list, "field 'mListView'");
    target.mListView = finder.castView(view, R.id.staff_list, "field 'mListView'");
    view = finder.findRequiredView(source, R.id.search, "field 'mEditSearch'");
    target.mEditSearch = finder.castView(view, R.id.search, "field 'mEditSearch'");
    view = finder.findRequiredView(source, R.id.tv_no_data, "field 'tv_no_data'");
    target.tv_no_data = finder.castView(view, R.id.tv_no_data, "field 'tv_no_data'");
  }

  /**
   * The activity calls this from onDestroy, and the null list field it leaves behind is what the
   * search reply checks before touching views.
   */
  @Override public void unbind(T target) {
    target.mListView = null;
    target.mEditSearch = null;
    target.tv_no_data = null;
  }
}
