/*
 * Serializable paged result of AssignTest entries, with the same total, pageSize and pageIndex
 * paging fields.
 */
package com.talmevex.android.trophy.model.task.assign;

import java.io.Serializable;
import java.util.List;

public class AssignTestResult implements Serializable{
	public int total;
	public int pageSize;
	public int pageIndex;
	public List<AssignTest> data;

	public static class AssignTest implements Serializable{
		public int node_dispatch_test_id;
		public String test_name;
		public long dispatch_time;
		/**
		 * Selection flag carried on each entry.
		 */
		public boolean isChecked;
	}
}
