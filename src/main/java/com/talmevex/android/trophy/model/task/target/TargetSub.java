/*
 * One product line of a target, holding its product id and name and four separate quantity counts.
 */
package com.talmevex.android.trophy.model.task.target;

public class TargetSub {
    public int id;
    public int node_recv_target_prod_id;
    public int prod_id;
    public String prod_name;
    public int prod_quantity;
    public int target_prod_quantity;
    public int rec_quantity;
    public int audit_quantity;
}
