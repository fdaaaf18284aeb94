/*
 * Summary of a check holding id, name, receive time, frequency code and auto-dispatch flag, with
 * every field except name stored as an int.
 */
package com.talmevex.android.api.model;

import java.io.Serializable;

public class CheckResult implements Serializable {
	public int checklist_id;
	public String name;
	public int recv_time;
	public int freq;
	public int auto_dispatch;
}
