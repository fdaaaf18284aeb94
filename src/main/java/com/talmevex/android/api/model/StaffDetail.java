/*
 * Serializable staff assignment record linking a customer to a node and job, with begin, enable
 * and end times held as int rather than long.
 */
package com.talmevex.android.api.model;

import java.io.Serializable;

public class StaffDetail implements Serializable {

    public int node_id;

    public int begin_time;

    public int customer_id;

    public int enable_time;

    public int end_time;

    public int node_job_link_id;

    public int is_regular;

    public int job_id;

    public String job_name;

    public String node_name;

    public int node_job_customer_link_id;

    public int order_item_id;

    public String customer_name;
}
