/*
 * Connects ReportListActivity to its layout by looking up each annotated view by id, casting it
 * and storing it in the matching field. The delete icon and the draft row also get debouncing
 * click listeners that pass the tapped view to the activity's onClick, which tells them apart by
 * id. unbind clears the same fields so the activity no longer holds the views.
 */
package com.talmevex.android.trophy.activities.task.feedback;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.talmevex.android.trophy.R;
import com.talmevex.android.trophy.customview.xlistview.XListView;

public class ReportListActivity$$ViewBinder<T extends com.talmevex.android.trophy.activities.task.feedback.ReportListActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView requires each id to be present in the layout; the text passed in names the
    // field or method for the message shown when it is not.
    view = finder.findRequiredView(source, R.id.et_assign_staff_search, "field 'etAssignStaffSearch'");
    target.etAssignStaffSearch = finder.castView(view, R.id.et_assign_staff_search, "field 'etAssignStaffSearch'");
    view = finder.findRequiredView(source, R.id.iv_del_phone, "field 'ivDelPhone' and method 'onClick'");
    target.ivDelPhone = finder.castView(view, R.id.iv_del_phone, "field 'ivDelPhone'");
    // Repeated taps close together are dropped by the debouncing listener, and only the click that
    // gets through reaches target.onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_report_list_caogao, "field 'ivReportListCaogao'");
    target.ivReportListCaogao = finder.castView(view, R.id.iv_report_list_caogao, "field 'ivReportListCaogao'");
    view = finder.findRequiredView(source, R.id.tv_report_list_draft_count, "field 'tvDraftCount'");
    target.tvDraftCount = finder.castView(view, R.id.tv_report_list_draft_count, "field 'tvDraftCount'");
    view = finder.findRequiredView(source, R.id.linear_report_list_caogao, "field 'linearReportListCaogao' and method 'onClick'");
    target.linearReportListCaogao = finder.castView(view, R.id.linear_report_list_caogao, "field 'linearReportListCaogao'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    view = finder.findRequiredView(source, R.id.lv_report_list, "field 'lvReportList'");
    target.lvReportList = finder.castView(view, R.id.lv_report_list, "field 'lvReportList'");
    view = finder.findRequiredView(source, R.id.tv_report_nodata, "field 'tvNoData'");
    target.tvNoData = finder.castView(view, R.id.tv_report_nodata, "field 'tvNoData'");
  }

  /**
   * Sets every bound field to null; the click listeners stay on the views themselves.
   */
  @Override
  public void unbind(T target) {
    target.etAssignStaffSearch = null;
    target.ivDelPhone = null;
    target.ivReportListCaogao = null;
    target.tvDraftCount = null;
    target.linearReportListCaogao = null;
    target.lvReportList = null;
    target.tvNoData = null;
  }
}
