/*
 * Binds a ContactListItemAdapter.ListItemHolder to the six views of a read-only contact row.
 * inject finds each view by its contact_item id in source and casts it into the matching field.
 * reset nulls those fields again. No listener is registered.
 */
package com.talmevex.android.trophy.adapters.task;

import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.talmevex.android.trophy.R;

public class ContactListItemAdapter$ListItemHolder$$ViewInjector<T extends ContactListItemAdapter.ListItemHolder> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each lookup is required. The description names the field in the error raised when the id is
    // absent or the view has another type.
    view = (View) finder.findRequiredView(source, R.id.contact_item_index, "field 'mContactIndexText'");
    target.mContactIndexText = (TextView) finder.castView(view, R.id.contact_item_index, "field 'mContactIndexText'");

    view = (View) finder.findRequiredView(source, R.id.contact_item_image, "field 'mContactImageView'");
    target.mContactImageView = (ImageView) finder.castView(view, R.id.contact_item_image, "field 'mContactImageView'");

    view = (View) finder.findRequiredView(source, R.id.contact_item_name, "field 'mContactNameText'");
    target.mContactNameText = (TextView) finder.castView(view, R.id.contact_item_name, "field 'mContactNameText'");

    view = (View) finder.findRequiredView(source, R.id.contact_item_node_name, "field 'mContactNodeNameText'");
    target.mContactNodeNameText = (TextView) finder.castView(view, R.id.contact_item_node_name, "field 'mContactNodeNameText'");

    view = (View) finder.findRequiredView(source, R.id.contact_item_job_name, "field 'mContactJobNameText'");
    target.mContactJobNameText = (TextView) finder.castView(view, R.id.contact_item_job_name, "field 'mContactJobNameText'");

    // The label grid is found inside this row's own view, like every other field here.
    view = (View) finder.findRequiredView(source, R.id.contact_item_label, "field 'mContactLabelGrid'");
    target.mContactLabelGrid = (GridView) finder.castView(view, R.id.contact_item_label, "field 'mContactLabelGrid'");
  }

  /**
   * Nulls the same six fields that inject sets.
   */
  @Override public void reset(T target) {
    target.mContactIndexText = null;
    target.mContactImageView = null;
    target.mContactNameText = null;
    target.mContactNodeNameText = null;
    target.mContactJobNameText = null;
    target.mContactLabelGrid = null;
  }
}
