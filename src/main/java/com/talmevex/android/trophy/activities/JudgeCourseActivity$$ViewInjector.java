/*
 * Binds the evaluation screen's list view into its field and connects the submit button to
 * onJudgeCourseClick through ButterKnife's debouncing listener, which drops clicks that repeat in
 * quick succession. Both views are required. reset nulls only the list field; the button keeps its
 * listener.
 */
package com.talmevex.android.trophy.activities;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.talmevex.android.trophy.R;
import com.talmevex.android.trophy.widget.NoScrollListView;

public class JudgeCourseActivity$$ViewInjector<T extends JudgeCourseActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.judge_content_list, "field 'mListView'");
    target.mListView = (NoScrollListView) finder.castView(view, R.id.judge_content_list, "field 'mListView'");
    view = finder.findRequiredView(source, R.id.judge_course_submit, "method 'onJudgeCourseClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onJudgeCourseClick();
        }
      });
  }

  @Override public void reset(T target) {
    target.mListView = null;
  }
}
