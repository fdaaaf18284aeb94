/*
 * Binds three views of the study course screen by resource id into the activity's fields and sends
 * clicks on the cache button to cacheCourse. unbind nulls the same three fields so the activity
 * stops holding the views.
 */
package com.talmevex.android.trophy.activities.course;

import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.talmevex.android.trophy.R;

public class StudyCourseActivity$$ViewBinder<T extends StudyCourseActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws with the quoted description when the id is absent from the bound
    // layout, so each of these ids must exist in the activity's content view.
    view = finder.findRequiredView(source, R.id.study_note, "field 'mTextStudyNote'");
    target.mTextStudyNote = (TextView) finder.castView(view, R.id.study_note, "field 'mTextStudyNote'");
    view = finder.findRequiredView(source, R.id.cache_course, "field 'mButtonCache' and method 'cacheCourse'");
    target.mButtonCache = (Button) finder.castView(view, R.id.cache_course, "field 'mButtonCache'");
    // The listener goes on the same view object assigned to mButtonCache. The debouncing listener
    // ignores a second click that arrives before it re-enables itself, so one double tap does not
    // start and then cancel caching.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.cacheCourse();
        }
      });
    view = finder.findRequiredView(source, R.id.lv_classes, "field 'lv_classes'");
    target.lv_classes = (ListView) finder.castView(view, R.id.lv_classes, "field 'lv_classes'");
  }

  @Override public void unbind(T target) {
    target.mTextStudyNote = null;
    target.mButtonCache = null;
    target.lv_classes = null;
  }
}
