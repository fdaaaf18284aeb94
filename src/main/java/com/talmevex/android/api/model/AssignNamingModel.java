/*
 * Carries a link id, a latest begin time and a remaining count, with bean getters and setters for
 * each field and a hand-built JSON text form.
 */
package com.talmevex.android.api.model;

public class AssignNamingModel {
	/**
	 * node_job_customer_link_id : 5293 latest_begin_time : 0 remain_num : 0
	 */
	public int node_job_customer_link_id;
	public long latest_begin_time;
	public int remain_num;

	public int getNode_job_customer_link_id() {
		return node_job_customer_link_id;
	}

	public void setNode_job_customer_link_id(int node_job_customer_link_id) {
		this.node_job_customer_link_id = node_job_customer_link_id;
	}

	public long getLatest_begin_time() {
		return latest_begin_time;
	}

	public void setLatest_begin_time(long latest_begin_time) {
		this.latest_begin_time = latest_begin_time;
	}

	public int getRemain_num() {
		return remain_num;
	}

	public void setRemain_num(int remain_num) {
		this.remain_num = remain_num;
	}

	/**
	 * Builds the JSON by string concatenation, and since all three values are numbers nothing
	 * needs quoting. With the values 5293, 0 and 0 it returns
	 * {"node_job_customer_link_id":5293,"latest_begin_time":0,"remain_num":0}.
	 */
	@Override
	public String toString() {
		return "{" + "\"node_job_customer_link_id\":"
				+ node_job_customer_link_id + "," + "\"latest_begin_time\":"
				+ latest_begin_time + "," + "\"remain_num\":" + remain_num
				+ "}";
	}

}
