/*
 * Binds ClassFinishResultActivity's two tab labels and its cursor image, and sets a click listener
 * on each label. The listeners call setResultBumen or setResultAll. The activity's initCursor runs
 * after inject and calls setOnClickListener on the same two labels, which replaces these listeners
 * with page switches. reset nulls the three fields but leaves whatever listener is set on the
 * views.
 */
package com.talmevex.android.trophy.activities;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.talmevex.android.trophy.R;

public class ClassFinishResultActivity$$ViewInjector<T extends com.talmevex.android.trophy.activities.ClassFinishResultActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.class_result_bumen_Label, "field 'resultBumen' and method 'setResultBumen'");
    target.resultBumen = finder.castView(view, R.id.class_result_bumen_Label, "field 'resultBumen'");
    // ButterKnife's debouncing listener collapses rapid repeated taps into one doClick. This
    // listener stays in place only until the activity sets its own.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.setResultBumen();
        }
      });
    view = finder.findRequiredView(source, R.id.class_result_all_Label, "field 'resultAll' and method 'setResultAll'");
    target.resultAll = finder.castView(view, R.id.class_result_all_Label, "field 'resultAll'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.setResultAll();
        }
      });
    view = finder.findRequiredView(source, R.id.my_result_cursor, "field 'imageView'");
    target.imageView = finder.castView(view, R.id.my_result_cursor, "field 'imageView'");
  }

  @Override public void reset(T target) {
    target.resultBumen = null;
    target.resultAll = null;
    target.imageView = null;
  }
}
