/*
 * Binds the two tab labels and the cursor image of the checklist screen to its fields, wires label
 * clicks to the two fragment-loading methods, and nulls the fields on reset.
 */
package com.talmevex.android.trophy.activities;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.talmevex.android.trophy.R;

public class MyCheckListActivity$$ViewInjector<T extends com.talmevex.android.trophy.activities.MyCheckListActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.check_Label, "field 'waitCheck' and method 'onWaitCheckDisplay'");
    target.waitCheck = (TextView) finder.castView(view, R.id.check_Label, "field 'waitCheck'");
    // MyCheckListActivity.initCursor later sets its own listeners on both labels, and a view keeps
    // only its latest click listener, so after onCreate these debounced handlers no longer run.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onWaitCheckDisplay();
        }
      });
    view = finder.findRequiredView(source, R.id.checking_Label, "field 'checking' and method 'onCheckingDisplay'");
    target.checking = (TextView) finder.castView(view, R.id.checking_Label, "field 'checking'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onCheckingDisplay();
        }
      });
    // Required like the others, so inject fails if the cursor image id is absent from the layout.
    view = finder.findRequiredView(source, R.id.my_check_cursor, "field 'imageView'");
    target.imageView = (ImageView) finder.castView(view, R.id.my_check_cursor, "field 'imageView'");
  }

  @Override public void reset(T target) {
    target.waitCheck = null;
    target.checking = null;
    target.imageView = null;
  }
}
