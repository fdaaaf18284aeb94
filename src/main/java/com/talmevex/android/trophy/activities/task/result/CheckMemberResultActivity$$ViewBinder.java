/*
 * Binds the five view fields of CheckMemberResultActivity to their views by resource id, and
 * clears them again on unbind. bind looks up each id as a required view under source and casts it
 * to the field's declared type. unbind nulls the same five fields so the activity no longer holds
 * its views.
 */
package com.talmevex.android.trophy.activities.task.result;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.talmevex.android.trophy.R;
import com.talmevex.android.trophy.customview.xlistview.XListView;

public class CheckMemberResultActivity$$ViewBinder<T extends CheckMemberResultActivity>
    implements ButterKnife.ViewBinder<T> {
    /**
     * Each field takes two calls on the same id: findRequiredView, then castView. The quoted
     * string names the field in the error raised when a view is missing or has the wrong type.
     */
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.check_name, "field 'mTextName'");
        target.mTextName = finder.castView(view, R.id.check_name, "field 'mTextName'");
        view = finder.findRequiredView(source, R.id.check_member, "field 'mTextMember'");
        target.mTextMember = finder.castView(view, R.id.check_member, "field 'mTextMember'");
        view = finder.findRequiredView(source, R.id.check_finish_time, "field 'mTextTime'");
        target.mTextTime = finder.castView(view, R.id.check_finish_time, "field 'mTextTime'");
        view = finder.findRequiredView(source, R.id.check_member_result, "field 'mListView'");
        target.mListView = finder.castView(view, R.id.check_member_result, "field 'mListView'");
        view = finder.findRequiredView(source, R.id.tv_no_data, "field 'tv_no_data'");
        target.tv_no_data = finder.castView(view, R.id.tv_no_data, "field 'tv_no_data'");
    }

    /**
     * Nulls exactly the fields that bind set. The activity's success callback relies on this,
     * checking mListView for null to see that the views are gone.
     */
    public void unbind(T target) {
        target.mTextName = null;
        target.mTextMember = null;
        target.mTextTime = null;
        target.mListView = null;
        target.tv_no_data = null;
    }
}
