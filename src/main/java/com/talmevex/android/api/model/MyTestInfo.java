/*
 * One test with its items, each item listing its answer options, plus the test id, name,
 * description and last test time.
 */
package com.talmevex.android.api.model;

import java.io.Serializable;
import java.util.List;

public class MyTestInfo implements Serializable {

    public List<TestItem> test_items;

    public int test_id;

    public int node_recv_test_customer_id;

    public String description;

    public String name;

    public long last_test_time;

    /**
     * Nested static, so items can be built and deserialized without an enclosing MyTestInfo.
     */
    public static class TestItem implements Serializable {

        public List<TestAnswer> answers;

        public int id;

        public String name;

        public int seq;

        public int item_type;
    }

    public static class TestAnswer implements Serializable {

        public String answer;

        public int id;
    }

}
