/*
 * Pairs a received checklist id with its receive time, held as a long.
 */
package com.talmevex.android.trophy.model.task.result;

public class CheckCycle {

	public int node_recv_checklist_id;
	public long recv_time;

}
