/*
 * Plain field holder for an online account, decoded from JSON shaped like the sample above. The
 * selected buyer, node and job sit as flat fields, while nodes lists each node with its jobs, and
 * each job carries its own weights array.
 */
package com.talmevex.android.api.model;

import java.util.List;

/**
 * 线上帐号管理
 */
public class Account {

    // {"buyer_id":86,"buyer_name":"","job_id":1282,"job_name":"培训专员","node_id":1012,"node_name":"销售技巧","nodes":[{"node_id":1012,"node_name":"销售技巧","jobs":[{"job_id":1282,"job_name":"培训专员","weights":[0,1,2,3]}]}],"weights":[0,1,2,3],"avatar":""}
    public int[] weights;
    /**
     * Node and job tree. In the sample, the flat node_id and job_id match one node and job pair
     * inside it.
     */
    public List<Node> nodes;
    public long node_id;
    public long buyer_id;
    public String buyer_name;
    public long job_id;
    public String job_name;
    public String node_name;
    public String avatar;
    public Buyer buyer;

    /**
     * Buyer id and name again, held as a nested object.
     */
    public static class Buyer {
        public long buyer_id;
        public String buyer_name;
    }

    /**
     * Flat variant without nodes, avatar or buyer, with the same fields as the sample above it.
     */
    public static class UserAccount {

        // {"buyer_id":86,"buyer_name":"","job_id":1282,"job_name":"培训专员","node_id":1012,"node_name":"销售技巧"}
        public long buyer_id;
        public String buyer_name;
        public long job_id;
        public String job_name;
        public long node_id;
        public String node_name;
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
