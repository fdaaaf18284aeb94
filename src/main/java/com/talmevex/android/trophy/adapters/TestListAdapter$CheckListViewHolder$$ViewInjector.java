/*
 * Connects the three text views of a TestListAdapter.CheckListViewHolder, the title, the date and
 * the pass label, to an inflated list row. It also clears them on reset.
 */
package com.talmevex.android.trophy.adapters;

import android.view.View;

import butterknife.ButterKnife;

import com.talmevex.android.trophy.R;

public class TestListAdapter$CheckListViewHolder$$ViewInjector<T extends TestListAdapter.CheckListViewHolder>
    implements ButterKnife.Injector<T> {
  /**
   * Each field is looked up by id in source, reporting the quoted field name if the view is
   * absent, and is then cast to TextView.
   */
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.checklist_title, "field 'checklistTitle'");
    target.checklistTitle = finder.castView(view, R.id.checklist_title, "field 'checklistTitle'");
    view = finder.findRequiredView(source, R.id.checklist_date, "field 'checklistDate'");
    target.checklistDate = finder.castView(view, R.id.checklist_date, "field 'checklistDate'");
    view = finder.findRequiredView(source, R.id.is_pass_desc, "field 'isPassDesc'");
    target.isPassDesc = finder.castView(view, R.id.is_pass_desc, "field 'isPassDesc'");
  }

  /**
   * Sets all three fields back to null, so the holder drops its references to the row's views.
   */
  @Override public void reset(T target) {
    target.checklistTitle = null;
    target.checklistDate = null;
    target.isPassDesc = null;
  }
}
