/*
 * Carries a bookmark request: an int type, a name and a list of integer ids, held in private
 * fields behind plain getters and setters that do no checks.
 */
package com.talmevex.android.trophy.model.course;

import java.util.List;

public class CollectRequest {
    private int bookmark_type;
    private String bookmark_name;
    /**
     * setList stores the given reference and getList returns that same list, so a caller's later
     * changes to it show up here.
     */
    private List<Integer> list;

    public int getBookmark_type() {
        return bookmark_type;
    }

    public void setBookmark_type(int bookmark_type) {
        this.bookmark_type = bookmark_type;
    }

    public String getBookmark_name() {
        return bookmark_name;
    }

    public void setBookmark_name(String bookmark_name) {
        this.bookmark_name = bookmark_name;
    }

    public List<Integer> getList() {
        return list;
    }

    public void setList(List<Integer> list) {
        this.list = list;
    }
}
