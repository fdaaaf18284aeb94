/*
 * Serializable page of StaffInfo entries with total, pageSize and pageIndex counters.
 */
package com.talmevex.android.trophy.model.task.staff;

import java.io.Serializable;
import java.util.List;

public class StaffList implements Serializable{
	public int total;
	public int pageSize;
	public int pageIndex;
	public List<StaffInfo> data;

}
