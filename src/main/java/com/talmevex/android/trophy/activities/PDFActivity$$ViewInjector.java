/*
 * Binds PDFActivity's three views by their ids into its fields and connects each view to its click
 * handler, so the activity does no manual view lookups.
 */
package com.talmevex.android.trophy.activities;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.talmevex.android.trophy.R;

public class PDFActivity$$ViewInjector<T extends com.talmevex.android.trophy.activities.PDFActivity> implements ButterKnife.Injector<T> {
  /**
   * Each required view is looked up, cast into its field and given a listener; findRequiredView
   * throws, with the description naming the field and method, if the layout lacks that id.
   */
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.document_image, "field 'mImageView' and method 'onClickFileImage'");
    target.mImageView = finder.castView(view, R.id.document_image, "field 'mImageView'");
    // The debouncing listener suppresses rapid repeat clicks, so a double tap runs the handler
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClickFileImage();
      }
    });
    view = finder.findRequiredView(source, R.id.next_step, "field 'mSubmitButton' and method 'onNextClick'");
    target.mSubmitButton = finder.castView(view, R.id.next_step, "field 'mSubmitButton'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onNextClick();
      }
    });
    view = finder.findRequiredView(source, R.id.back_to_study, "field 'mBackButton' and method 'back2StudyCoursePage'");
    target.mBackButton = finder.castView(view, R.id.back_to_study, "field 'mBackButton'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.back2StudyCoursePage();
      }
    });
  }

  /**
   * Clears the view references when the activity calls ButterKnife.reset in onDestroy, so the
   * destroyed views are not held.
   */
  @Override public void reset(T target) {
    target.mImageView = null;
    target.mSubmitButton = null;
    target.mBackButton = null;
  }
}
