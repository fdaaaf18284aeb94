/*
 * Paged result of CheckMember entries with display fields, ids and a selection flag.
 */
package com.talmevex.android.trophy.model.task.xundian;

import java.util.List;

public class CheckMemberResult {
    public int total;
    public int pageSize;
    public int pageIndex;
    public List<CheckMember> data;

    /**
     * Not static, so each CheckMember instance needs an enclosing CheckMemberResult instance to be
     * created.
     */
    public class CheckMember {
        public String customer_name;
        public int customer_id;
        public String job_name;
        public String node_name;
        public int node_job_customer_link_id;
        public String avatar;
        public boolean isChecked;

    }

}
