/*
 * Binds an InsertableContactAdapter.ListItemHolder to its row. inject fills five view fields from
 * source by id and routes clicks on the insert button to onInsertContactClick. reset clears the
 * five fields.
 */
package com.talmevex.android.trophy.adapters.task;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.talmevex.android.trophy.R;

public class InsertableContactAdapter$ListItemHolder$$ViewInjector<T extends InsertableContactAdapter.ListItemHolder> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each lookup is required. A missing id or a wrong view type raises an error whose description
    // names the field.
    view = (View) finder.findRequiredView(source, R.id.contact_image, "field 'mContactImageView'");
    target.mContactImageView = (ImageView) finder.castView(view, R.id.contact_image, "field 'mContactImageView'");

    view = (View) finder.findRequiredView(source, R.id.contact_name, "field 'mContactNameText'");
    target.mContactNameText = (TextView) finder.castView(view, R.id.contact_name, "field 'mContactNameText'");

    view = (View) finder.findRequiredView(source, R.id.contact_nick_name, "field 'mNickNameText'");
    target.mNickNameText = (TextView) finder.castView(view, R.id.contact_nick_name, "field 'mNickNameText'");

    view = (View) finder.findRequiredView(source, R.id.contact_mobile, "field 'mMobileText'");
    target.mMobileText = (TextView) finder.castView(view, R.id.contact_mobile, "field 'mMobileText'");

    view = (View) finder.findRequiredView(source, R.id.insert_contact, "field 'mInsertButton' and method 'onInsertContactClick'");
    target.mInsertButton = (Button) finder.castView(view, R.id.insert_contact, "field 'mInsertButton'");
    // ButterKnife's debouncing listener ignores clicks that arrive in quick succession. It then
    // calls doClick, which passes the clicked view on to the holder.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onInsertContactClick(p0);
      }
    });
  }

  /**
   * Nulls the fields only; the click listener stays on the button.
   */
  @Override public void reset(T target) {
    target.mContactImageView = null;
    target.mContactNameText = null;
    target.mNickNameText = null;
    target.mMobileText = null;
    target.mInsertButton = null;
  }
}
