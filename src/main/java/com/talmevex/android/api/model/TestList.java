/*
 * Paged list of TestListDetail entries, each with test ids, a name, last test and finish times, a
 * score and a pass value.
 */
package com.talmevex.android.api.model;

import java.util.List;

public class TestList {
    public int pageIndex;

    public int total;

    public List<TestListDetail> data;

    public static class TestListDetail {

        public long last_test_time;

        public int id;

        public String name;

        public long finish_time;

        public long node_recv_test_id;

        public int score;

        public int pass;

        public int test_id;
    }
}
