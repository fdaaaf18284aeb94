/*
 * Wires TargetSearchActivity's views for ButterKnife. bind resolves each id against the source,
 * casts the view to the field's type and stores it on the target, and attaches click handlers that
 * all forward to the activity's single onClick. unbind clears the same thirteen fields, so the
 * activity stops referencing the views after teardown. ButterKnife.bind and ButterKnife.unbind in
 * the activity call these two methods, and the activity calls bind after setContentView so that
 * every lookup can find its view in the inflated layout.
 */
package com.talmevex.android.trophy.activities.task.target;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.talmevex.android.trophy.R;
import com.talmevex.android.trophy.customview.xlistview.XListView;

/**
 * Generic over the activity type so that bind and unbind can assign its package-private fields
 * directly, without reflection.
 */
public class TargetSearchActivity$$ViewBinder<T extends com.talmevex.android.trophy.activities.task.target.TargetSearchActivity> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // One local View is reused for every lookup. findRequiredView throws with the quoted
        // description when an id is missing from the source, so the layout must contain all
        // thirteen ids or binding fails at the first absent one.
        View view;
        view = finder.findRequiredView(source, R.id.et_target_search, "field 'etTargetSearch'");
        target.etTargetSearch = (EditText) finder.castView(view, R.id.et_target_search, "field 'etTargetSearch'");
        view = finder.findRequiredView(source, R.id.lv_target_search, "field 'lvTargetSearch'");
        target.lvTargetSearch = (XListView) finder.castView(view, R.id.lv_target_search, "field 'lvTargetSearch'");
        view = finder.findRequiredView(source, R.id.tv_target_search_no_data, "field 'tvTargetSearchNoData'");
        target.tvTargetSearchNoData = (TextView) finder.castView(view, R.id.tv_target_search_no_data, "field 'tvTargetSearchNoData'");
        // The description also names the onClick method because this view receives a listener. The
        // uncast reference in view is then used for setOnClickListener.
        view = finder.findRequiredView(source, R.id.linear_target_search_time, "field 'linearTargetSearchTime' and method 'onClick'");
        target.linearTargetSearchTime = (LinearLayout) finder.castView(view, R.id.linear_target_search_time, "field 'linearTargetSearchTime'");
        // DebouncingOnClickListener filters out rapid repeat clicks. doClick passes the clicked
        // view on unchanged, so onClick can tell the five sources apart by id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(
                    View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.linear_target_search_name, "field 'linearTargetSearchName' and method 'onClick'");
        target.linearTargetSearchName = (LinearLayout) finder.castView(view, R.id.linear_target_search_name, "field 'linearTargetSearchName'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(
                    View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.linear_target_search_pop, "field 'linearTargetSearchPop'");
        target.linearTargetSearchPop = (LinearLayout) finder.castView(view, R.id.linear_target_search_pop, "field 'linearTargetSearchPop'");
        view = finder.findRequiredView(source, R.id.linear_target_search_pop_time, "field 'linearTargetSearchPopTime'");
        target.linearTargetSearchPopTime = (LinearLayout) finder.castView(view, R.id.linear_target_search_pop_time, "field 'linearTargetSearchPopTime'");
        view = finder.findRequiredView(source, R.id.tv_target_search_by_time, "field 'tvTargetSearchByTime'");
        target.tvTargetSearchByTime = (TextView) finder.castView(view, R.id.tv_target_search_by_time, "field 'tvTargetSearchByTime'");
        view = finder.findRequiredView(source, R.id.iv_target_search_by_time, "field 'ivTargetSearchByTime'");
        target.ivTargetSearchByTime = (ImageView) finder.castView(view, R.id.iv_target_search_by_time, "field 'ivTargetSearchByTime'");
        view = finder.findRequiredView(source, R.id.tv_target_search_by_name, "field 'tvTargetSearchByName'");
        target.tvTargetSearchByName = (TextView) finder.castView(view, R.id.tv_target_search_by_name, "field 'tvTargetSearchByName'");
        // The popup's ascending option is both stored and made clickable, like the two header rows
        // above.
        view = finder.findRequiredView(source, R.id.tv_target_search_pop_asc, "field 'tvTargetSearchPopAsc' and method 'onClick'");
        target.tvTargetSearchPopAsc = (TextView) finder.castView(view, R.id.tv_target_search_pop_asc, "field 'tvTargetSearchPopAsc'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(
                    View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.tv_target_search_pop_desc, "field 'tvTargetSearchPopDesc' and method 'onClick'");
        target.tvTargetSearchPopDesc = (TextView) finder.castView(view, R.id.tv_target_search_pop_desc, "field 'tvTargetSearchPopDesc'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(
                    View p0) {
                target.onClick(p0);
            }
        });
        // The field's type is plain View, so no castView is needed and the found view is stored
        // directly.
        view = finder.findRequiredView(source, R.id.v_target_search_pop_gone, "field 'vTargetSearchPopGone' and method 'onClick'");
        target.vTargetSearchPopGone = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(
                    View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind(T target) {
        // Nulls exactly the fields that bind filled. The listeners set in bind are not removed
        // here and stay attached to the views themselves.
        target.etTargetSearch = null;
        target.lvTargetSearch = null;
        target.tvTargetSearchNoData = null;
        target.linearTargetSearchTime = null;
        target.linearTargetSearchName = null;
        target.linearTargetSearchPop = null;
        target.linearTargetSearchPopTime = null;
        target.tvTargetSearchByTime = null;
        target.ivTargetSearchByTime = null;
        target.tvTargetSearchByName = null;
        target.tvTargetSearchPopAsc = null;
        target.tvTargetSearchPopDesc = null;
        target.vTargetSearchPopGone = null;
    }
}
