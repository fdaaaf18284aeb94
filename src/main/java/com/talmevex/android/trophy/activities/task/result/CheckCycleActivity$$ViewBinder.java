/*
 * Looks up the two required views of a CheckCycleActivity in source by resource id, casts them and
 * stores them in the target's list and empty-text fields, failing with the quoted field name if
 * either is absent. unbind sets both fields back to null.
 */
package com.talmevex.android.trophy.activities.task.result;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.talmevex.android.trophy.R;
import com.talmevex.android.trophy.customview.xlistview.XListView;

public class CheckCycleActivity$$ViewBinder<T extends com.talmevex.android.trophy.activities.task.result.CheckCycleActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.check_cycle_list, "field 'mListView'");
    target.mListView = (XListView) finder.castView(view, R.id.check_cycle_list, "field 'mListView'");
    view = (View) finder.findRequiredView(source, R.id.tv_no_data, "field 'tv_no_data'");
    target.tv_no_data = (TextView) finder.castView(view, R.id.tv_no_data, "field 'tv_no_data'");
  }

  @Override public void unbind(T target) {
    target.mListView = null;
    target.tv_no_data = null;
  }
}
