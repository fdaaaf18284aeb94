/*
 * Binds the question screen's views for ContentQuestionTestActivity and clears them again.
 * `inject` looks up three required views from the given source, casts them into the activity's
 * fields, and routes button taps to `onNextClick`. `reset` drops those references.
 */
package com.talmevex.android.trophy.activities;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.talmevex.android.trophy.R;

public class ContentQuestionTestActivity$$ViewInjector<T extends ContentQuestionTestActivity> implements ButterKnife.Injector<T> {
    @Override
    public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        View view = (View)finder.findRequiredView(source, R.id.content_question_text, "field 'mContentText'");
        target.mContentText = (EditText)finder.castView(view, R.id.content_question_text, "field 'mContentText'");
        View view2 = (View)finder.findRequiredView(source, R.id.content_question_title, "field 'mContentThemeText'");
        target.mContentThemeText = (TextView)finder.castView(view2, R.id.content_question_title, "field 'mContentThemeText'");
        // The description names both the field and the click method, so a failed lookup reports
        // both bindings that depend on this view.
        View view3 = (View)finder.findRequiredView(source, R.id.content_question_button, "field 'mSubmitButton' and method 'onNextClick'");
        target.mSubmitButton = (Button)finder.castView(view3, R.id.content_question_button, "field 'mSubmitButton'");
        // Taps go through ButterKnife's debouncing listener, so rapid repeat taps are collapsed
        // instead of each firing `onNextClick`.
        view3.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onNextClick();
            }
        });
    }

    @Override
    public void reset(T target) {
        // Reached through `ButterKnife.reset` in the activity's `onDestroy`, so the finished
        // activity no longer holds its views.
        target.mContentText = null;
        target.mContentThemeText = null;
        target.mSubmitButton = null;
    }
}
