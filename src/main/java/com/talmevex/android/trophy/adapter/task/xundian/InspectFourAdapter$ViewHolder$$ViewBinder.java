/*
 * Attaches the five views of an InspectFourAdapter row holder: the checkbox, the avatar image, and
 * the name, job and department text views. bind looks up each view by id as a required view and
 * casts it to its field's type. unbind sets every one of those fields back to null, so the holder
 * no longer keeps the row's views.
 */
package com.talmevex.android.trophy.adapter.task.xundian;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.talmevex.android.trophy.R;

public class InspectFourAdapter$ViewHolder$$ViewBinder<T extends InspectFourAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the given field description when the id is missing from the row,
    // so each of these ids must exist in the inflated layout.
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

  @Override public void unbind(T target) {
    target.cbTargetSet = null;
    target.ivTargetSetFinisherIcon = null;
    target.ivTargetSetFinisherName = null;
    target.tvTargetSetFinisherJob = null;
    target.tvTargetSetFinisherDepartment = null;
  }
}
