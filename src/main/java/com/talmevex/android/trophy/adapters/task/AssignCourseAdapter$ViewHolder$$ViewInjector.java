/*
 * Binds the course row's icon, name, date text and two buttons to an
 * AssignCourseAdapter.ViewHolder, and sends clicks on the assign and study buttons to its
 * assignCourse and studyCourse methods; reset clears the fields. The holder's constructor runs
 * this binding, so the fields exist before render or the click handlers use them.
 */
package com.talmevex.android.trophy.adapters.task;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.talmevex.android.trophy.R;

public class AssignCourseAdapter$ViewHolder$$ViewInjector<T extends AssignCourseAdapter.ViewHolder> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.course_icon, "field 'mImageView'");
    target.mImageView = finder.castView(view, R.id.course_icon, "field 'mImageView'");
    view = finder.findRequiredView(source, R.id.course_name, "field 'mTextName'");
    target.mTextName = finder.castView(view, R.id.course_name, "field 'mTextName'");
    view = finder.findRequiredView(source, R.id.course_assign, "field 'mBtnAssign' and method 'assignCourse'");
    target.mBtnAssign = finder.castView(view, R.id.course_assign, "field 'mBtnAssign'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.assignCourse(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.course_study, "field 'mBtnStudy' and method 'studyCourse'");
    target.mBtnStudy = finder.castView(view, R.id.course_study, "field 'mBtnStudy'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.studyCourse(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.assign_time, "field 'mTextTime'");
    target.mTextTime = finder.castView(view, R.id.assign_time, "field 'mTextTime'");
  }

  /**
   * Only the bound fields are cleared; the click listeners stay on the buttons.
   */
  @Override public void reset(T target) {
    target.mImageView = null;
    target.mTextName = null;
    target.mBtnAssign = null;
    target.mBtnStudy = null;
    target.mTextTime = null;
  }
}
