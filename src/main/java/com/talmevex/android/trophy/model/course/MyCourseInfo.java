/*
 * One page of a course list: the entries in data, a total count and the page index. Each entry is
 * a nested CourseInfo of flat public fields. That nested type is separate from the top-level
 * CourseInfo in this package, which pairs a class with chapters.
 */
package com.talmevex.android.trophy.model.course;

import java.io.Serializable;
import java.util.List;

public class MyCourseInfo implements Serializable {

    /**
     * Inside this class, CourseInfo resolves to the nested type below, not to the package's
     * top-level CourseInfo.
     */
    public List<CourseInfo> data;
    public int total;
    public int pageIndex;

    public static class CourseInfo implements Serializable {

        /**
         * latest_study_time and class_end_time are longs, while the ids, counts and seq are ints.
         */
        public long latest_study_time;
        public int node_recv_class_link_id;
        public int buyer_id;
        public int class_id;                // 班级id
        public String class_name;           // 班级名称
        public String class_description;    // 班级简介
        public String class_imageUrl;       // 图片
        public int class_type;
        public long class_end_time;
        public int praise_number;
        public int attend_number;
        public int seq;
    }

}
