/*
 * Holds a page of AssignCourse entries, each naming a class with its image URL, buyer_id,
 * surplus_number and dispatch_time.
 */
package com.talmevex.android.trophy.model.task;

import java.io.Serializable;
import java.util.List;

public class AssignInfo implements Serializable {

    public int total;
    public int pageIndex;
    public int pageSize;
    public List<AssignCourse> data;

    public static class AssignCourse implements Serializable {
        public int node_dispatch_class_id;
        public int class_id;
        public String class_name;
        public String class_imageUrl;
        public int buyer_id;
        public int surplus_number;
        public long dispatch_time;
        /**
         * Defaults to false when an instance is constructed and stays false unless something sets
         * it.
         */
        public boolean isChecked;
    }

}
