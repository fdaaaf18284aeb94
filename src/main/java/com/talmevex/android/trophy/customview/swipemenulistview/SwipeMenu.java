package com.talmevex.android.trophy.customview.swipemenulistview;

import java.util.ArrayList;
import java.util.List;

/**
 * The buttons that a {@link SwipeMenuListView} row shows when swiped left, in order (index 0
 * first, at the left).
 */
public class SwipeMenu {

    private final List<SwipeMenuItem> mItems = new ArrayList<>();

    SwipeMenu() {
    }

    public void addMenuItem(SwipeMenuItem item) {
        mItems.add(item);
    }

    List<SwipeMenuItem> getMenuItems() {
        return mItems;
    }
}
