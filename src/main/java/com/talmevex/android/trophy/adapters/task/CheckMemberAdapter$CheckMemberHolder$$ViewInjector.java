package com.talmevex.android.trophy.adapters.task;

import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.talmevex.android.trophy.R;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * Binds the six CheckMemberHolder fields. The member_image view must be a CircleImageView, because
 * the border calls in getView depend on that type.
 */
public class CheckMemberAdapter$CheckMemberHolder$$ViewInjector<T extends CheckMemberAdapter.CheckMemberHolder> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each lookup throws if the id is absent from item_check_member. A wrong widget type fails in
    // castView, so a layout change breaks the binding at inflate time rather than later.
    view = (View) finder.findRequiredView(source, R.id.member_select, "field 'mRadioSelect'");
    target.mRadioSelect = (RadioButton) finder.castView(view, R.id.member_select, "field 'mRadioSelect'");
    view = (View) finder.findRequiredView(source, R.id.member_image, "field 'member_image'");
    target.member_image = (CircleImageView) finder.castView(view, R.id.member_image, "field 'member_image'");
    view = (View) finder.findRequiredView(source, R.id.member_name, "field 'mTextName'");
    target.mTextName = (TextView) finder.castView(view, R.id.member_name, "field 'mTextName'");
    view = (View) finder.findRequiredView(source, R.id.member_node, "field 'mTextNode'");
    target.mTextNode = (TextView) finder.castView(view, R.id.member_node, "field 'mTextNode'");
    view = (View) finder.findRequiredView(source, R.id.member_job, "field 'mTextJob'");
    target.mTextJob = (TextView) finder.castView(view, R.id.member_job, "field 'mTextJob'");
    view = (View) finder.findRequiredView(source, R.id.member_time, "field 'mTextTime'");
    target.mTextTime = (TextView) finder.castView(view, R.id.member_time, "field 'mTextTime'");
  }

  /**
   * Clears every view reference set by inject, so a reset holder must be injected again before
   * getView can use it.
   */
  @Override public void reset(T target) {
    target.mRadioSelect = null;
    target.member_image = null;
    target.mTextName = null;
    target.mTextNode = null;
    target.mTextJob = null;
    target.mTextTime = null;
  }
}
