/*
 * Request body for assigning classes to members.
 */
package com.talmevex.android.api.model;

import java.util.ArrayList;
import java.util.List;

public class ClassesAssignRequest {
	/**
	 * Defaults to "insert", and both lists start empty rather than null, so callers only add ids
	 * and set the two scalar fields.
	 */
	public String operate="insert";
	public List<Integer> class_id=new ArrayList<Integer>();
	public List<Integer> node_job_customer_link_id_list=new ArrayList<Integer>();	
	public long latest_begin_time;
	public int class_type;
}
