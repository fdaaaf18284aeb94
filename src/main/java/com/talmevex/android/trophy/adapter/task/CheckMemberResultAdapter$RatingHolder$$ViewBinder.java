/*
 * Binds the eight views of a rating row into CheckMemberResultAdapter.RatingHolder: the type and
 * name labels, the rating bar and five level labels. Each view is looked up by resource id in the
 * row and cast to its field's type, and unbind nulls the same eight fields. The adapter uses this
 * holder for both rating and practice rows, both inflated from item_check_rating, so that layout
 * must provide all eight ids.
 */
package com.talmevex.android.trophy.adapter.task;

import android.view.View;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.talmevex.android.trophy.R;

public class CheckMemberResultAdapter$RatingHolder$$ViewBinder<T extends CheckMemberResultAdapter.RatingHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * Each pair finds a required view, failing with the quoted field name when its id is absent,
   * then casts it to the field's type; the pairs do not depend on each other's order.
   */
  @Override public void bind(final ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.item_type, "field 'mTextType'");
    target.mTextType = finder.castView(view, R.id.item_type, "field 'mTextType'");
    view = finder.findRequiredView(source, R.id.item_name, "field 'mTextName'");
    target.mTextName = finder.castView(view, R.id.item_name, "field 'mTextName'");
    view = finder.findRequiredView(source, R.id.item_rating, "field 'mRating'");
    target.mRating = finder.castView(view, R.id.item_rating, "field 'mRating'");
    view = finder.findRequiredView(source, R.id.item_rating_lv1, "field 'mTextLv1'");
    target.mTextLv1 = finder.castView(view, R.id.item_rating_lv1, "field 'mTextLv1'");
    view = finder.findRequiredView(source, R.id.item_rating_lv2, "field 'mTextLv2'");
    target.mTextLv2 = finder.castView(view, R.id.item_rating_lv2, "field 'mTextLv2'");
    view = finder.findRequiredView(source, R.id.item_rating_lv3, "field 'mTextLv3'");
    target.mTextLv3 = finder.castView(view, R.id.item_rating_lv3, "field 'mTextLv3'");
    view = finder.findRequiredView(source, R.id.item_rating_lv4, "field 'mTextLv4'");
    target.mTextLv4 = finder.castView(view, R.id.item_rating_lv4, "field 'mTextLv4'");
    view = finder.findRequiredView(source, R.id.item_rating_lv5, "field 'mTextLv5'");
    target.mTextLv5 = finder.castView(view, R.id.item_rating_lv5, "field 'mTextLv5'");
  }

  /**
   * After this, render on the holder would hit null fields until bind runs again.
   */
  @Override public void unbind(T target) {
    target.mTextType = null;
    target.mTextName = null;
    target.mRating = null;
    target.mTextLv1 = null;
    target.mTextLv2 = null;
    target.mTextLv3 = null;
    target.mTextLv4 = null;
    target.mTextLv5 = null;
  }
}
