/*
 * Binds JudgeCourseActivity's list field and submit click to its layout: bind finds the list view
 * and casts it into mListView, then installs a debouncing listener on the submit button that calls
 * onJudgeCourseClick; unbind clears mListView.
 */
package com.talmevex.android.trophy.activities.course;

import android.view.View;

import butterknife.ButterKnife;

import com.talmevex.android.trophy.R;

public class JudgeCourseActivity$$ViewBinder<T extends com.talmevex.android.trophy.activities.course.JudgeCourseActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.judge_content_list, "field 'mListView'");
    target.mListView = finder.castView(view, R.id.judge_content_list, "field 'mListView'");
    // The submit button has no field, so it is looked up only to attach the listener, and unbind
    // has nothing to clear for it.
    view = finder.findRequiredView(source, R.id.judge_course_submit, "method 'onJudgeCourseClick'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.onJudgeCourseClick();
      }
    });
  }

  @Override public void unbind(T target) {
    target.mListView = null;
  }
}
