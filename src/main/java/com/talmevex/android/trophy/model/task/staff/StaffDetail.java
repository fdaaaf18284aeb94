/*
 * Serializable flat record tying a customer to a node and a job through several link ids, plus
 * is_regular and three int time fields.
 */
package com.talmevex.android.trophy.model.task.staff;

import java.io.Serializable;

public class StaffDetail implements Serializable{

	public int node_id;
	public int customer_id;
	public String node_name;
	public int order_item_id;
	public String customer_name;
	public int node_job_link_id;
	public int job_id;
	public String job_name;
	public int node_job_customer_link_id;
	public int is_regular;
	public int enable_time;
	public int begin_time;
	public int end_time;
}
