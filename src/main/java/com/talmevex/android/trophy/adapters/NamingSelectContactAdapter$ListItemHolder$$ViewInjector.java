/*
 * Wires the six views of one contact row into a NamingSelectContactAdapter.ListItemHolder, and
 * later clears them. inject looks up each view by id in source and casts it into the matching
 * holder field. It also forwards the checkbox's checked-change events to the holder's
 * onCheckedChanged. reset nulls the same six fields.
 */
package com.talmevex.android.trophy.adapters;

import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.talmevex.android.trophy.R;

public class NamingSelectContactAdapter$ListItemHolder$$ViewInjector<T extends NamingSelectContactAdapter.ListItemHolder> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.contact_index, "field 'mContactIndexText'");
    target.mContactIndexText = finder.castView(view, R.id.contact_index, "field 'mContactIndexText'");
    // The lookup description names both the field and the method because this one checkbox view
    // feeds the field and also receives the listener.
    view = finder.findRequiredView(source, R.id.contact_check, "field 'mContactCheckbox' and method 'onCheckedChanged'");
    target.mContactCheckbox = finder.castView(view, R.id.contact_check, "field 'mContactCheckbox'");
    ((CompoundButton) view).setOnCheckedChangeListener(
      new CompoundButton.OnCheckedChangeListener() {
        @Override public void onCheckedChanged(
          CompoundButton p0,
          boolean p1
        ) {
          // Every state change is forwarded, including ones caused by the adapter's own setChecked
          // calls in getView, since CompoundButton notifies its listener whenever the checked
          // state actually changes.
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
  }

  /**
   * Only the field references are dropped here; the listener set on the checkbox stays attached to
   * the view.
   */
  @Override public void reset(T target) {
    target.mContactIndexText = null;
    target.mContactCheckbox = null;
    target.mContactImageView = null;
    target.mContactNameText = null;
    target.mContactNodeNameText = null;
    target.mContactJobNameText = null;
  }
}
