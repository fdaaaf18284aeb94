/*
 * One checked user with an isdone int, display fields, and checklist_id and recv_int fields.
 */
package com.talmevex.android.trophy.model.task.result;

public class MyCheckUser{

	public int isdone;
	public String name;
	public String node_name;
	public String job_name;
	public int to_node_job_customer_id;
	public String person_imageUrl;

	public int checklist_id;
	public int recv_int;
}
