/*
 * Binds the title, date and icon views of a checklist row to CheckListViewHolder through
 * ButterKnife's Injector: inject finds each required id under source, casts it to the field type
 * and assigns it, and reset sets the three fields back to null. A missing id makes
 * findRequiredView fail with the given field description.
 */
package com.talmevex.android.trophy.adapters;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.Injector;

import com.talmevex.android.trophy.R;

public class CheckListAdapter$CheckListViewHolder$$ViewInjector<T extends CheckListAdapter.CheckListViewHolder> implements Injector<T> {
  @Override public void inject(Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.checklist_title, "field 'checklistTitle'");
    target.checklistTitle = finder.castView(view, R.id.checklist_title, "field 'checklistTitle'");
    view = finder.findRequiredView(source, R.id.checklist_date, "field 'checklistDate'");
    target.checklistDate = finder.castView(view, R.id.checklist_date, "field 'checklistDate'");
    view = finder.findRequiredView(source, R.id.icon, "field 'icon'");
    target.icon = finder.castView(view, R.id.icon, "field 'icon'");
  }

  @Override public void reset(T target) {
    target.checklistTitle = null;
    target.checklistDate = null;
    target.icon = null;
  }
}
