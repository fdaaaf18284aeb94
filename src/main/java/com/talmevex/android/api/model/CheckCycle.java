/*
 * One received check list id and its receive time, held as a long.
 */
package com.talmevex.android.api.model;

/**
 *
 * 我的考试 执行周期
 */
public class CheckCycle {
    public int node_recv_checklist_id;
    public long recv_time;
}
