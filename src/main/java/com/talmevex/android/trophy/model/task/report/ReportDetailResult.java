/*
 * Detail of one feedback entry with its text and category, a list of attached Materials and a list
 * of ToReporter people.
 */
package com.talmevex.android.trophy.model.task.report;

import java.io.Serializable;
import java.util.List;

public class ReportDetailResult {

	public int feedback_id;
	public int created_by;
	/**
	 * Held as an int, while several time fields in this package use long.
	 */
	public int create_time;
	public String category_name;
	public String customer_name;
	public String feedback_text;
	public List<Materials> materials;
	public List<ToReporter> customers;

	public static class Materials implements Serializable {
		public int id;
		public String path;
		public String image;
		public int material_type;
	}

	public static class ToReporter implements Serializable {
		public int node_job_customer_link_id;
		public String customer_name;
		public String avatar;
		public String job_name;
		public String node_name;
		public boolean isChecked;
	}

}
