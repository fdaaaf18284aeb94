/*
 * A flat, Java-serializable record for one class entry: finish and dispatch times, the class id,
 * customer, job and node names, and an avatar string.
 */
package com.talmevex.android.trophy.model.course;

import java.io.Serializable;

public class ClassDetailList implements Serializable {
    public int finish_time;
    public long dispatch_time;
    public int class_id;
    public String customer_name;
    public String job_name;
    public String node_name;
    public String avatar;
}
