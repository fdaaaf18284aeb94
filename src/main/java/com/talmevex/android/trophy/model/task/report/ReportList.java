/*
 * One report list row; cacheID and cacheDate are extra fields beside the row's own data.
 */
package com.talmevex.android.trophy.model.task.report;

public class ReportList {

	public String customer_name;
	public int feedback_id;
	public String category_name;
	public String feedback_text;
	public int read_time;
	public int create_time;

	public int cacheID;
	public long cacheDate;
}
