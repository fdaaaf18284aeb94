/*
 * Binds the six views of a test-member row holder. bind finds each view by id in the inflated row
 * and casts it to the field's type: a RadioButton, four TextViews and an ImageView. It then stores
 * each view in the matching field, and unbind sets all six fields back to null. ButterKnife.bind
 * in the holder's constructor locates this class by its name and runs bind once for each new row.
 */
package com.talmevex.android.trophy.adapter.task;

import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.talmevex.android.trophy.R;

public class TestMemberAdapter$TestMemberHolder$$ViewBinder<T extends TestMemberAdapter.TestMemberHolder> implements ButterKnife.ViewBinder<T> {

  @Override
  public void bind(final ButterKnife.Finder finder, T target, Object source) {
    View view;
    // If the layout lacks this id, findRequiredView fails with an error that quotes the field
    // description.
    view = finder.findRequiredView(source, R.id.member_select, "field 'mRadioSelect'");
    target.mRadioSelect = finder.castView(view, R.id.member_select, "field 'mRadioSelect'");
    view = finder.findRequiredView(source, R.id.member_name, "field 'mTextName'");
    target.mTextName = finder.castView(view, R.id.member_name, "field 'mTextName'");
    view = finder.findRequiredView(source, R.id.member_node, "field 'mTextNode'");
    target.mTextNode = finder.castView(view, R.id.member_node, "field 'mTextNode'");
    view = finder.findRequiredView(source, R.id.member_job, "field 'mTextJob'");
    target.mTextJob = finder.castView(view, R.id.member_job, "field 'mTextJob'");
    view = finder.findRequiredView(source, R.id.member_time, "field 'mTextTime'");
    target.mTextTime = finder.castView(view, R.id.member_time, "field 'mTextTime'");
    view = finder.findRequiredView(source, R.id.member_image, "field 'member_image'");
    target.member_image = finder.castView(view, R.id.member_image, "field 'member_image'");
  }

  @Override public void unbind(T target) {
    target.mRadioSelect = null;
    target.mTextName = null;
    target.mTextNode = null;
    target.mTextJob = null;
    target.mTextTime = null;
    target.member_image = null;
  }
}
