/*
 * Binds the four required views of a CheckMemberActivity by resource id: the check-name text, the
 * member list, the empty-state text and the separator line. Each is looked up in source, and the
 * bind fails with the quoted field name if one is absent. unbind sets all four fields back to
 * null, and the activity's null checks on mListView rely on that.
 */
package com.talmevex.android.trophy.activities.task.result;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.talmevex.android.trophy.R;
import com.talmevex.android.trophy.customview.xlistview.XListView;

public class CheckMemberActivity$$ViewBinder<T extends com.talmevex.android.trophy.activities.task.result.CheckMemberActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.check_name, "field 'mTextName'");
    target.mTextName = (TextView) finder.castView(view, R.id.check_name, "field 'mTextName'");
    view = (View) finder.findRequiredView(source, R.id.check_member_list, "field 'mListView'");
    target.mListView = (XListView) finder.castView(view, R.id.check_member_list, "field 'mListView'");
    view = (View) finder.findRequiredView(source, R.id.tv_no_data, "field 'tv_no_data'");
    target.tv_no_data = (TextView) finder.castView(view, R.id.tv_no_data, "field 'tv_no_data'");
    // The separator is stored as a plain View, so it needs no cast.
    view = (View) finder.findRequiredView(source, R.id.separate_line, "field 'mViewLine'");
    target.mViewLine = view;
  }

  @Override public void unbind(T target) {
    target.mTextName = null;
    target.mListView = null;
    target.tv_no_data = null;
    target.mViewLine = null;
  }
}
