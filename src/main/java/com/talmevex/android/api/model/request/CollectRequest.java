/*
 * Request body for a bookmark: a type code, a name and a list of integer ids, set and read through
 * plain accessors.
 */
package com.talmevex.android.api.model.request;

import java.util.List;

public class CollectRequest
{

    private int bookmark_type;

    private String bookmark_name;

    /**
     * The list stays null until setList is called; the setter stores the caller's list itself, so
     * later changes to that list show through.
     */
    private List<Integer> list;

    public int getBookmark_type()
    {
        return bookmark_type;
    }

    public void setBookmark_type(int bookmark_type)
    {
        this.bookmark_type = bookmark_type;
    }

    public String getBookmark_name()
    {
        return bookmark_name;
    }

    public void setBookmark_name(String bookmark_name)
    {
        this.bookmark_name = bookmark_name;
    }

    public List<Integer> getList()
    {
        return list;
    }

    public void setList(List<Integer> list)
    {
        this.list = list;
    }

}
