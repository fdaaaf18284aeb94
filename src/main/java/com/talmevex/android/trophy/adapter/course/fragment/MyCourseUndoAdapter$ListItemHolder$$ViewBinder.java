/*
 * Moves five views from an inflated row into a ListItemHolder, and later clears them.
 * ButterKnife.bind on the holder reaches bind. For each field, bind looks up the view by resource
 * id in source, casts it to the field's declared type and assigns it. unbind sets the same five
 * fields back to null.
 */
package com.talmevex.android.trophy.adapter.course.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.talmevex.android.trophy.R;

public class MyCourseUndoAdapter$ListItemHolder$$ViewBinder<T extends com.talmevex.android.trophy.adapter.course.fragment.MyCourseUndoAdapter.ListItemHolder> implements butterknife.ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails rather than returning null when the id is absent, and the quoted
        // field name goes into its error message. So a layout missing any of these ids breaks at
        // bind time, before anything is rendered.
        view = finder.findRequiredView(source, R.id.my_courses_image, "field 'mImageMyCourse'");
        target.mImageMyCourse = finder.castView(view, R.id.my_courses_image, "field 'mImageMyCourse'");
        view = finder.findRequiredView(source, R.id.my_course_desc, "field 'mTextMyCourseDesc'");
        target.mTextMyCourseDesc = finder.castView(view, R.id.my_course_desc, "field 'mTextMyCourseDesc'");
        view = finder.findRequiredView(source, R.id.my_course_endtime, "field 'mTextMyCourseEndtime'");
        target.mTextMyCourseEndtime = finder.castView(view, R.id.my_course_endtime, "field 'mTextMyCourseEndtime'");
        view = finder.findRequiredView(source, R.id.tv_near_coursetime, "field 'mtvNearStudyTime'");
        target.mtvNearStudyTime = finder.castView(view, R.id.tv_near_coursetime, "field 'mtvNearStudyTime'");
        view = finder.findRequiredView(source, R.id.course_cache_tip, "field 'mTextCacheTip'");
        target.mTextCacheTip = finder.castView(view, R.id.course_cache_tip, "field 'mTextCacheTip'");
    }

    /**
     * Only the references held by target are dropped; the views themselves are not touched.
     */
    @Override public void unbind(T target) {
        target.mImageMyCourse = null;
        target.mTextMyCourseDesc = null;
        target.mTextMyCourseEndtime = null;
        target.mtvNearStudyTime = null;
        target.mTextCacheTip = null;
    }
}
