/*
 * Connects a person row holder to its layout. bind finds the checkbox, the avatar ImageView and
 * the name, job and department TextViews by resource id in source, casts each to its field's type
 * and stores it on the holder. unbind sets all five fields back to null.
 */
package com.talmevex.android.trophy.adapter.task.assign;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.talmevex.android.trophy.R;

public class AssignPersonAdapter$ViewHolder$$ViewBinder<T extends AssignPersonAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each lookup fails rather than yielding null when its id is missing from the row layout. The
    // quoted field name identifies the failing field.
    view = finder.findRequiredView(source, R.id.cb_target_set, "field 'cbTargetSet'");
    target.cbTargetSet = finder.castView(view, R.id.cb_target_set, "field 'cbTargetSet'");
    view = finder.findRequiredView(source, R.id.iv_target_set_finisher_icon, "field 'ivTargetSetFinisherIcon'");
    target.ivTargetSetFinisherIcon = finder.castView(view, R.id.iv_target_set_finisher_icon, "field 'ivTargetSetFinisherIcon'");
    view = finder.findRequiredView(source, R.id.tv_target_set_finisher_name, "field 'ivTargetSetFinisherName'");
    target.ivTargetSetFinisherName = finder.castView(view, R.id.tv_target_set_finisher_name, "field 'ivTargetSetFinisherName'");
    view = finder.findRequiredView(source, R.id.tv_target_set_finisher_job, "field 'tvTargetSetFinisherJob'");
    target.tvTargetSetFinisherJob = finder.castView(view, R.id.tv_target_set_finisher_job, "field 'tvTargetSetFinisherJob'");
    view = finder.findRequiredView(source, R.id.tv_target_set_finisher_department, "field 'tvTargetSetFinisherDepartment'");
    target.tvTargetSetFinisherDepartment = finder.castView(view, R.id.tv_target_set_finisher_department, "field 'tvTargetSetFinisherDepartment'");
  }

  /**
   * Clearing the fields releases the row's views from the holder.
   */
  @Override public void unbind(T target) {
    target.cbTargetSet = null;
    target.ivTargetSetFinisherIcon = null;
    target.ivTargetSetFinisherName = null;
    target.tvTargetSetFinisherJob = null;
    target.tvTargetSetFinisherDepartment = null;
  }
}
