package com.talmevex.android.trophy.model.base;

import java.io.Serializable;

/**
 * 职务对象
 */
public class JobInfo implements Serializable {
	/**
	 * 职务Id
	 */
	public int job_id;
	/**
	 * 职务名称
	 */
	public String job_name;
	/**
	 * 部门及职务关联Id
	 */
	public int node_job_link_id;
}
