/*
 * Binds the eleven views of a score row into a CheckDetailAdapter.ScoreViewHolder: title, name,
 * rating bar, five standard description texts, the picture-taking container, the picture, and its
 * delete icon. bind looks each id up in the source view and casts it to the field's type; unbind
 * nulls the same fields.
 */
package com.talmevex.android.trophy.adapter.task;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.talmevex.android.trophy.R;

public class CheckDetailAdapter$ScoreViewHolder$$ViewBinder<T extends CheckDetailAdapter.ScoreViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Every lookup is required, so a layout lacking any of these ids fails here instead of leaving
    // a null field. The quoted text is passed as the description of the field being bound.
    view = finder.findRequiredView(source, R.id.check_title, "field 'checkTitle'");
    target.checkTitle = finder.castView(view, R.id.check_title, "field 'checkTitle'");
    view = finder.findRequiredView(source, R.id.check_name, "field 'checkName'");
    target.checkName = finder.castView(view, R.id.check_name, "field 'checkName'");
    view = finder.findRequiredView(source, R.id.ratingbar, "field 'ratingbar'");
    target.ratingbar = finder.castView(view, R.id.ratingbar, "field 'ratingbar'");
    // The five description fields map one-to-one onto check_score_1 through check_score_5.
    // ScoreViewHolder.render fills them in that order from the item's standards list.
    view = finder.findRequiredView(source, R.id.check_score_1, "field 'score_desc_1'");
    target.score_desc_1 = finder.castView(view, R.id.check_score_1, "field 'score_desc_1'");
    view = finder.findRequiredView(source, R.id.check_score_2, "field 'score_desc_2'");
    target.score_desc_2 = finder.castView(view, R.id.check_score_2, "field 'score_desc_2'");
    view = finder.findRequiredView(source, R.id.check_score_3, "field 'score_desc_3'");
    target.score_desc_3 = finder.castView(view, R.id.check_score_3, "field 'score_desc_3'");
    view = finder.findRequiredView(source, R.id.check_score_4, "field 'score_desc_4'");
    target.score_desc_4 = finder.castView(view, R.id.check_score_4, "field 'score_desc_4'");
    view = finder.findRequiredView(source, R.id.check_score_5, "field 'score_desc_5'");
    target.score_desc_5 = finder.castView(view, R.id.check_score_5, "field 'score_desc_5'");
    view = finder.findRequiredView(source, R.id.linear_check_takepic, "field 'linearCheckTakepic'");
    target.linearCheckTakepic = finder.castView(view, R.id.linear_check_takepic, "field 'linearCheckTakepic'");
    view = finder.findRequiredView(source, R.id.iv_check_pic, "field 'ivCheckPic'");
    target.ivCheckPic = finder.castView(view, R.id.iv_check_pic, "field 'ivCheckPic'");
    view = finder.findRequiredView(source, R.id.iv_check_pic_delete, "field 'ivCheckPicDelete'");
    target.ivCheckPicDelete = finder.castView(view, R.id.iv_check_pic_delete, "field 'ivCheckPicDelete'");
  }

  /**
   * Clears all eleven fields set in bind, so the holder keeps no reference to the row's views.
   */
  @Override public void unbind(T target) {
    target.checkTitle = null;
    target.checkName = null;
    target.ratingbar = null;
    target.score_desc_1 = null;
    target.score_desc_2 = null;
    target.score_desc_3 = null;
    target.score_desc_4 = null;
    target.score_desc_5 = null;
    target.linearCheckTakepic = null;
    target.ivCheckPic = null;
    target.ivCheckPicDelete = null;
  }
}
