/*
 * Paged result of AssignPerson entries: total, pageSize and pageIndex describe the page, and data
 * holds its entries.
 */
package com.talmevex.android.trophy.model.task.assign;

import java.io.Serializable;
import java.util.List;

public class AssignPersonResult {

	public int total;
	public int pageSize;
	public int pageIndex;
	public List<AssignPerson> data;

	public static class AssignPerson implements Serializable{
		public String name_firstchar;
		public String node_name;
		public int node_job_customer_link_id;
		public String job_name;
		public String customer_name;
		public String avatar;
		/**
		 * Selection state stored on each entry itself.
		 */
		public boolean isChecked;
	}
}
