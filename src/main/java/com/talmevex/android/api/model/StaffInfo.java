/*
 * Serializable staff entry held by StaffList, carrying node, job and customer ids and names,
 * avatar, mobile and the is_regular value.
 */
package com.talmevex.android.api.model;

import java.io.Serializable;

public class StaffInfo implements Serializable {
    public int node_id;
    public String node_name;
    public int node_job_link_id;
    public String job_name;
    public int job_id;
    public String avatar;
    public int customer_id;
    public String customer_name;
    public int node_job_customer_link_id;
    public int is_regular;
    public String mobile;
}
