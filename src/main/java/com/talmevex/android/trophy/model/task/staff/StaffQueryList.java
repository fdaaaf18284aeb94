/*
 * Serializable page of StaffQueryInfo entries, shaped like StaffList with the same paging fields.
 */
package com.talmevex.android.trophy.model.task.staff;

import java.io.Serializable;
import java.util.List;

public class StaffQueryList implements Serializable {
	public int total;
	public int pageSize;
	public int pageIndex;
	public List<StaffQueryInfo> data;

}
