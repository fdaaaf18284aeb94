/*
 * One page of assignable accounts. pageIndex, pageSize and total describe the page, and data holds
 * the entries.
 */
package com.talmevex.android.api.model;

import java.io.Serializable;
import java.util.List;

/**
 * 我的知识库 用户信息实体
 */
public class AssignAccountInfo implements Serializable {

	public int pageIndex;
	public int total;
	public int pageSize;
	public List<AssignAccount> data;
	
	/**
	 * Inherits name_firstchar from ComparableModel, which stays "a" until it is set.
	 */
	public static class AssignAccount extends ComparableModel implements Serializable {
		public int node_job_customer_link_id;
		public int node_recv_target_customer_id;
		public String customer_name;
		public String avatar;
		public String node_name;
		public String job_name;
		public boolean has_result;
		public boolean has_dispatch;

	}
}
