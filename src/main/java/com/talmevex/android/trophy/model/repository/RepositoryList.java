/*
 * Holds a page of RepositoryObject items with total, pageIndex and pageSize.
 */
package com.talmevex.android.trophy.model.repository;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class RepositoryList implements Serializable {

    public int total;
    public int pageIndex;
    public int pageSize;
    /**
     * A newly constructed instance starts with an empty list, not null.
     */
    public List<RepositoryObject> data = new ArrayList<>();

}
