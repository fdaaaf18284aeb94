/*
 * Binds the eight views of a rating row into a RatingHolder. inject finds each id in the source
 * view and casts the view into the matching field, and reset sets all eight fields back to null.
 */
package com.talmevex.android.trophy.adapters.task;

import android.view.View;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.talmevex.android.trophy.R;

public class CheckMemberResultAdapter$RatingHolder$$ViewInjector<T extends CheckMemberResultAdapter.RatingHolder> implements ButterKnife.Injector<T> {
  /**
   * The single local view is reused for every lookup, and each view found is stored before the
   * next lookup overwrites it.
   */
  @Override public void inject(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.item_type, "field 'mTextType'");
    target.mTextType = finder.castView(view, R.id.item_type, "field 'mTextType'");
    view = finder.findRequiredView(source, R.id.item_name, "field 'mTextName'");
    target.mTextName = finder.castView(view, R.id.item_name, "field 'mTextName'");
    view = finder.findRequiredView(source, R.id.item_rating, "field 'mRating'");
    target.mRating = finder.castView(view, R.id.item_rating, "field 'mRating'");
    // The five level labels, item_rating_lv1 to lv5, map one to one onto mTextLv1 to mTextLv5.
    // RatingHolder.render fills them in that same order from the comma-separated check_standard.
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
   * This clears the same eight fields that inject set, so render must not run on this holder until
   * inject binds it again.
   */
  @Override public void reset(T target) {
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
