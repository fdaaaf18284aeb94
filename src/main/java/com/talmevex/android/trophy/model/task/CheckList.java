/*
 * Summarises one checklist entry: its ids, name, freq, time_type, status code and last_check_time.
 */
package com.talmevex.android.trophy.model.task;

public class CheckList {

    public int node_recv_checklist_id;
    public int checklist_id;
    public String name;
    public int freq;
    public int time_type;
    public int status;
    public long last_check_time;

}
