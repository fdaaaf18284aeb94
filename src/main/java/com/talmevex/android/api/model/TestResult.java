/*
 * Serializable test id, name and last test time.
 */
package com.talmevex.android.api.model;

import java.io.Serializable;

public class TestResult implements Serializable {
    public int test_id;

    public long last_test_time;

    public String name;
}
