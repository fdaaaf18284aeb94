/*
 * Binds VideoActivity's layout views to its fields and wires three of them to click handlers,
 * after the parent binder has handled the inherited fields. unbind clears the same seven fields
 * after the parent's unbind, so the two methods must name the same set.
 */
package com.talmevex.android.trophy.activities.course;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.talmevex.android.trophy.R;

public class VideoActivity$$ViewBinder<T extends com.talmevex.android.trophy.activities.course.VideoActivity>
        extends CommonVideoActivity$$ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // The parent binder runs first, so the inherited fields are set before this activity's
        // own.
        super.bind(finder, target, source);

        View view;
        // findRequiredView fails, naming the quoted field, when the id is absent from the layout.
        // castView fails the same way when the view is not of the field's declared type.
        view = finder.findRequiredView(source, R.id.material_image, "field 'mImageView'");
        target.mImageView = finder.castView(view, R.id.material_image, "field 'mImageView'");
        view = finder.findRequiredView(source, R.id.tv_tips, "field 'mtextview'");
        target.mtextview = finder.castView(view, R.id.tv_tips, "field 'mtextview'");
        // The same view both fills the field and gets a click listener, which is why the
        // description names both.
        view = finder.findRequiredView(source, R.id.course_evaluation,
                "field 'mcourseEvaluation' and method 'toEvaluation'");
        target.mcourseEvaluation = finder.castView(view, R.id.course_evaluation, "field 'mcourseEvaluation'");
        // DebouncingOnClickListener collapses rapid repeated taps into one call, so a double tap
        // runs toEvaluation once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(
                    android.view.View p0
            ) {
                target.toEvaluation();
            }
        });
        view = finder.findRequiredView(source, R.id.video_image, "field 'mImageVideo'");
        target.mImageVideo = finder.castView(view, R.id.video_image, "field 'mImageVideo'");
        view = finder.findRequiredView(source, (R.id.video_view_fragment), "field 'videoFragment'");
        target.videoFragment = finder.castView(view, R.id.video_view_fragment, "field 'videoFragment'");
        view = finder.findRequiredView(source, R.id.next_step, "field 'mSubmitButton' and method 'onNextClick'");
        target.mSubmitButton = finder.castView(view, R.id.next_step, "field 'mSubmitButton'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(
                    android.view.View p0
            ) {
                target.onNextClick();
            }
        });
        view = finder.findRequiredView(source, R.id.back_to_study,
                "field 'mBackButton' and method 'back2StudyCoursePage'");
        target.mBackButton = finder.castView(view, R.id.back_to_study, "field 'mBackButton'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(
                    android.view.View p0
            ) {
                target.back2StudyCoursePage();
            }
        });
    }

    @Override
    public void unbind(T target) {
        super.unbind(target);

        // Nulling each field after the parent's unbind drops this activity's references to views
        // from the destroyed layout.
        target.mImageView = null;
        target.mtextview = null;
        target.mcourseEvaluation = null;
        target.mImageVideo = null;
        target.videoFragment = null;
        target.mSubmitButton = null;
        target.mBackButton = null;
    }
}
