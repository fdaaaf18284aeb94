/*
 * One person's entry for a test: display fields, link ids, a long finish time and a result URL.
 */
package com.talmevex.android.trophy.model.task.test;

public class TestMember {

	public String customer_name;
	public String avatar;
	public String job_name;
	public String node_name;
	public int node_job_customer_link_id;
	public int node_recv_test_customer_id;
	public long finish_time;
	public String result_url;

}
