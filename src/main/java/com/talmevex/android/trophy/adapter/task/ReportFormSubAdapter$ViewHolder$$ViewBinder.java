/*
 * Binds the icon and text fields of a ReportFormSubAdapter holder to the same report form row ids
 * that the top-level adapter uses, and unbind clears them again.
 */
package com.talmevex.android.trophy.adapter.task;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.talmevex.android.trophy.R;

public class ReportFormSubAdapter$ViewHolder$$ViewBinder<T extends ReportFormSubAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // A row missing either id fails at bind time, and the message carries the quoted field name.
    view = finder.findRequiredView(source, R.id.iv_report_form_icon, "field 'ivIcon'");
    target.ivIcon = finder.castView(view, R.id.iv_report_form_icon, "field 'ivIcon'");
    view = finder.findRequiredView(source, R.id.tv_report_form_text, "field 'tvText'");
    target.tvText = finder.castView(view, R.id.tv_report_form_text, "field 'tvText'");
  }

  @Override public void unbind(T target) {
    target.ivIcon = null;
    target.tvText = null;
  }
}
