/*
 * Serializable staff entry held by StaffQueryList; like StaffInfo but without node id, job id and
 * is_regular.
 */
package com.talmevex.android.api.model;

import java.io.Serializable;

public class StaffQueryInfo implements Serializable {

    public String job_name;
    public String node_name;
    public int node_job_link_id;
    public String avatar;
    public int customer_id;
    public String customer_name;
    public int node_job_customer_link_id;
    public String mobile;
}
