/*
 * Binds the title text and the RatingBar of a rating question row to RatingHolder through
 * ButterKnife's Injector; inject finds, casts and assigns each required view, failing with the
 * field description when an id is absent, and reset nulls both.
 */
package com.talmevex.android.trophy.adapters;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.Injector;

import com.talmevex.android.trophy.R;

public class JudgeItemAdapter$RatingHolder$$ViewInjector<T extends JudgeItemAdapter.RatingHolder> implements Injector<T> {
  @Override public void inject(Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.item_title, "field 'mTextTitle'");
    target.mTextTitle = finder.castView(view, R.id.item_title, "field 'mTextTitle'");
    view = finder.findRequiredView(source, R.id.item_rating, "field 'mRating'");
    target.mRating = finder.castView(view, R.id.item_rating, "field 'mRating'");
  }

  @Override public void reset(T target) {
    target.mTextTitle = null;
    target.mRating = null;
  }
}
