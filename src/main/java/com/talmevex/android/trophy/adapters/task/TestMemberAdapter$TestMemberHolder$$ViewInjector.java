/*
 * Connects a TestMemberHolder to the six views of one member row, and disconnects it again. inject
 * looks each view up by id in the source through ButterKnife's Finder and casts it to the field's
 * type, so the row layout must contain all six ids with matching view classes; the quoted field
 * names only label the error raised when one is missing or of the wrong class. reset sets the same
 * six fields back to null.
 */
package com.talmevex.android.trophy.adapters.task;

import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.talmevex.android.trophy.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class TestMemberAdapter$TestMemberHolder$$ViewInjector<T extends TestMemberAdapter.TestMemberHolder>
        implements ButterKnife.Injector<T> {
  /**
   * The holder's fields have no access modifier, so they are package-private, which lets this
   * class in the same package assign them directly.
   */
  @Override public void inject(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.member_select, "field 'mRadioSelect'");
    target.mRadioSelect = (RadioButton) finder.castView(view, R.id.member_select, "field 'mRadioSelect'");
    view = finder.findRequiredView(source, R.id.member_name, "field 'mTextName'");
    target.mTextName = (TextView) finder.castView(view, R.id.member_name, "field 'mTextName'");
    view = finder.findRequiredView(source, R.id.member_node, "field 'mTextNode'");
    target.mTextNode = (TextView) finder.castView(view, R.id.member_node, "field 'mTextNode'");
    view = finder.findRequiredView(source, R.id.member_job, "field 'mTextJob'");
    target.mTextJob = (TextView) finder.castView(view, R.id.member_job, "field 'mTextJob'");
    view = finder.findRequiredView(source, R.id.member_time, "field 'mTextTime'");
    target.mTextTime = (TextView) finder.castView(view, R.id.member_time, "field 'mTextTime'");
    view = finder.findRequiredView(source, R.id.member_image, "field 'member_image'");
    target.member_image = (CircleImageView) finder.castView(view, R.id.member_image, "field 'member_image'");
  }

  @Override public void reset(T target) {
    target.mRadioSelect = null;
    target.mTextName = null;
    target.mTextNode = null;
    target.mTextJob = null;
    target.mTextTime = null;
    target.member_image = null;
  }
}
