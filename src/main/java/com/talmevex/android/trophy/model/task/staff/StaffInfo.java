/*
 * Serializable staff entry with node, job and contact fields; StaffList holds these in its data
 * list, and nothing here contains logic.
 */
package com.talmevex.android.trophy.model.task.staff;

import java.io.Serializable;

public class StaffInfo implements Serializable{
	/**
	 * 节点ID
	 */
	public int node_id;
	/**
	 * 节点名称
	 */
	public String node_name;
	public String customer_name;
	public String avatar;
	public String mobile;
	public int customer_id;
	public String job_name;
	//节点职务分配ID
	public int node_job_link_id;
	//职务ID
	public int job_id;
	//适用1是，0否
	public int is_regular;

	public int node_job_customer_link_id;

}
