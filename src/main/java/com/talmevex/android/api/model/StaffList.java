/*
 * One page of StaffInfo entries with page index, page size and total count.
 */
package com.talmevex.android.api.model;

import java.io.Serializable;
import java.util.List;

public class StaffList implements Serializable {
    public List<StaffInfo> data;
    public int pageIndex;
    public int pageSize;
    public int total;
}
