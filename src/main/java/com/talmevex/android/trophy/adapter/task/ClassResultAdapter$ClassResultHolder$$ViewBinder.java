/*
 * Butter Knife binder that fills the seven view fields of a ClassResultAdapter row holder from a
 * row view, and clears them again on unbind. Each field is set in two steps. First
 * findRequiredView looks the id up inside source. Then castView casts the result to the field's
 * declared type. The quoted text names the field in the error raised when the view is missing.
 */
package com.talmevex.android.trophy.adapter.task;

import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.talmevex.android.trophy.R;

public class ClassResultAdapter$ClassResultHolder$$ViewBinder<T extends ClassResultAdapter.ClassResultHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * source is the row view handed to ButterKnife.bind by the holder's constructor, so every id
   * here must exist in the item_class_member layout.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.member_select, "field 'memberSelect'");
    target.memberSelect = finder.castView(view, R.id.member_select, "field 'memberSelect'");
    view = finder.findRequiredView(source, R.id.member_logo, "field 'memberImage'");
    target.memberImage = finder.castView(view, R.id.member_logo, "field 'memberImage'");
    view = finder.findRequiredView(source, R.id.member_name, "field 'memberName'");
    target.memberName = finder.castView(view, R.id.member_name, "field 'memberName'");
    view = finder.findRequiredView(source, R.id.member_node, "field 'memberNode'");
    target.memberNode = finder.castView(view, R.id.member_node, "field 'memberNode'");
    view = finder.findRequiredView(source, R.id.member_job, "field 'memberJob'");
    target.memberJob = finder.castView(view, R.id.member_job, "field 'memberJob'");
    view = finder.findRequiredView(source, R.id.member_time, "field 'memberTime'");
    target.memberTime = finder.castView(view, R.id.member_time, "field 'memberTime'");
    view = finder.findRequiredView(source, R.id.tv_dispatch_time, "field 'diapatchTime'");
    target.diapatchTime = finder.castView(view, R.id.tv_dispatch_time, "field 'diapatchTime'");
  }

  /**
   * Nulling the fields drops the holder's references to the row's views.
   */
  @Override public void unbind(T target) {
    target.memberSelect = null;
    target.memberImage = null;
    target.memberName = null;
    target.memberNode = null;
    target.memberJob = null;
    target.memberTime = null;
    target.diapatchTime = null;
  }
}
