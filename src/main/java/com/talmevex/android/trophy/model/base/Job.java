package com.talmevex.android.trophy.model.base;

/**
 * 部门职务的对象
 */
public class Job {
	
	/**
	 * 部门Id
	 */
	public int node_id;
	/**
	 * 职务Id
	 */
	public int job_id;
	/**
	 * 职务名称
	 */
	public String job_name;
	
}
