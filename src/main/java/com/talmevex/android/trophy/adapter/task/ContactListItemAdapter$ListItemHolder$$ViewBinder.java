/*
 * Butter Knife binder that fills the six view fields of a ContactListItemAdapter row holder from
 * an item_contact_list row and clears them on unbind. Each id is looked up inside source with
 * findRequiredView, which raises an error naming the field when the view is absent. The view is
 * then cast to the field's declared type. No listeners are attached.
 */
package com.talmevex.android.trophy.adapter.task;

import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.talmevex.android.trophy.R;

public class ContactListItemAdapter$ListItemHolder$$ViewBinder<T extends ContactListItemAdapter.ListItemHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.contact_item_index, "field 'mContactIndexText'");
    target.mContactIndexText = finder.castView(view, R.id.contact_item_index, "field 'mContactIndexText'");
    view = finder.findRequiredView(source, R.id.contact_item_image, "field 'mContactImageView'");
    target.mContactImageView = finder.castView(view, R.id.contact_item_image, "field 'mContactImageView'");
    view = finder.findRequiredView(source, R.id.contact_item_name, "field 'mContactNameText'");
    target.mContactNameText = finder.castView(view, R.id.contact_item_name, "field 'mContactNameText'");
    view = finder.findRequiredView(source, R.id.contact_item_node_name, "field 'mContactNodeNameText'");
    target.mContactNodeNameText = finder.castView(view, R.id.contact_item_node_name, "field 'mContactNodeNameText'");
    view = finder.findRequiredView(source, R.id.contact_item_job_name, "field 'mContactJobNameText'");
    target.mContactJobNameText = finder.castView(view, R.id.contact_item_job_name, "field 'mContactJobNameText'");
    // The label grid is cast to GridView; the adapter sets or clears its SimpleLabelAdapter on
    // each rebind.
    view = finder.findRequiredView(source, R.id.contact_item_label, "field 'mContactLabelGrid'");
    target.mContactLabelGrid = finder.castView(view, R.id.contact_item_label, "field 'mContactLabelGrid'");
  }

  /**
   * Nulling the fields drops the holder's references to the row's views.
   */
  @Override public void unbind(T target) {
    target.mContactIndexText = null;
    target.mContactImageView = null;
    target.mContactNameText = null;
    target.mContactNodeNameText = null;
    target.mContactJobNameText = null;
    target.mContactLabelGrid = null;
  }
}
