/*
 * Connects a course row holder to its layout. bind looks up each of the four row views by resource
 * id in source, casts it to the holder field's widget type and stores it. unbind sets the same
 * four fields back to null.
 */
package com.talmevex.android.trophy.adapter.task.assign;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.talmevex.android.trophy.R;

public class AssignCourseAdapter$ViewHolder$$ViewBinder<T extends AssignCourseAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails instead of returning null when the id is absent, so the row layout
    // must contain all four ids. The quoted field name labels that failure.
    view = finder.findRequiredView(source, R.id.cb_assign_course, "field 'mCheckbox'");
    target.mCheckbox = finder.castView(view, R.id.cb_assign_course, "field 'mCheckbox'");
    view = finder.findRequiredView(source, R.id.course_icon, "field 'mImageView'");
    target.mImageView = finder.castView(view, R.id.course_icon, "field 'mImageView'");
    view = finder.findRequiredView(source, R.id.course_name, "field 'mTextName'");
    target.mTextName = finder.castView(view, R.id.course_name, "field 'mTextName'");
    view = finder.findRequiredView(source, R.id.course_count, "field 'mCourseCount'");
    target.mCourseCount = finder.castView(view, R.id.course_count, "field 'mCourseCount'");
  }

  /**
   * Clearing the fields means the holder no longer keeps the row's views reachable.
   */
  @Override public void unbind(T target) {
    target.mCheckbox = null;
    target.mImageView = null;
    target.mTextName = null;
    target.mCourseCount = null;
  }
}
