/*
 * Binds TargetEditActivity's seven view fields to views in the source, and releases them again.
 * bind looks up each id, casts the view to the field's declared type and assigns it; unbind sets
 * the same fields back to null. Any code that uses these fields must run after bind and must check
 * for null once unbind has run.
 */
package com.talmevex.android.trophy.activities.task.target;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.talmevex.android.trophy.R;

public class TargetEditActivity$$ViewBinder<T extends TargetEditActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each findRequiredView call fails with the given field description if the id is absent from the
   * source. castView then narrows the view to the field's type, TextView or LinearLayout. So a
   * layout change that drops or retypes one of these ids breaks binding.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_target_edit_description, "field 'tvTargetEditDescription'");
    target.tvTargetEditDescription = (TextView) finder.castView(view, R.id.tv_target_edit_description, "field 'tvTargetEditDescription'");
    view = finder.findRequiredView(source, R.id.tv_target_edit_ming, "field 'tvTargetEditMing'");
    target.tvTargetEditMing = (TextView) finder.castView(view, R.id.tv_target_edit_ming, "field 'tvTargetEditMing'");
    view = finder.findRequiredView(source, R.id.tv_target_edit_xi, "field 'tvTargetEditXi'");
    target.tvTargetEditXi = (TextView) finder.castView(view, R.id.tv_target_edit_xi, "field 'tvTargetEditXi'");
    view = finder.findRequiredView(source, R.id.tv_target_edit_qizhi, "field 'tvTargetEditQizhi'");
    target.tvTargetEditQizhi = (TextView) finder.castView(view, R.id.tv_target_edit_qizhi, "field 'tvTargetEditQizhi'");
    view = finder.findRequiredView(source, R.id.tv_target_edit_time, "field 'tvTargetEditTime'");
    target.tvTargetEditTime = (TextView) finder.castView(view, R.id.tv_target_edit_time, "field 'tvTargetEditTime'");
    view = finder.findRequiredView(source, R.id.tv_target_edit_list, "field 'tvTargetEditList'");
    target.tvTargetEditList = (LinearLayout) finder.castView(view, R.id.tv_target_edit_list, "field 'tvTargetEditList'");
    view = finder.findRequiredView(source, R.id.linear_target_edit_person, "field 'linearTargetEditPerson'");
    target.linearTargetEditPerson = (LinearLayout) finder.castView(view, R.id.linear_target_edit_person, "field 'linearTargetEditPerson'");
  }

  /**
   * Unbind sets every field that bind set back to null, so that the target holds no views after
   * teardown.
   */
  @Override public void unbind(T target) {
    target.tvTargetEditDescription = null;
    target.tvTargetEditMing = null;
    target.tvTargetEditXi = null;
    target.tvTargetEditQizhi = null;
    target.tvTargetEditTime = null;
    target.tvTargetEditList = null;
    target.linearTargetEditPerson = null;
  }
}
