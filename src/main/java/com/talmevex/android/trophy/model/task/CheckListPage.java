/*
 * Holds one page of CheckList entries with its pageIndex and total count.
 */
package com.talmevex.android.trophy.model.task;

import java.util.List;

public class CheckListPage {

    public int pageIndex;
    public int total;
    public List<CheckList> data;

}
