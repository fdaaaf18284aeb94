/*
 * Paged list of course entries, each with class identifiers, description, image link, counters and
 * two long time values.
 */
package com.talmevex.android.api.model;

import java.io.Serializable;
import java.util.List;

public class MyCourseInfo implements Serializable {

    /**
     * Has no initializer, so it stays null rather than empty when nothing sets it.
     */
    public List<CourseInfo> list;

    public int pageIndex;

    public int total;

    public static class CourseInfo implements Serializable {

        public long latest_study_time;

        public int class_type;

        public int attend_number;

        public int class_id;

        public int seq;

        public String class_description;

        public String class_imageUrl;

        public String class_name;

        public int node_recv_class_link_id;

        public long class_end_time;

        public int buyer_id;

        public int praise_number;
    }
}
