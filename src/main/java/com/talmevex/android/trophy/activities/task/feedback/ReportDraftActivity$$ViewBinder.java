/*
 * Binds the empty-state text view and the swipe-menu list of ReportDraftActivity from a source by
 * their layout ids, failing with the quoted field name if either view is missing. Both fields are
 * nulled on unbind so the activity keeps no view references afterwards.
 */
package com.talmevex.android.trophy.activities.task.feedback;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.talmevex.android.trophy.R;
import com.talmevex.android.trophy.customview.swipemenulistview.SwipeMenuListView;

public class ReportDraftActivity$$ViewBinder<T extends com.talmevex.android.trophy.activities.task.feedback.ReportDraftActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_report_nodata, "field 'tvNoData'");
    target.tvNoData = finder.castView(view, R.id.tv_report_nodata, "field 'tvNoData'");
    view = finder.findRequiredView(source, R.id.mListView, "field 'mListView'");
    target.mListView = finder.castView(view, R.id.mListView, "field 'mListView'");
  }

  @Override public void unbind(T target) {
    target.tvNoData = null;
    target.mListView = null;
  }
}
