/*
 * Wires the finisher row holder to its checkbox, avatar image and three text views, and routes the
 * checkbox's check changes to the holder's onCheckedChanged. The holder's constructor runs bind
 * through ButterKnife.bind; unbind nulls the five view fields.
 */
package com.talmevex.android.trophy.adapter.task.target;

import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.talmevex.android.trophy.R;

public class TargetSetFinisherAdapter$ViewHolder$$ViewBinder<T extends TargetSetFinisherAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The message names both the field and the handler, because a missing checkbox id would leave
    // neither one set.
    view = finder.findRequiredView(source, R.id.cb_target_set, "field 'cbTargetSet' and method 'onCheckedChanged'");
    target.cbTargetSet = finder.castView(view, R.id.cb_target_set, "field 'cbTargetSet'");
    ((CompoundButton) view).setOnCheckedChangeListener(
      new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(
          CompoundButton p0,
          boolean p1
        ) {
          // The listener forwards every actual change of check state, including ones made by
          // setChecked in the adapter's getView, not just taps by the user.
          target.onCheckedChanged(p0, p1);
        }
      });
    // Each remaining lookup also throws when its id is absent, so all five views must exist in the
    // row layout.
    view = finder.findRequiredView(source, R.id.iv_target_set_finisher_icon, "field 'ivTargetSetFinisherIcon'");
    target.ivTargetSetFinisherIcon = finder.castView(view, R.id.iv_target_set_finisher_icon, "field 'ivTargetSetFinisherIcon'");
    view = finder.findRequiredView(source, R.id.tv_target_set_finisher_name, "field 'ivTargetSetFinisherName'");
    target.ivTargetSetFinisherName = finder.castView(view, R.id.tv_target_set_finisher_name, "field 'ivTargetSetFinisherName'");
    view = finder.findRequiredView(source, R.id.tv_target_set_finisher_job, "field 'tvTargetSetFinisherJob'");
    target.tvTargetSetFinisherJob = finder.castView(view, R.id.tv_target_set_finisher_job, "field 'tvTargetSetFinisherJob'");
    view = finder.findRequiredView(source, R.id.tv_target_set_finisher_department, "field 'tvTargetSetFinisherDepartment'");
    target.tvTargetSetFinisherDepartment = finder.castView(view, R.id.tv_target_set_finisher_department, "field 'tvTargetSetFinisherDepartment'");
  }

  @Override
  public void unbind(T target) {
    target.cbTargetSet = null;
    target.ivTargetSetFinisherIcon = null;
    target.ivTargetSetFinisherName = null;
    target.tvTargetSetFinisherJob = null;
    target.tvTargetSetFinisherDepartment = null;
  }
}
