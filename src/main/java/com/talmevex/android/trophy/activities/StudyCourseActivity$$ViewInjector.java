/*
 * Binds the study course screen's three views to the activity's fields by id and fails if any is
 * missing. Taps on the cache button go to cacheCourse through a listener that drops quick repeat
 * taps, and reset clears the fields again.
 */
package com.talmevex.android.trophy.activities;

import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.talmevex.android.trophy.R;

public class StudyCourseActivity$$ViewInjector<T extends com.talmevex.android.trophy.activities.StudyCourseActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.study_note, "field 'mTextStudyNote'");
    target.mTextStudyNote = finder.castView(view, R.id.study_note, "field 'mTextStudyNote'");
    view = finder.findRequiredView(source, R.id.cache_course, "field 'mButtonCache' and method 'cacheCourse'");
    target.mButtonCache = finder.castView(view, R.id.cache_course, "field 'mButtonCache'");
    // The listener goes on the same view just cast into mButtonCache, so the field and the click
    // handler share one button.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.cacheCourse();
      }
    });
    view = finder.findRequiredView(source, R.id.lv_classes, "field 'lv_classes'");
    target.lv_classes = finder.castView(view, R.id.lv_classes, "field 'lv_classes'");
  }

  /**
   * Nulls only the three bound fields; the click listener set in inject is left on the view.
   */
  @Override public void reset(T target) {
    target.mTextStudyNote = null;
    target.mButtonCache = null;
    target.lv_classes = null;
  }
}
