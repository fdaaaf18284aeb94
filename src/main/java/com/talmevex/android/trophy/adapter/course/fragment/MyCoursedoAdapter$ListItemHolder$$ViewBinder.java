/*
 * Connects a ListItemHolder to the five views of its row and lets go of them again. When
 * ButterKnife.bind runs on the holder, bind resolves each resource id inside source, casts the
 * view to the field's type and stores it. unbind puts null back into each of those fields.
 */
package com.talmevex.android.trophy.adapter.course.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.talmevex.android.trophy.R;

public class MyCoursedoAdapter$ListItemHolder$$ViewBinder<T extends com.talmevex.android.trophy.adapter.course.fragment.MyCoursedoAdapter.ListItemHolder> implements butterknife.ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // A required lookup throws instead of yielding null when the id is not in the row, naming
        // the quoted field. A layout without one of these ids therefore fails during binding.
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
     * Releases the holder's references only; the row's views stay as they are.
     */
    @Override public void unbind(T target) {
        target.mImageMyCourse = null;
        target.mTextMyCourseDesc = null;
        target.mTextMyCourseEndtime = null;
        target.mtvNearStudyTime = null;
        target.mTextCacheTip = null;
    }
}
