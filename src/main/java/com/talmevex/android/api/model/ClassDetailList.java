/*
 * One member's record for a class, holding the class id, finish and dispatch times, and the
 * member's name, node, job and avatar.
 */
package com.talmevex.android.api.model;

import java.io.Serializable;

public class ClassDetailList implements Serializable {

    public int class_id;
    /**
     * Stored as an int here, while dispatch_time is a long.
     */
    public int finish_time; // 课堂结束时间
    public long dispatch_time; // 课堂分配时间
    public String customer_name;
    public String node_name;
    public String job_name;
    public String avatar;
}
