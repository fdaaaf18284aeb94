/*
 * One member of a check, with name, node, job, avatar and finish time, plus two link ids.
 */
package com.talmevex.android.api.model;

public class CheckMember {

	public int node_job_customer_link_id;
    public String customer_name;
    public String node_name;
    public String job_name;
    public String avatar;
    public long finish_time;// 考试完成时间
    public int node_recv_checklist_customer_id;
}
