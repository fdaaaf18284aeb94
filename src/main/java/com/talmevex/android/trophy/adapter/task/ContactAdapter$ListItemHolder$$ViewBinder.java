/*
 * Butter Knife binder for a ContactAdapter row holder: it fills seven view fields from the row
 * view and wires the contact checkbox's check events to the holder. Each field is looked up with
 * findRequiredView, which fails naming the field when the id is absent, and then cast to the
 * field's type. unbind nulls the fields.
 */
package com.talmevex.android.trophy.adapter.task;

import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.talmevex.android.trophy.R;

public class ContactAdapter$ListItemHolder$$ViewBinder<T extends ContactAdapter.ListItemHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.contact_index, "field 'mContactIndexText'");
    target.mContactIndexText = finder.castView(view, R.id.contact_index, "field 'mContactIndexText'");
    // The checkbox is both a field and an event source, so after the cast it gets a listener that
    // forwards every change to the holder's onCheckedChanged.
    view = finder.findRequiredView(source, R.id.contact_check, "field 'mContactCheckbox' and method 'onCheckedChanged'");
    target.mContactCheckbox = finder.castView(view, R.id.contact_check, "field 'mContactCheckbox'");
    ((CompoundButton) view).setOnCheckedChangeListener(
      new CompoundButton.OnCheckedChangeListener() {
        @Override public void onCheckedChanged(
          CompoundButton p0,
          boolean p1
        ) {
          // p1 is the new checked state. The listener also runs when code calls setChecked and the
          // state changes, so the holder reads the row position from the button's tag; that tag is
          // set before setChecked in getView.
          target.onCheckedChanged(p0, p1);
        }
      });
    view = finder.findRequiredView(source, R.id.contact_image, "field 'mContactImageView'");
    target.mContactImageView = finder.castView(view, R.id.contact_image, "field 'mContactImageView'");
    view = finder.findRequiredView(source, R.id.contact_name, "field 'mContactNameText'");
    target.mContactNameText = finder.castView(view, R.id.contact_name, "field 'mContactNameText'");
    view = finder.findRequiredView(source, R.id.contact_node_name, "field 'mContactNodeNameText'");
    target.mContactNodeNameText = finder.castView(view, R.id.contact_node_name, "field 'mContactNodeNameText'");
    view = finder.findRequiredView(source, R.id.contact_job_name, "field 'mContactJobNameText'");
    target.mContactJobNameText = finder.castView(view, R.id.contact_job_name, "field 'mContactJobNameText'");
    view = finder.findRequiredView(source, R.id.contact_item_label, "field 'mContactLabelGrid'");
    target.mContactLabelGrid = finder.castView(view, R.id.contact_item_label, "field 'mContactLabelGrid'");
  }

  @Override public void unbind(T target) {
    target.mContactIndexText = null;
    target.mContactCheckbox = null;
    target.mContactImageView = null;
    target.mContactNameText = null;
    target.mContactNodeNameText = null;
    target.mContactJobNameText = null;
    target.mContactLabelGrid = null;
  }
}
