/*
 * Checklist with its items: each CheckDetailList item has a type, a comment and a list of
 * CheckStandardList standards.
 */
package com.talmevex.android.trophy.model.task.xundian;

import java.io.Serializable;
import java.util.List;

public class CheckDetailResult {


    public int checklist_id;
    public String name;
    public String description;
    public List<CheckDetailList> checklist_items;

    /**
     * Static nested, so it can be created without an outer CheckDetailResult instance.
     */
    public static class CheckDetailList implements Serializable{
        public int id;
        public int seq;
        public String name;
        public int item_type;
        public int checklist_item_standard_id;
        public int checklist_item_id;
        public String comment;
        public List<CheckStandardList> standards;
    }

    public static class CheckStandardList implements Serializable{
        public int id;
        public String standard;
        public int seq;
        /**
         * Selection flag held on each standard.
         */
        public boolean isChecked;
    }

}
