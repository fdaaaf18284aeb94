/*
 * Serializable test summary: id, name and last test time as a long.
 */
package com.talmevex.android.trophy.model.task.result;

import java.io.Serializable;

public class TestResult implements Serializable {

	public long last_test_time;
	public int test_id;
	public String name;


}
