/*
 * Attaches the search row holder's description and time text views to their ids in an inflated
 * row, and clears both fields in unbind; the holder's constructor starts bind through
 * ButterKnife.bind.
 */
package com.talmevex.android.trophy.adapter.task.target;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.talmevex.android.trophy.R;

public class TargetSearchAdapter$ViewHolder$$ViewBinder<T extends TargetSearchAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws an exception naming the field when the id is missing from the row
    // layout, so the holder never receives a null view.
    view = finder.findRequiredView(source, R.id.tv_target_search_description, "field 'tvTargetSearchDescription'");
    target.tvTargetSearchDescription = finder.castView(view, R.id.tv_target_search_description, "field 'tvTargetSearchDescription'");
    view = finder.findRequiredView(source, R.id.tv_target_search_time, "field 'tvTargetSearchTime'");
    target.tvTargetSearchTime = finder.castView(view, R.id.tv_target_search_time, "field 'tvTargetSearchTime'");
  }

  @Override public void unbind(T target) {
    target.tvTargetSearchDescription = null;
    target.tvTargetSearchTime = null;
  }
}
