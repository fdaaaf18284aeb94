/*
 * Binds a TestResultHolder's title and time text views by id from a result row, raising an error
 * named after the field when either is missing. reset nulls both fields again.
 */
package com.talmevex.android.trophy.adapters.task;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.talmevex.android.trophy.R;

public class TestResultAdapter$TestResultHolder$$ViewInjector<T extends TestResultAdapter.TestResultHolder>
        implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.test_title, "field 'mTextTitle'");
    target.mTextTitle = (TextView) finder.castView(view, R.id.test_title, "field 'mTextTitle'");
    view = finder.findRequiredView(source, R.id.test_time, "field 'mTextTime'");
    target.mTextTime = (TextView) finder.castView(view, R.id.test_time, "field 'mTextTime'");
  }

  @Override public void reset(T target) {
    target.mTextTitle = null;
    target.mTextTime = null;
  }
}
