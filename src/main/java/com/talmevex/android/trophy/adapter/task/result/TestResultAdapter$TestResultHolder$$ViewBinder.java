/*
 * Binds the test result holder's title and time text views to their ids in an inflated row, and
 * nulls both fields in unbind; ButterKnife.bind in the holder's constructor calls bind.
 */
package com.talmevex.android.trophy.adapter.task.result;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.talmevex.android.trophy.R;

public class TestResultAdapter$TestResultHolder$$ViewBinder<T extends TestResultAdapter.TestResultHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // An absent id makes findRequiredView throw with the field named, so both text views must
    // exist in the row layout.
    view = finder.findRequiredView(source, R.id.test_title, "field 'mTextTitle'");
    target.mTextTitle = finder.castView(view, R.id.test_title, "field 'mTextTitle'");
    view = finder.findRequiredView(source, R.id.test_time, "field 'mTextTime'");
    target.mTextTime = finder.castView(view, R.id.test_time, "field 'mTextTime'");
  }

  @Override public void unbind(T target) {
    target.mTextTitle = null;
    target.mTextTime = null;
  }
}
