/*
 * Paged result of CheckList entries; each entry has two ids, a name and a pid.
 */
package com.talmevex.android.trophy.model.task.xundian;

import java.io.Serializable;
import java.util.List;

public class CheckListResult {

    public int total;
    public int pageSize;
    public int pageIndex;
    public List<CheckList> data;

    /**
     * Static nested and Serializable, though the outer result is not.
     */
    public static class CheckList implements Serializable{
        public int node_recv_checklist_id;
        public int checklist_id;
        public String name;
        public int pid;
    }

}
