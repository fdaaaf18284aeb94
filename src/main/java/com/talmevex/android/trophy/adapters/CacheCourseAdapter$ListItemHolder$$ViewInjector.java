/*
 * Binds the views of one cached-course row to its holder through ButterKnife's Injector interface:
 * inject looks up each view by id under source, casts it to the field's type and stores it, and
 * reset clears the same fields. The clear button and the row's holder view each get a debouncing
 * click listener that calls clearCache with the clicked view, so a tap on either one removes the
 * cache whose class id is stored in that view's tag.
 */
package com.talmevex.android.trophy.adapters;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.Injector;
import butterknife.internal.DebouncingOnClickListener;

import com.talmevex.android.trophy.R;

public class CacheCourseAdapter$ListItemHolder$$ViewInjector<T extends CacheCourseAdapter.ListItemHolder> implements Injector<T> {
  @Override public void inject(Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the given description if no view with this id exists under
    // source, so every id used here must be present in the row layout.
    view = finder.findRequiredView(source, R.id.cache_course_image, "field 'mImageCourse'");
    target.mImageCourse = finder.castView(view, R.id.cache_course_image, "field 'mImageCourse'");
    view = finder.findRequiredView(source, R.id.cache_course_desc, "field 'mTextDesc'");
    target.mTextDesc = finder.castView(view, R.id.cache_course_desc, "field 'mTextDesc'");
    view = finder.findRequiredView(source, R.id.cache_course_time, "field 'mTextTime'");
    target.mTextTime = finder.castView(view, R.id.cache_course_time, "field 'mTextTime'");
    view = finder.findRequiredView(source, R.id.cache_course_clear, "field 'mButtonClear' and method 'clearCache'");
    target.mButtonClear = finder.castView(view, R.id.cache_course_clear, "field 'mButtonClear'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.clearCache(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.holder, "field 'deleteHolder' and method 'clearCache'");
    target.deleteHolder = finder.castView(view, R.id.holder, "field 'deleteHolder'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.clearCache(p0);
      }
    });
  }

  @Override public void reset(T target) {
    target.mImageCourse = null;
    target.mTextDesc = null;
    target.mTextTime = null;
    target.mButtonClear = null;
    target.deleteHolder = null;
  }
}
