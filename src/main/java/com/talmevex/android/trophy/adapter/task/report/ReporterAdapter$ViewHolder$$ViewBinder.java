/*
 * Wires the five views of a reporter row into a ReporterAdapter.ViewHolder and releases them
 * again. bind finds each view by resource id in the source and stores it in the holder field of
 * the same name, and unbind nulls those fields so the holder keeps no views.
 */
package com.talmevex.android.trophy.adapter.task.report;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.talmevex.android.trophy.R;

public class ReporterAdapter$ViewHolder$$ViewBinder<T extends com.talmevex.android.trophy.adapter.task.report.ReporterAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Every lookup is required, so a missing id or a view of the wrong type stops binding with an
    // error naming the field.
    view = finder.findRequiredView(source, R.id.cb_target_set, "field 'cbTargetSet'");
    target.cbTargetSet = finder.castView(view, R.id.cb_target_set, "field 'cbTargetSet'");
    view = finder.findRequiredView(source, R.id.iv_target_set_finisher_icon, "field 'ivTargetSetFinisherIcon'");
    target.ivTargetSetFinisherIcon = finder.castView(view, R.id.iv_target_set_finisher_icon, "field 'ivTargetSetFinisherIcon'");
    view = finder.findRequiredView(source, R.id.tv_target_set_finisher_name, "field 'ivTargetSetFinisherName'");
    // The name TextView goes into ivTargetSetFinisherName, which is the field the holder declares
    // for the name.
    target.ivTargetSetFinisherName = finder.castView(view, R.id.tv_target_set_finisher_name, "field 'ivTargetSetFinisherName'");
    view = finder.findRequiredView(source, R.id.tv_target_set_finisher_job, "field 'tvTargetSetFinisherJob'");
    target.tvTargetSetFinisherJob = finder.castView(view, R.id.tv_target_set_finisher_job, "field 'tvTargetSetFinisherJob'");
    view = finder.findRequiredView(source, R.id.tv_target_set_finisher_department, "field 'tvTargetSetFinisherDepartment'");
    target.tvTargetSetFinisherDepartment = finder.castView(view, R.id.tv_target_set_finisher_department, "field 'tvTargetSetFinisherDepartment'");
  }

  @Override public void unbind(T target) {
    target.cbTargetSet = null;
    target.ivTargetSetFinisherIcon = null;
    target.ivTargetSetFinisherName = null;
    target.tvTargetSetFinisherJob = null;
    target.tvTargetSetFinisherDepartment = null;
  }
}
