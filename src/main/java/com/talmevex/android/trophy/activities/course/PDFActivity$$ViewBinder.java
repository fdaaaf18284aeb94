/*
 * Connects PDFActivity's layout to its fields and click handlers: bind looks up the document
 * image, next-step and back buttons by id, stores each in its field and attaches a debouncing
 * listener that calls the matching method, and unbind clears the fields again.
 */
package com.talmevex.android.trophy.activities.course;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.talmevex.android.trophy.R;

public class PDFActivity$$ViewBinder<T extends PDFActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws instead of returning null when the id is missing; the description
    // string names the field and method for that error message.
    view = finder.findRequiredView(source, R.id.document_image, "field 'mImageView' and method 'onClickFileImage'");
    target.mImageView = finder.castView(view, R.id.document_image, "field 'mImageView'");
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
   * Only the fields are cleared; the listeners stay on the views and still capture the target
   * until the views are released.
   */
  @Override public void unbind(T target) {
    target.mImageView = null;
    target.mSubmitButton = null;
    target.mBackButton = null;
  }
}
