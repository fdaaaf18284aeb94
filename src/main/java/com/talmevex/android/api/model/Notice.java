/*
 * Notice record whose boxed Integer and Long fields can stay null when a value is absent.
 */
package com.talmevex.android.api.model;

public class Notice {

        public Integer id;
        public String name;
        public Long begin_time;
        public Long end_time;
        public Long create_time;
        public String url;
        public Long read_time;


}
