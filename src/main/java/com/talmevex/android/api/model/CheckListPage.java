/*
 * One page of CheckList entries with its page number and total count.
 */
package com.talmevex.android.api.model;

import java.util.List;

public class CheckListPage {
	public int pageIndex;// 分页页号
	public int total;//总个数
    public List<CheckList> data;
}
