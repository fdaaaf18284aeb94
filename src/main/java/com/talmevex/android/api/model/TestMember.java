/*
 * Public-field record of one customer's test: node, job and customer names, avatar, result link,
 * finish time and link ids.
 */
package com.talmevex.android.api.model;

public class TestMember {

    public String result_url;

    public String node_name;

    public String avatar;

    public int node_recv_test_customer_id;

    public long finish_time;

    public String customer_name;

    public String job_name;

    public int node_job_customer_link_id;
}
