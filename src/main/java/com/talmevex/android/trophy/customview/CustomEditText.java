package com.talmevex.android.trophy.customview;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * An EditText that tells its listener the whole text after every change (the search boxes
 * search again as the user types).
 */
public class CustomEditText extends EditText {

    public interface onTextChangerListener {
        void onTextChanger(String text);
    }

    private onTextChangerListener mTextChangerListener;

    public CustomEditText(Context context) {
        super(context);
        init();
    }

    public CustomEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public CustomEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (mTextChangerListener != null) {
                    mTextChangerListener.onTextChanger(s.toString());
                }
            }
        });
    }

    public void setTextChangedListener(onTextChangerListener listener) {
        mTextChangerListener = listener;
    }
}
