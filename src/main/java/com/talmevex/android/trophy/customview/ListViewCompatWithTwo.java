package com.talmevex.android.trophy.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.talmevex.android.trophy.customview.xlistview.XListView;

/**
 * An {@link XListView} (pull to refresh, load more, header row at position 0) whose
 * {@link SlideViewWithTwoButton} rows slide open sideways: a drag that goes more sideways than
 * up or down moves the row under the finger instead of the list.
 */
public class ListViewCompatWithTwo extends XListView {

    private final int mTouchSlop;

    private SlideViewWithTwoButton mTouchRow;
    private float mDownX;
    private float mDownY;
    private int mStartScroll;
    private boolean mSliding;

    public ListViewCompatWithTwo(Context context) {
        super(context);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public ListViewCompatWithTwo(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public ListViewCompatWithTwo(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Touches that start on a row's button reach the list only here.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            touchDown(ev);
        } else if (ev.getAction() == MotionEvent.ACTION_MOVE && !mSliding && isSideways(ev)) {
            startSliding();
            return true;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                touchDown(ev);
                break;
            case MotionEvent.ACTION_MOVE:
                if (!mSliding && isSideways(ev)) {
                    startSliding();
                }
                if (mSliding) {
                    mTouchRow.slideTo(mStartScroll + (int) (mDownX - ev.getX()));
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mSliding) {
                    mSliding = false;
                    mTouchRow.finishSlide();
                    return true;
                }
                break;
        }
        return super.onTouchEvent(ev);
    }

    private void touchDown(MotionEvent ev) {
        mDownX = ev.getX();
        mDownY = ev.getY();
        mSliding = false;
        mTouchRow = null;
        int position = pointToPosition((int) mDownX, (int) mDownY);
        if (position != INVALID_POSITION) {
            View child = getChildAt(position - getFirstVisiblePosition());
            if (child instanceof SlideViewWithTwoButton) {
                mTouchRow = (SlideViewWithTwoButton) child;
                mStartScroll = mTouchRow.getScrollX();
            }
        }
    }

    private boolean isSideways(MotionEvent ev) {
        float dx = Math.abs(ev.getX() - mDownX);
        return mTouchRow != null && dx > mTouchSlop && dx > Math.abs(ev.getY() - mDownY);
    }

    private void startSliding() {
        mSliding = true;
        // the list drops its own handling of this touch (no click, no scroll, no pull)
        MotionEvent cancel = MotionEvent.obtain(0, 0, MotionEvent.ACTION_CANCEL, mDownX, mDownY, 0);
        super.onTouchEvent(cancel);
        cancel.recycle();
        mTouchRow.startSlide();
    }
}
