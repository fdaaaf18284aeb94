/*
 * Serializable staff record with the StaffInfo fields except node_id, job_id and is_regular.
 */
package com.talmevex.android.trophy.model.task.staff;

import java.io.Serializable;

public class StaffQueryInfo implements Serializable{
	public String customer_name;
	public String avatar;
	public String mobile;
	public int customer_id;
	public String job_name;
	public String node_name;
	public int node_job_link_id;
	public int node_job_customer_link_id;
}
