/*
 * One person tied to a received target, with link and customer ids, an is_leader flag, a selection
 * flag and a list of TargetSub product rows.
 */
package com.talmevex.android.trophy.model.task.target;

import java.util.List;

public class Finisher {
    public int id;
    public int recv_node_job_customer_link_id;
    public int node_recv_target_id;
    public int customer_id;
    public String customer_name;
    public int node_job_customer_link_id;
    public String job_name;
    public String avatar;
    public boolean is_leader;
    public String node_name;
    public List<TargetSub> prods;
    public boolean isChecked;//选中
    public int node_recv_target_prod_id;
}
