/*
 * Binds the title text and icon of one class row into a
 * MySubordinateAdapter.SubordinateListViewHolder by id lookup, failing with the quoted field name
 * if either view is absent.
 */
package com.talmevex.android.trophy.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.talmevex.android.trophy.R;

public class MySubordinateAdapter$SubordinateListViewHolder$$ViewInjector<T extends MySubordinateAdapter.SubordinateListViewHolder>
    implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.check_title, "field 'mTextTitle'");
    target.mTextTitle = finder.castView(view, R.id.check_title, "field 'mTextTitle'");
    view = finder.findRequiredView(source, R.id.check_icon, "field 'check_icon'");
    target.check_icon = finder.castView(view, R.id.check_icon, "field 'check_icon'");
  }

  /**
   * Nulls the two references that inject set.
   */
  @Override public void reset(T target) {
    target.mTextTitle = null;
    target.check_icon = null;
  }
}
