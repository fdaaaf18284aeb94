/*
 * Holds a repository entry's file and category fields, plus hasFavorite as a string and
 * favorite_id and hasFriend as ints.
 */
package com.talmevex.android.trophy.model.repository;

public class RepositoryKb {

    public int id;
    public String name;
    public String file;
    public String fileUrl;
    public int kb_category_id;
    public String kb_category_name;
    public String hasFavorite;
    public int favorite_id;
    public int hasFriend;

}
