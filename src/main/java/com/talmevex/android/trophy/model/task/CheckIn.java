/*
 * Describes a check-in point: its name, radius, lat and lng as doubles, and the update_time and
 * updated_by of its last change.
 */
package com.talmevex.android.trophy.model.task;

import java.io.Serializable;

public class CheckIn implements Serializable {

    public int checkin_node_id;
    public String name;
    public int radius;
    public long update_time;
    public double lat;
    public double lng;
    public String updated_by;

}
