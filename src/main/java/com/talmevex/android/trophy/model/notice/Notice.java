/*
 * Holds one notice with nullable wrapper id and times; any field the input leaves out stays null.
 */
package com.talmevex.android.trophy.model.notice;

public class Notice {

    public Integer id;
    public Long begin_time;
    public Long end_time;
    public String name;
    public Long create_time;
    public Long read_time;
    public String url;

}
