/*
 * Wires ContentQuestionTestActivity to its layout. It looks up the text field, the title and the
 * submit button by id, stores them in the activity's fields and routes button clicks to
 * onNextClick. unbind sets the same three fields back to null.
 */
package com.talmevex.android.trophy.activities.task.test;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.talmevex.android.trophy.R;

/**
 * 功能：需要填写内容的选项--视图绑定类
 */
public class ContentQuestionTestActivity$$ViewBinder<T extends ContentQuestionTestActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {

        View view;
        // findRequiredView fails when the id is missing from the layout, and the quoted text names
        // the field in that failure.
        view = finder.findRequiredView(source, R.id.content_question_text, "field 'mContentText'");
        target.mContentText = finder.castView(view, R.id.content_question_text, "field 'mContentText'");
        view = finder.findRequiredView(source, R.id.content_question_title, "field 'mContentThemeText'");
        target.mContentThemeText = finder.castView(view, R.id.content_question_title, "field 'mContentThemeText'");

        view = finder.findRequiredView(source, R.id.content_question_button, "field 'mSubmitButton' and method 'onNextClick'");
        target.mSubmitButton = finder.castView(view, R.id.content_question_button, "field 'mSubmitButton'");
        // ButterKnife's debouncing listener drops rapid repeat clicks, which limits duplicate
        // answer requests from a double tap.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {

                target.onNextClick();
            }
        });
    }

    @Override
    public void unbind(T target) {
        // Nulling the fields drops the activity's references to its destroyed views.
        target.mContentText = null;
        target.mContentThemeText = null;
        target.mSubmitButton = null;

    }
}
