/*
 * Page of TargetData entries with pageSize and total, plus a separate Finisher list.
 */
package com.talmevex.android.trophy.model.task.target;

import java.util.ArrayList;

public class Target {
    public int pageSize;
    public int total;
    public ArrayList<TargetData> data;
    public ArrayList<Finisher> finishers;
}
