package com.talmevex.android.trophy.customview.swipemenulistview;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

/**
 * One row of a {@link SwipeMenuListView}: the adapter's view, with the row's menu buttons laid out
 * to its right, outside the row; scrolling the row left shows them.
 */
class SwipeMenuLayout extends FrameLayout {

    interface OnItemClickListener {
        void onItemClick(SwipeMenuLayout row, int index);
    }

    private View mContent;
    private final LinearLayout mMenuView;
    private final SwipeMenu mMenu;
    private int mPosition;

    SwipeMenuLayout(Context context, View content, SwipeMenu menu, final OnItemClickListener listener) {
        super(context);
        mMenu = menu;
        mMenuView = new LinearLayout(context);
        List<SwipeMenuItem> items = menu.getMenuItems();
        for (int i = 0; i < items.size(); i++) {
            SwipeMenuItem item = items.get(i);
            TextView button = new TextView(context);
            button.setGravity(Gravity.CENTER);
            button.setText(item.getTitle());
            if (item.getTitleSize() > 0) {
                button.setTextSize(TypedValue.COMPLEX_UNIT_SP, item.getTitleSize());
            }
            button.setTextColor(item.getTitleColor());
            button.setBackground(item.getBackground());
            final int index = i;
            button.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onItemClick(SwipeMenuLayout.this, index);
                }
            });
            mMenuView.addView(button, new LinearLayout.LayoutParams(item.getWidth(), ViewGroup.LayoutParams.MATCH_PARENT));
        }
        addView(mMenuView);
        setContentView(content);
    }

    View getContentView() {
        return mContent;
    }

    void setContentView(View content) {
        if (content != mContent) {
            if (mContent != null) {
                removeView(mContent);
            }
            mContent = content;
            addView(content, 0);
        }
    }

    SwipeMenu getMenu() {
        return mMenu;
    }

    int getPosition() {
        return mPosition;
    }

    void setPosition(int position) {
        mPosition = position;
    }

    /** shows the menu by {@code x} pixels, within 0 (closed) and its width (open) */
    void slideTo(int x) {
        scrollTo(Math.max(0, Math.min(x, mMenuView.getWidth())), 0);
    }

    /** ends a swipe: open when more than half the menu shows, else closed */
    boolean finishSlide() {
        boolean open = getScrollX() > mMenuView.getWidth() / 2;
        scrollTo(open ? mMenuView.getWidth() : 0, 0);
        return open;
    }

    void close() {
        scrollTo(0, 0);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        measureChild(mContent, widthMeasureSpec, heightMeasureSpec);
        int height = mContent.getMeasuredHeight();
        mMenuView.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
        setMeasuredDimension(MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED
                ? mContent.getMeasuredWidth() : MeasureSpec.getSize(widthMeasureSpec), height);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        int width = right - left;
        mContent.layout(0, 0, width, bottom - top);
        mMenuView.layout(width, 0, width + mMenuView.getMeasuredWidth(), bottom - top);
    }
}
