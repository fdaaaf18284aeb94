/*
 * Connects the @Bind fields of ReportActivity to views in its layout and sends clicks on the
 * clear-search icon to its onClick method. ButterKnife.bind in onCreate runs bind, and
 * ButterKnife.unbind in onDestroy runs unbind.
 */
package com.talmevex.android.trophy.activities.task.feedback;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Spinner;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.talmevex.android.trophy.R;
import com.talmevex.android.trophy.customview.CustomGridView;

public class ReportActivity$$ViewBinder<T extends ReportActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each lookup throws an exception naming the field when the id is missing from the layout, so
    // binding fails early instead of leaving a null field.
    view = finder.findRequiredView(source, R.id.report_type, "field 'mSpinnerType'");
    target.mSpinnerType = finder.castView(view, R.id.report_type, "field 'mSpinnerType'");
    view = finder.findRequiredView(source, R.id.report_content, "field 'mEditContent'");
    target.mEditContent = finder.castView(view, R.id.report_content, "field 'mEditContent'");
    view = finder.findRequiredView(source, R.id.images_view, "field 'mGridViewImages'");
    target.mGridViewImages = finder.castView(view, R.id.images_view, "field 'mGridViewImages'");
    view = finder.findRequiredView(source, R.id.et_reporter_search, "field 'etReporterSearch'");
    target.etReporterSearch = finder.castView(view, R.id.et_reporter_search, "field 'etReporterSearch'");
    view = finder.findRequiredView(source, R.id.iv_del_phone, "field 'ivDelPhone' and method 'onClick'");
    target.ivDelPhone = finder.castView(view, R.id.iv_del_phone, "field 'ivDelPhone'");
    ((View) view)
      .setOnClickListener(
          new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onClick(v);
        }
      });
    view = finder.findRequiredView(source, R.id.lv_reporter_list, "field 'lvReporterList'");
    target.lvReporterList = finder.castView(view, R.id.lv_reporter_list, "field 'lvReporterList'");
  }
  @Override
  public void unbind(T target) {
    // Only the field references are cleared; the click listener stays attached to its view.
    target.mSpinnerType = null;
    target.mEditContent = null;
    target.mGridViewImages = null;
    target.etReporterSearch = null;
    target.ivDelPhone = null;
    target.lvReporterList = null;
  }
}
