/*
 * Holds a report type's numeric id and name.
 */
package com.talmevex.android.trophy.model.task;

import java.io.Serializable;

public class ReportType implements Serializable {

    public int id;
    public String name;

}
