/*
 * Connects MyCheckListActivity's three view fields to its layout. bind looks up each required view
 * by id in the given source, casts it to the field's type and assigns it. unbind clears the same
 * three fields. bind must run before the activity touches waitCheck, checking or imageView.
 */
package com.talmevex.android.trophy.activities.task.check;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.talmevex.android.trophy.R;

public class MyCheckListActivity$$ViewBinder<T extends com.talmevex.android.trophy.activities.task.check.MyCheckListActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.check_Label, "field 'waitCheck'");
    target.waitCheck = finder.castView(view, R.id.check_Label, "field 'waitCheck'");
    view = finder.findRequiredView(source, R.id.checking_Label, "field 'checking'");
    target.checking = finder.castView(view, R.id.checking_Label, "field 'checking'");
    view = finder.findRequiredView(source, R.id.my_check_cursor, "field 'imageView'");
    target.imageView = finder.castView(view, R.id.my_check_cursor, "field 'imageView'");
  }

  /**
   * Setting the fields to null drops the target's references to the views it was bound to.
   */
  @Override public void unbind(T target) {
    target.waitCheck = null;
    target.checking = null;
    target.imageView = null;
  }
}
