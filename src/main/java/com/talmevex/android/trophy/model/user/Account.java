/*
 * Holds account data in public fields: the chosen buyer, node and job with their weights, a Buyer,
 * and a list of Node entries that each list their Job entries. UserAccount repeats the flat fields
 * without the nested lists.
 */
package com.talmevex.android.trophy.model.user;

import java.util.List;

public class Account {
	

	public int customeID;
	public String avatar;
	public long buyer_id;
	public String buyer_name;
	public long node_id;
	public String node_name;
	public long job_id;
	public String job_name;
	public int[] weights;
	
	public List<Node> nodes;
	public Buyer buyer;
	
	public static class Buyer {
		public long buyer_id;
		public String buyer_name;
	}
	
	public static class UserAccount {
		public long buyer_id;
		public String buyer_name;
		public long node_id;
		public String node_name;
		public long job_id;
		public String job_name;
		public int[] weights;
	}
	
	public static class Node {
		public long node_id;
		public String node_name;
		public List<Job> jobs;
	}
	
	public static class Job {
		public long job_id;
		public String job_name;
		public int[] weights;
	}

}
