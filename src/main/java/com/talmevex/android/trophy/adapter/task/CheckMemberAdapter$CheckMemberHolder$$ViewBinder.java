/*
 * Looks up each view that CheckMemberHolder needs from a member row by resource id and stores it,
 * cast to the field's type, into the holder; unbind clears those same six fields. ButterKnife.bind
 * on a CheckMemberHolder reaches this class by its name, so the holder's fields are set before the
 * adapter reads them.
 */
package com.talmevex.android.trophy.adapter.task;

import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.talmevex.android.trophy.R;

public class CheckMemberAdapter$CheckMemberHolder$$ViewBinder<T extends CheckMemberAdapter.CheckMemberHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView fails, quoting the field name, when an id is absent from the source. So a row
   * layout missing any of these six ids stops binding instead of leaving a null field; castView
   * then converts to the field's declared type.
   */
  @Override public void bind(final ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.member_select, "field 'mRadioSelect'");
    target.mRadioSelect = finder.castView(view, R.id.member_select, "field 'mRadioSelect'");
    view = finder.findRequiredView(source, R.id.member_image, "field 'member_image'");
    target.member_image = finder.castView(view, R.id.member_image, "field 'member_image'");
    view = finder.findRequiredView(source, R.id.member_name, "field 'mTextName'");
    target.mTextName = finder.castView(view, R.id.member_name, "field 'mTextName'");
    view = finder.findRequiredView(source, R.id.member_node, "field 'mTextNode'");
    target.mTextNode = finder.castView(view, R.id.member_node, "field 'mTextNode'");
    view = finder.findRequiredView(source, R.id.member_job, "field 'mTextJob'");
    target.mTextJob = finder.castView(view, R.id.member_job, "field 'mTextJob'");
    view = finder.findRequiredView(source, R.id.member_time, "field 'mTextTime'");
    target.mTextTime = finder.castView(view, R.id.member_time, "field 'mTextTime'");
  }

  /**
   * Nulls each bound field so the holder no longer refers to the row's views; bind must run again
   * before the holder fills a row.
   */
  @Override public void unbind(T target) {
    target.mRadioSelect = null;
    target.member_image = null;
    target.mTextName = null;
    target.mTextNode = null;
    target.mTextJob = null;
    target.mTextTime = null;
  }
}
