/*
 * Reply that holds the remaining class count.
 */
package com.talmevex.android.api.model;

public class ClassesAssignResponse {
	/**
	 * class_remain_num : 6
	 */

	public int class_remain_num;

}
