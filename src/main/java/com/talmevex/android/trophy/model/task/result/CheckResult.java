/*
 * Serializable checklist record with name, id, freq, time_type and recv_time fields and no logic.
 */
package com.talmevex.android.trophy.model.task.result;

import java.io.Serializable;

public class CheckResult implements Serializable{

	public String name;
	public int checklist_id;
	public int freq;
	public int time_type;
	public int recv_time;
}
