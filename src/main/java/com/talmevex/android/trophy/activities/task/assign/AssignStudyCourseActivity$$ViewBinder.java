/*
 * Connects the views of the course-assignment screen to fields and click handlers in
 * AssignStudyCourseActivity through ButterKnife's Finder, and clears those fields again on unbind.
 * bind finds each required view by its id and casts it into the matching field. For check_btn,
 * select_date, submit and add_account it also sets a DebouncingOnClickListener that calls the
 * activity's handler. add_account gets only a listener and no field. unbind nulls the seven view
 * fields that bind filled.
 */
package com.talmevex.android.trophy.activities.task.assign;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.talmevex.android.trophy.R;

public class AssignStudyCourseActivity$$ViewBinder<T extends AssignStudyCourseActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each quoted description names the field or method the id serves, and findRequiredView puts
    // it in the error it throws when the view is absent.
    view = finder.findRequiredView(source, R.id.course_img, "field 'mImageView'");
    target.mImageView = finder.castView(view, R.id.course_img, "field 'mImageView'");
    view = finder.findRequiredView(source, R.id.course_name, "field 'mTextName'");
    target.mTextName = finder.castView(view, R.id.course_name, "field 'mTextName'");
    view = finder.findRequiredView(source, R.id.assign_time, "field 'mTextTime'");
    target.mTextTime = finder.castView(view, R.id.assign_time, "field 'mTextTime'");
    view = finder.findRequiredView(source, R.id.account_list, "field 'mListView'");
    target.mListView = finder.castView(view, R.id.account_list, "field 'mListView'");
    view = finder.findRequiredView(source, R.id.check_btn, "field 'mCheckBox' and method 'onCheck'");
    target.mCheckBox = finder.castView(view, R.id.check_btn, "field 'mCheckBox'");
    // The listener goes on the view that was just found, so check_btn both fills mCheckBox and
    // passes the clicked view to onCheck.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(android.view.View p0) {
          target.onCheck(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.select_date, "field 'mEditDate' and method 'onDatePick'");
    target.mEditDate = finder.castView(view, R.id.select_date, "field 'mEditDate'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(android.view.View p0) {
          target.onDatePick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.submit, "field 'submit' and method 'onSubmit'");
    target.submit = finder.castView(view, R.id.submit, "field 'submit'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(android.view.View p0) {
          // This handler drops the clicked view because onSubmit takes no argument, and the same
          // holds for onAddAccount below.
          target.onSubmit();
        }
      });
    view = finder.findRequiredView(source, R.id.add_account, "method 'onAddAccount'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(android.view.View p0) {
          target.onAddAccount();
        }
      });
  }

  /**
   * Only the fields are cleared here. The listeners set in bind are not removed from their views.
   */
  @Override public void unbind(T target) {
    target.mImageView = null;
    target.mTextName = null;
    target.mTextTime = null;
    target.mListView = null;
    target.mCheckBox = null;
    target.mEditDate = null;
    target.submit = null;
  }
}
