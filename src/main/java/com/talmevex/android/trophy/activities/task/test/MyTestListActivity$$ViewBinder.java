/*
 * Binds MyTestListActivity's two tab labels and its cursor image by id into its fields, and fails
 * if any id is missing from the source. The activity attaches the label click listeners itself in
 * initCursor.
 */
package com.talmevex.android.trophy.activities.task.test;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.talmevex.android.trophy.R;

public class MyTestListActivity$$ViewBinder<T extends MyTestListActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.new_test_Label, "field 'newTest'");
    target.newTest = finder.castView(view, R.id.new_test_Label, "field 'newTest'");
    view = finder.findRequiredView(source, R.id.new_do_Label, "field 'newDo'");
    target.newDo = finder.castView(view, R.id.new_do_Label, "field 'newDo'");
    view = finder.findRequiredView(source, R.id.my_cursor, "field 'imageView'");
    target.imageView = finder.castView(view, R.id.my_cursor, "field 'imageView'");
  }

  /**
   * After unbind, newTest, newDo and imageView are null, so later code that touches them would act
   * on null.
   */
  @Override public void unbind(T target) {
    target.newTest = null;
    target.newDo = null;
    target.imageView = null;
  }
}
