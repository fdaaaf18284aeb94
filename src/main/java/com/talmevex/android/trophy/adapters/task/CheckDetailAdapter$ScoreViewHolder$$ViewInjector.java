/*
 * Binds the score row's views onto a CheckDetailAdapter.ScoreViewHolder by layout id, and reset
 * clears them again. The bound views are a title, a name, a rating bar and five description
 * labels. The labels check_score_1 to check_score_5 go to score_desc_1 to score_desc_5 in the same
 * order. That order matters, because the holder's render fills the labels by position from a
 * comma-separated standard.
 */
package com.talmevex.android.trophy.adapters.task;

import android.view.View;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.talmevex.android.trophy.R;

public class CheckDetailAdapter$ScoreViewHolder$$ViewInjector<T extends CheckDetailAdapter.ScoreViewHolder> implements ButterKnife.Injector<T> {
  /**
   * Every lookup is required, so a layout missing any of the eight ids fails during holder
   * construction with the quoted field name. castView checks that each view has the declared
   * widget type before assigning it.
   */
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.check_title, "field 'checkTitle'");
    target.checkTitle = (TextView) finder.castView(view, R.id.check_title, "field 'checkTitle'");
    view = (View) finder.findRequiredView(source, R.id.check_name, "field 'checkName'");
    target.checkName = (TextView) finder.castView(view, R.id.check_name, "field 'checkName'");
    view = (View) finder.findRequiredView(source, R.id.ratingbar, "field 'ratingbar'");
    target.ratingbar = (RatingBar) finder.castView(view, R.id.ratingbar, "field 'ratingbar'");
    view = (View) finder.findRequiredView(source, R.id.check_score_1, "field 'score_desc_1'");
    target.score_desc_1 = (TextView) finder.castView(view, R.id.check_score_1, "field 'score_desc_1'");
    view = (View) finder.findRequiredView(source, R.id.check_score_2, "field 'score_desc_2'");
    target.score_desc_2 = (TextView) finder.castView(view, R.id.check_score_2, "field 'score_desc_2'");
    view = (View) finder.findRequiredView(source, R.id.check_score_3, "field 'score_desc_3'");
    target.score_desc_3 = (TextView) finder.castView(view, R.id.check_score_3, "field 'score_desc_3'");
    view = (View) finder.findRequiredView(source, R.id.check_score_4, "field 'score_desc_4'");
    target.score_desc_4 = (TextView) finder.castView(view, R.id.check_score_4, "field 'score_desc_4'");
    view = (View) finder.findRequiredView(source, R.id.check_score_5, "field 'score_desc_5'");
    target.score_desc_5 = (TextView) finder.castView(view, R.id.check_score_5, "field 'score_desc_5'");
  }

  /**
   * Clears all eight fields so the holder drops its references to the row's views.
   */
  @Override public void reset(T target) {
    target.checkTitle = null;
    target.checkName = null;
    target.ratingbar = null;
    target.score_desc_1 = null;
    target.score_desc_2 = null;
    target.score_desc_3 = null;
    target.score_desc_4 = null;
    target.score_desc_5 = null;
  }
}
