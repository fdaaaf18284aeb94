/*
 * Paged result wrapping a list of ReportList rows with paging counters.
 */
package com.talmevex.android.trophy.model.task.report;

import java.util.List;

public class ReportListResult {

	public int total;
	public int pageSize;
	public int pageIndex;
	public List<ReportList> data;

}
