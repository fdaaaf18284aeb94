/*
 * Binds the three TextViews of a test-list row holder and releases them again. bind looks up each
 * view by id in the inflated row, converts it to the field's type and stores it in the matching
 * holder field, and unbind sets all three fields back to null. ButterKnife.bind in the holder's
 * constructor finds this class by its name and runs bind once for each newly inflated row.
 */
package com.talmevex.android.trophy.adapter.task;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.talmevex.android.trophy.R;

public class TestListAdapter$CheckListViewHolder$$ViewBinder<T extends TestListAdapter.CheckListViewHolder> implements ButterKnife.ViewBinder<T> {

  @Override
  public void bind(final ButterKnife.Finder finder, T target, Object source) {
    View view;
    // If the row layout has no view with this id, findRequiredView fails with an error that quotes
    // the given field description.
    view = finder.findRequiredView(source, R.id.checklist_title, "field 'checklistTitle'");
    target.checklistTitle = finder.castView(view, R.id.checklist_title, "field 'checklistTitle'");
    view = finder.findRequiredView(source, R.id.checklist_date, "field 'checklistDate'");
    target.checklistDate = finder.castView(view, R.id.checklist_date, "field 'checklistDate'");
    view = finder.findRequiredView(source, R.id.is_pass_desc, "field 'isPassDesc'");
    target.isPassDesc = finder.castView(view, R.id.is_pass_desc, "field 'isPassDesc'");
  }

  @Override public void unbind(T target) {
    target.checklistTitle = null;
    target.checklistDate = null;
    target.isPassDesc = null;
  }
}
