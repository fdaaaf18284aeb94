/*
 * Holds a page of AssignAccount entries. Each describes one customer by name, node, job and
 * avatar, with has_dispatch and has_result flags.
 */
package com.talmevex.android.trophy.model.task;

import com.talmevex.android.trophy.model.ComparableModel;

import java.io.Serializable;
import java.util.List;

public class AssignAccountInfo implements Serializable {

    public int total;
    public int pageIndex;
    public int pageSize;
    public List<AssignAccount> data;

    /**
     * Inherits whatever ComparableModel defines and adds only the fields below.
     */
    public static class AssignAccount extends ComparableModel implements Serializable {
        public int node_recv_target_customer_id;
        public String customer_name;
        public String node_name;
        public String avatar;
        public int node_job_customer_link_id;
        public String job_name;
        public boolean has_dispatch;
        public boolean has_result;
    }

}
