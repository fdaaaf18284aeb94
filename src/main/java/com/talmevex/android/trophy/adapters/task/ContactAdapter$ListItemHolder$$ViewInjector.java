/*
 * Binds a ContactAdapter.ListItemHolder to the views of one contact row. inject looks up each of
 * seven views by id in source and casts it into the matching holder field. It also wires the
 * checkbox so that every check change is passed to the holder's onCheckedChanged. reset drops all
 * seven references again. inject must run before any holder field is read; the holder calls it
 * through ButterKnife.inject in its constructor.
 */
package com.talmevex.android.trophy.adapters.task;

import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.talmevex.android.trophy.R;

public class ContactAdapter$ListItemHolder$$ViewInjector<T extends ContactAdapter.ListItemHolder> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each lookup is required. The quoted description names the field in the error raised when the
    // row layout lacks the id or the view has another type.
    view = (View) finder.findRequiredView(source, R.id.contact_index, "field 'mContactIndexText'");
    target.mContactIndexText = (TextView) finder.castView(view, R.id.contact_index, "field 'mContactIndexText'");

    // One lookup serves both the field and the listener, so the description names both.
    view = (View) finder.findRequiredView(source, R.id.contact_check, "field 'mContactCheckbox' and method 'onCheckedChanged'");
    target.mContactCheckbox = (CheckBox) finder.castView(view, R.id.contact_check, "field 'mContactCheckbox'");
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override public void onCheckedChanged(
          CompoundButton p0,
          boolean p1) {
        target.onCheckedChanged(p0, p1);
      }
    });

    view = (View) finder.findRequiredView(source, R.id.contact_image, "field 'mContactImageView'");
    target.mContactImageView = (ImageView) finder.castView(view, R.id.contact_image, "field 'mContactImageView'");

    view = (View) finder.findRequiredView(source, R.id.contact_name, "field 'mContactNameText'");
    target.mContactNameText = (TextView) finder.castView(view, R.id.contact_name, "field 'mContactNameText'");

    view = (View) finder.findRequiredView(source, R.id.contact_node_name, "field 'mContactNodeNameText'");
    target.mContactNodeNameText = (TextView) finder.castView(view, R.id.contact_node_name, "field 'mContactNodeNameText'");

    view = (View) finder.findRequiredView(source, R.id.contact_job_name, "field 'mContactJobNameText'");
    target.mContactJobNameText = (TextView) finder.castView(view, R.id.contact_job_name, "field 'mContactJobNameText'");

    view = (View) finder.findRequiredView(source, R.id.contact_item_label, "field 'mContactLabelGrid'");
    target.mContactLabelGrid = (GridView) finder.castView(view, R.id.contact_item_label, "field 'mContactLabelGrid'");
  }

  /**
   * Only the fields set by inject are nulled; the listener stays on the checkbox.
   */
  @Override public void reset(T target) {
    target.mContactIndexText = null;
    target.mContactCheckbox = null;
    target.mContactImageView = null;
    target.mContactNameText = null;
    target.mContactNodeNameText = null;
    target.mContactJobNameText = null;
    target.mContactLabelGrid = null;
  }
}
