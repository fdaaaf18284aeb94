/*
 * Wires the four row views of a report list item into a ReportListAdapter.ViewHolder and clears
 * them again. bind looks up each view by its resource id in the given source and assigns it to the
 * matching holder field, and unbind sets every one of those fields back to null.
 */
package com.talmevex.android.trophy.adapter.task.report;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.talmevex.android.trophy.R;

public class ReportListAdapter$ViewHolder$$ViewBinder<T extends com.talmevex.android.trophy.adapter.task.report.ReportListAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * Each lookup is required, so a layout missing any of these ids stops binding with an error that
   * quotes the field name, rather than leaving a null field.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_report_list_caogao, "field 'ivReportListCaogao'");
    target.ivReportListCaogao = finder.castView(view, R.id.iv_report_list_caogao, "field 'ivReportListCaogao'");
    view = finder.findRequiredView(source, R.id.tv_item_report_list_person, "field 'tvItemReportListPerson'");
    target.tvItemReportListPerson = finder.castView(view, R.id.tv_item_report_list_person, "field 'tvItemReportListPerson'");
    view = finder.findRequiredView(source, R.id.tv_item_report_list_content, "field 'tvItemReportListContent'");
    target.tvItemReportListContent = finder.castView(view, R.id.tv_item_report_list_content, "field 'tvItemReportListContent'");
    view = finder.findRequiredView(source, R.id.tv_report_list_time, "field 'tvReportListTime'");
    target.tvReportListTime = finder.castView(view, R.id.tv_report_list_time, "field 'tvReportListTime'");
  }

  @Override public void unbind(T target) {
    target.ivReportListCaogao = null;
    target.tvItemReportListPerson = null;
    target.tvItemReportListContent = null;
    target.tvReportListTime = null;
  }
}
