/*
 * Page of TestListDetail rows, each pairing test ids with a score, pass flags and times; it has
 * total and pageIndex but no pageSize.
 */
package com.talmevex.android.trophy.model.task.test;

import java.util.List;

public class TestList {

	public int total;
	public int pageIndex;
	public List<TestListDetail> data;

	public static class TestListDetail {
		public int test_id;
		public int id;
		public int score;
		public int pass;
		public int show_pass;
		public String name;
		public long finish_time;
		public long last_test_time;
		public long node_recv_test_id;
		public int show_score;
	}
}
