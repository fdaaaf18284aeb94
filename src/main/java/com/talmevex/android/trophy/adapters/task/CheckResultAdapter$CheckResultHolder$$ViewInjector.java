/*
 * Binds the icon, title and time views of a check result row into a CheckResultHolder, casting
 * each view to its field's type. reset sets the three fields back to null.
 */
package com.talmevex.android.trophy.adapters.task;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.talmevex.android.trophy.R;

public class CheckResultAdapter$CheckResultHolder$$ViewInjector<T extends CheckResultAdapter.CheckResultHolder> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, T target, Object source) {
    View view;
    // The icon has to be bound first, because the holder's constructor reads its drawable right
    // after inject and keeps it as the default icon.
    view = finder.findRequiredView(source, R.id.check_icon, "field 'mImageIcon'");
    target.mImageIcon = finder.castView(view, R.id.check_icon, "field 'mImageIcon'");
    view = finder.findRequiredView(source, R.id.check_title, "field 'mTextTitle'");
    target.mTextTitle = finder.castView(view, R.id.check_title, "field 'mTextTitle'");
    view = finder.findRequiredView(source, R.id.check_time, "field 'mTextTime'");
    target.mTextTime = finder.castView(view, R.id.check_time, "field 'mTextTime'");
  }

  @Override public void reset(T target) {
    target.mImageIcon = null;
    target.mTextTitle = null;
    target.mTextTime = null;
  }
}
