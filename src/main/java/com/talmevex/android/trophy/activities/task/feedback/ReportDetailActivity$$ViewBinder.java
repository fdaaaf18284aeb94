/*
 * Copies the four view references that ReportDetailActivity displays out of a source, looking each
 * one up by its layout id and casting it to the field's type, and drops them again on unbind. Each
 * lookup is required, so a layout lacking any of these ids makes binding fail with the quoted
 * field name instead of leaving a null field.
 */
package com.talmevex.android.trophy.activities.task.feedback;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.talmevex.android.trophy.R;
import com.talmevex.android.trophy.customview.CustomGridView;

public class ReportDetailActivity$$ViewBinder<T extends com.talmevex.android.trophy.activities.task.feedback.ReportDetailActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_report_type, "field 'tvReportType'");
    target.tvReportType = finder.castView(view, R.id.tv_report_type, "field 'tvReportType'");
    view = finder.findRequiredView(source, R.id.tv_report_content, "field 'tvReportContent'");
    target.tvReportContent = finder.castView(view, R.id.tv_report_content, "field 'tvReportContent'");
    view = finder.findRequiredView(source, R.id.images_view, "field 'imagesView'");
    target.imagesView = finder.castView(view, R.id.images_view, "field 'imagesView'");
    view = finder.findRequiredView(source, R.id.lv_reporter_list, "field 'lvReporterList'");
    target.lvReporterList = finder.castView(view, R.id.lv_reporter_list, "field 'lvReporterList'");
  }

  /**
   * Nulls the same four fields that bind set.
   */
  @Override public void unbind(T target) {
    target.tvReportType = null;
    target.tvReportContent = null;
    target.imagesView = null;
    target.lvReporterList = null;
  }
}
