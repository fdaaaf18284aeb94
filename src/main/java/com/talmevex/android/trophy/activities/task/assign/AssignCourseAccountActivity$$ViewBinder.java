/*
 * Binds the five views of the course-assignment screen from their layout IDs into the activity's
 * fields, and attaches click handlers that call onSubmit and onAddAccount. ButterKnife.bind runs
 * bind once the content view is set, and ButterKnife.unbind runs unbind from onDestroy.
 */
package com.talmevex.android.trophy.activities.task.assign;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.talmevex.android.trophy.R;

public class AssignCourseAccountActivity$$ViewBinder<T extends com.talmevex.android.trophy.activities.task.assign.AssignCourseAccountActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the ID is absent from the layout, and the quoted text names the
    // member in that error.
    view = finder.findRequiredView(source, R.id.course_img, "field 'mImageView'");
    target.mImageView = finder.castView(view, R.id.course_img, "field 'mImageView'");
    view = finder.findRequiredView(source, R.id.course_name, "field 'mTextName'");
    target.mTextName = finder.castView(view, R.id.course_name, "field 'mTextName'");
    view = finder.findRequiredView(source, R.id.assign_time, "field 'mTextTime'");
    target.mTextTime = finder.castView(view, R.id.assign_time, "field 'mTextTime'");
    view = finder.findRequiredView(source, R.id.account_list, "field 'mListView'");
    target.mListView = finder.castView(view, R.id.account_list, "field 'mListView'");
    // The submit button is both a field and a click target, so its lookup text names both.
    view = finder.findRequiredView(source, R.id.submit, "field 'submit' and method 'onSubmit'");
    target.submit = finder.castView(view, R.id.submit, "field 'submit'");
    // DebouncingOnClickListener drops further clicks until the current one has been handled, so a
    // quick double tap calls onSubmit once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSubmit();
      }
    });
    // add_account is bound only as a click target, with no field, so unbind has nothing to clear
    // for it.
    view = finder.findRequiredView(source, R.id.add_account, "method 'onAddAccount'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAddAccount();
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Only the fields are cleared. The listeners stay on the views, and they reach the activity
    // through the captured target.
    target.mImageView = null;
    target.mTextName = null;
    target.mTextTime = null;
    target.mListView = null;
    target.submit = null;
  }
}
