/*
 * Records one checked item's type, name, comment, check_standard text, checked_time and score.
 */
package com.talmevex.android.trophy.model.task;

public class CheckMemberResult {

    public int id;
    public int item_type;
    public String name;
    public String comment;
    public String check_standard;
    public long checked_time;
    public int score;

}
