/*
 * One received target with a title, int start and end dates, a leader flag, and lists of TargetSub
 * products and Finisher people.
 */
package com.talmevex.android.trophy.model.task.target;

import java.util.ArrayList;

public class TargetData {
    public int node_recv_target_id;
    public String title;
    public int start_date;
    public int end_date;
    public int target_id;
    public int recv_time;
    public boolean is_leader;
    public ArrayList<TargetSub> prods;
    public ArrayList<Finisher> finishers;
}
