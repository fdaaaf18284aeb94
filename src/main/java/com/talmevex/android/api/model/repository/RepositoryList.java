/*
 * Page of repository objects with total, index and size; data starts as an empty list, so it is
 * never null unless it is replaced.
 */
package com.talmevex.android.api.model.repository;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class RepositoryList implements Serializable
{

    public List<RepositoryObject> data = new ArrayList<RepositoryObject>();

    public int total;

    public int pageIndex;

    public int pageSize;
}
