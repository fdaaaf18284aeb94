/*
 * Wires the three views of a third-party login row into a ListItemHolder and routes taps on the
 * unbind button to the holder's unbind method. The reverse method clears the view fields again.
 */
package com.talmevex.android.trophy.adapter.me;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.talmevex.android.trophy.R;

public class Bind3LoginAdapter$ListItemHolder$$ViewBinder<T extends Bind3LoginAdapter.ListItemHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.bind_image, "field 'mImageView'");
    target.mImageView = finder.castView(view, R.id.bind_image, "field 'mImageView'");
    view = finder.findRequiredView(source, R.id.bind_name, "field 'mTextName'");
    target.mTextName = finder.castView(view, R.id.bind_name, "field 'mTextName'");
    view = finder.findRequiredView(source, R.id.unbind, "field 'mButtonUnbind' and method 'unbind'");
    target.mButtonUnbind = finder.castView(view, R.id.unbind, "field 'mButtonUnbind'");
    // The debouncing listener drops repeated taps in quick succession and passes the tapped button
    // on, so the holder can read the row's entity from its tag.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.unbind(p0);
      }
    });
  }

  /**
   * Only nulls the fields; the click listener set in bind stays on the button.
   */
  @Override public void unbind(T target) {
    target.mImageView = null;
    target.mTextName = null;
    target.mButtonUnbind = null;
  }
}
