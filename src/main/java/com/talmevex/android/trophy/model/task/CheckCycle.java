/*
 * Pairs a node_recv_checklist_id with the long recv_time recorded for it.
 */
package com.talmevex.android.trophy.model.task;

public class CheckCycle {

    public int node_recv_checklist_id;
    public long recv_time; // 时间

}
