/*
 * One page of StaffQueryInfo entries with page index, page size and total count.
 */
package com.talmevex.android.api.model;

import java.io.Serializable;
import java.util.List;

public class StaffQueryList implements Serializable {

    public List<StaffQueryInfo> data;

    public int pageIndex;

    public int pageSize;

    public int total;
}
