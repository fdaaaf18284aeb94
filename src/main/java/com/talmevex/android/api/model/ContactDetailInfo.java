/*
 * Detail of one contact: the base Customer, its group flags, and a Company holding a node list, a
 * job list and the buyer name.
 */
package com.talmevex.android.api.model;

import com.talmevex.android.api.model.base.Customer;
import com.talmevex.android.api.model.base.Job;
import com.talmevex.android.api.model.base.Node;

import java.util.List;

public class ContactDetailInfo {

	public Customer customer;
	public List<String> group_flag;
	public Company company;

	public static class Company {
		public List<Node> node;
		public List<Job> job;
		public String buyer_name;
	}

}
