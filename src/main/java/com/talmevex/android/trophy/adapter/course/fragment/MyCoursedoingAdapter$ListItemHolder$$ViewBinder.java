/*
 * Attaches the five views of a row to a ListItemHolder and detaches them later. Through
 * ButterKnife.bind, bind finds each view by resource id inside source, casts it to the field's
 * declared type and assigns it. unbind nulls those fields again.
 */
package com.talmevex.android.trophy.adapter.course.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.talmevex.android.trophy.R;

public class MyCoursedoingAdapter$ListItemHolder$$ViewBinder<T extends com.talmevex.android.trophy.adapter.course.fragment.MyCoursedoingAdapter.ListItemHolder> implements butterknife.ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView throws with the quoted field name when the id is missing, so an
        // incomplete layout fails while binding rather than later.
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
     * Clears the holder's references; the views themselves are left alone.
     */
    @Override public void unbind(T target) {
        target.mImageMyCourse = null;
        target.mTextMyCourseDesc = null;
        target.mTextMyCourseEndtime = null;
        target.mtvNearStudyTime = null;
        target.mTextCacheTip = null;
    }
}
