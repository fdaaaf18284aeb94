/*
 * Binds the video screen's views into VideoActivity's fields and wires three buttons to its
 * handlers, after the parent injector has bound the fields of CommonVideoActivity. inject must run
 * after the layout is set. reset undoes every binding it made, so the activity holds no views
 * after teardown.
 */
package com.talmevex.android.trophy.activities;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.talmevex.android.trophy.R;
import com.talmevex.android.trophy.fragments.CommonVideoActivity$$ViewInjector;

public class VideoActivity$$ViewInjector<T extends VideoActivity>
  extends CommonVideoActivity$$ViewInjector<T>
{
  @Override
  public void inject(ButterKnife.Finder finder, final T target, Object source)
  {
    // The parent runs first so that inherited fields, such as the video view, are bound before
    // this class adds its own.
    super.inject(finder, target, source);
    // findRequiredView fails with the quoted description when the id is absent from the layout, so
    // a missing view stops injection instead of leaving a null field.
    target.mImageView = ((ImageView)finder.castView((View)finder.findRequiredView(source, R.id.material_image, "field 'mImageView'"), R.id.material_image, "field 'mImageView'"));
    target.mtextview = ((TextView)finder.castView((View)finder.findRequiredView(source, R.id.tv_tips, "field 'mtextview'"), R.id.tv_tips, "field 'mtextview'"));
    // A single lookup serves both the field and the click handler, which is why the description
    // names both.
    View evaluationView = (View)finder.findRequiredView(source, R.id.course_evaluation, "field 'mcourseEvaluation' and method 'toEvaluation'");
    target.mcourseEvaluation = ((Button)finder.castView(evaluationView, R.id.course_evaluation, "field 'mcourseEvaluation'"));
    // The debouncing listener drops clicks that arrive in quick succession, so a double tap does
    // not call toEvaluation twice.
    evaluationView.setOnClickListener(new DebouncingOnClickListener()
    {
      @Override
      public void doClick(View view)
      {
        target.toEvaluation();
      }
    });
    target.mImageVideo = ((ImageView)finder.castView((View)finder.findRequiredView(source, R.id.video_image, "field 'mImageVideo'"), R.id.video_image, "field 'mImageVideo'"));
    target.videoFragment = ((RelativeLayout)finder.castView((View)finder.findRequiredView(source, R.id.video_view_fragment, "field 'videoFragment'"), R.id.video_view_fragment, "field 'videoFragment'"));
    View nextView = (View)finder.findRequiredView(source, R.id.next_step, "field 'mSubmitButton' and method 'onNextClick'");
    target.mSubmitButton = ((Button)finder.castView(nextView, R.id.next_step, "field 'mSubmitButton'"));
    nextView.setOnClickListener(new DebouncingOnClickListener()
    {
      @Override
      public void doClick(View view)
      {
        target.onNextClick();
      }
    });
    View backView = (View)finder.findRequiredView(source, R.id.back_to_study, "field 'mBackButton' and method 'back2StudyCoursePage'");
    target.mBackButton = ((Button)finder.castView(backView, R.id.back_to_study, "field 'mBackButton'"));
    backView.setOnClickListener(new DebouncingOnClickListener()
    {
      @Override
      public void doClick(View view)
      {
        target.back2StudyCoursePage();
      }
    });
  }
  
  @Override
  public void reset(T target)
  {
    // Clears the parent's bindings too, then nulls each field that inject set.
    super.reset(target);
    target.mImageView = null;
    target.mtextview = null;
    target.mcourseEvaluation = null;
    target.mImageVideo = null;
    target.videoFragment = null;
    target.mSubmitButton = null;
    target.mBackButton = null;
  }
}
