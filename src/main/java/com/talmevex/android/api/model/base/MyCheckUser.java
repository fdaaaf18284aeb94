/*
 * Public-field row for one person on a checklist, with job and node names, avatar, checklist id
 * and a done flag.
 */
package com.talmevex.android.api.model.base;

public class MyCheckUser {

	public String job_name;

	public String person_imageUrl;

	public int to_node_job_customer_id;

	public String name;

	public int checklist_id;

	public int isdone;

	public int recv_int;

	public String node_name;

}
