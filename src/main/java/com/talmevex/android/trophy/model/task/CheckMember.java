/*
 * Describes one member linked to a checklist by node_recv_checklist_customer_id, with their name,
 * node, job and avatar.
 */
package com.talmevex.android.trophy.model.task;

public class CheckMember {

    public int node_recv_checklist_customer_id;
    public int node_job_customer_link_id;
    public String customer_name;
    public String node_name;
    public String job_name;
    public String avatar;
    public long finish_time; // 完成时间

}
