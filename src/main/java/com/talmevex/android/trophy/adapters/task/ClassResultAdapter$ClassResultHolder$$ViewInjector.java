/*
 * Binds the seven views of a class member row into a ClassResultHolder, casting each one to its
 * field's declared type: RadioButton, CircleImageView or TextView. reset clears all seven fields.
 */
package com.talmevex.android.trophy.adapters.task;

import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.talmevex.android.trophy.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class ClassResultAdapter$ClassResultHolder$$ViewInjector<T extends ClassResultAdapter.ClassResultHolder> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, T target, Object source) {
    View view;
    // castView casts to the target field's type. So for the casts to succeed, member_select must
    // be a RadioButton and member_logo must be a CircleImageView.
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
    // The tv_dispatch_time view fills diapatchTime, which ClassResultAdapter.getView sets from
    // dispatch_time.
    view = finder.findRequiredView(source, R.id.tv_dispatch_time, "field 'diapatchTime'");
    target.diapatchTime = finder.castView(view, R.id.tv_dispatch_time, "field 'diapatchTime'");
  }

  /**
   * Sets every field that inject assigned back to null, in the same order.
   */
  @Override public void reset(T target) {
    target.memberSelect = null;
    target.memberImage = null;
    target.memberName = null;
    target.memberNode = null;
    target.memberJob = null;
    target.memberTime = null;
    target.diapatchTime = null;
  }
}
