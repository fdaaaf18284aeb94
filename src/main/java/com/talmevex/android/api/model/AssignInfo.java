/*
 * One page of courses assigned to a buyer, holding the paging counters and the course entries.
 */
package com.talmevex.android.api.model;

import java.io.Serializable;
import java.util.List;

/**
 * 我的课程 分配课程
 */
public class AssignInfo implements Serializable {

	public int pageIndex;
	public int total;
	public int pageSize;
	public List<AssignCourse> data;
	
	public static class AssignCourse implements Serializable {
		public int node_dispatch_class_id;
		public int class_id;
		public String class_name;
		public String class_imageUrl;
		public int buyer_id;
		/**
		 * Held as a long, unlike the int ids beside it.
		 */
		public long dispatch_time;

	}
}
