/*
 * Binds the title, date and icon views of a checklist row into a
 * CheckListAdapter.CheckListViewHolder, and clears them on unbind.
 */
package com.talmevex.android.trophy.adapter.task;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.talmevex.android.trophy.R;

public class CheckListAdapter$CheckListViewHolder$$ViewBinder<T extends CheckListAdapter.CheckListViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each lookup is required, so the row layout must contain checklist_title, checklist_date and
    // icon. Each found view is cast to its field's type.
    view = finder.findRequiredView(source, R.id.checklist_title, "field 'checklistTitle'");
    target.checklistTitle = finder.castView(view, R.id.checklist_title, "field 'checklistTitle'");
    view = finder.findRequiredView(source, R.id.checklist_date, "field 'checklistDate'");
    target.checklistDate = finder.castView(view, R.id.checklist_date, "field 'checklistDate'");
    view = finder.findRequiredView(source, R.id.icon, "field 'icon'");
    target.icon = finder.castView(view, R.id.icon, "field 'icon'");
  }

  /**
   * Clearing the three fields drops the holder's references to the row's views.
   */
  @Override public void unbind(T target) {
    target.checklistTitle = null;
    target.checklistDate = null;
    target.icon = null;
  }
}
