package com.talmevex.android.trophy.customview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.talmevex.android.trophy.R;

/**
 * A list row that slides left to show two buttons, edit and delete (ids {@code edit},
 * {@code delete}), laid out to the right of the row's own view. The sliding is driven by
 * {@link ListViewCompatWithTwo}; the listener hears status 1 when a slide starts, then 2 when the
 * row ends open or 0 when it ends closed.
 */
public class SlideViewWithTwoButton extends FrameLayout {

    public interface OnSlideListener {
        void onSlide(View view, int status);
    }

    private static final int SLIDE_STATUS_OFF = 0;
    private static final int SLIDE_STATUS_START_SCROLL = 1;
    private static final int SLIDE_STATUS_ON = 2;

    private final ViewGroup mContent;
    private final View mHolder;
    private OnSlideListener mOnSlideListener;

    public SlideViewWithTwoButton(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.slide_view_two_button, this);
        mContent = (ViewGroup) findViewById(R.id.slide_view_content);
        mHolder = findViewById(R.id.slide_view_holder);
    }

    public void setContentView(View view) {
        mContent.removeAllViews();
        mContent.addView(view);
    }

    public void setOnSlideListener(OnSlideListener onSlideListener) {
        mOnSlideListener = onSlideListener;
    }

    /** closes the row */
    public void shrink() {
        scrollTo(0, 0);
    }

    void startSlide() {
        notifySlide(SLIDE_STATUS_START_SCROLL);
    }

    /** shows the buttons by {@code x} pixels, within 0 (closed) and their width (open) */
    void slideTo(int x) {
        scrollTo(Math.max(0, Math.min(x, mHolder.getWidth())), 0);
    }

    /** ends a slide: open when more than half the buttons show, else closed */
    void finishSlide() {
        boolean open = getScrollX() > mHolder.getWidth() / 2;
        scrollTo(open ? mHolder.getWidth() : 0, 0);
        notifySlide(open ? SLIDE_STATUS_ON : SLIDE_STATUS_OFF);
    }

    private void notifySlide(int status) {
        if (mOnSlideListener != null) {
            mOnSlideListener.onSlide(this, status);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The row is as wide as the list and as high as its content; the buttons take that
        // height and their own width, outside the row.
        measureChild(mContent, widthMeasureSpec, heightMeasureSpec);
        int height = mContent.getMeasuredHeight();
        mHolder.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
        setMeasuredDimension(MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED
                ? mContent.getMeasuredWidth() : MeasureSpec.getSize(widthMeasureSpec), height);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        int width = right - left;
        mContent.layout(0, 0, width, bottom - top);
        mHolder.layout(width, 0, width + mHolder.getMeasuredWidth(), bottom - top);
    }
}
