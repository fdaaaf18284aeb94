/*
 * Binds and releases the two views of an AllSubordinateViewHolder. inject finds check_title and
 * check_icon in the source view, cast to the holder's field types, and fails with the quoted field
 * name if either id is missing. reset nulls both fields so the holder drops its view references.
 */
package com.talmevex.android.trophy.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.talmevex.android.trophy.R;

public class MyAllSubordinateAdapter$AllSubordinateViewHolder$$ViewInjector<T extends MyAllSubordinateAdapter.AllSubordinateViewHolder>
  implements ButterKnife.Injector<T>
{
  @Override
  public void inject(ButterKnife.Finder finder, T target, Object source)
  {
    target.mTextTitle = ((TextView)finder.castView((View)finder.findRequiredView(source, R.id.check_title, "field 'mTextTitle'"), R.id.check_title, "field 'mTextTitle'"));
    target.check_icon = ((ImageView)finder.castView((View)finder.findRequiredView(source, R.id.check_icon, "field 'check_icon'"), R.id.check_icon, "field 'check_icon'"));
  }

  @Override
  public void reset(T target)
  {
    target.mTextTitle = null;
    target.check_icon = null;
  }
}
