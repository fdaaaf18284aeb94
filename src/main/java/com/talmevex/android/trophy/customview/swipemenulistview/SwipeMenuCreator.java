package com.talmevex.android.trophy.customview.swipemenulistview;

/**
 * Fills the menu of one row of a {@link SwipeMenuListView}; called once for each row view made.
 */
public interface SwipeMenuCreator {
    void create(SwipeMenu menu);
}
