/*
 * Binds CheckResultActivity's list view and its empty-data text view by resource id. Each is
 * looked up as a required view and cast to its field's type. unbind nulls both fields, which lets
 * the activity's null check on tv_no_data detect teardown.
 */
package com.talmevex.android.trophy.activities.task.result;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.talmevex.android.trophy.R;
import com.talmevex.android.trophy.customview.xlistview.XListView;

public class CheckResultActivity$$ViewBinder<T extends CheckResultActivity>
    implements ButterKnife.ViewBinder<T> {
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.check_result_list, "field 'mListView'");
        target.mListView = finder.castView(view, R.id.check_result_list, "field 'mListView'");
        view = finder.findRequiredView(source, R.id.tv_no_data, "field 'tv_no_data'");
        target.tv_no_data = finder.castView(view, R.id.tv_no_data, "field 'tv_no_data'");
    }

    public void unbind(T target) {
        target.mListView = null;
        target.tv_no_data = null;
    }
}
