/*
 * Describes one checklist in full: name, description, freq, time_type, last check time, its
 * CheckListItem entries and its Employee entries. Each CheckListItem nests its own CheckStandard
 * list, giving three levels: detail, item and standard.
 */
package com.talmevex.android.trophy.model.task;

import java.io.Serializable;
import java.util.List;

public class CheckDetail implements Serializable {

    public int checklist_id;
    public String name;
    public String description;
    public long last_check_time;
    public int freq;
    public int time_type;
    public List<CheckListItem> checklist_items;
    public List<Employee> employees;

    /**
     * Carries checklist_item_id and id, and score and score_id, as separate ints.
     */
    public static class CheckListItem implements Serializable {

        public int checklist_item_id;
        public int score;
        public int score_id;
        public int item_type;
        public String comment;
        public int id;
        public String name;
        public int seq;
        public List<CheckStandard> standards;

    }

    public static class CheckStandard implements Serializable {

        public int id;
        public int seq;
        public String standard;

    }

    public static class Employee implements Serializable {

        public int node_recv_checklist_customer_id;
        public long finish_time;
        public int customer_id;
        public String job_name;
        public String name;
        public String avatar;
        public String node_name;
        /**
         * A second avatar string kept alongside avatar.
         */
        public String avatar2;

    }

}
