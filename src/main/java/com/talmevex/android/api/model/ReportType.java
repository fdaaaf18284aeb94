/*
 * Serializable id and name pair describing one report type.
 */
package com.talmevex.android.api.model;

import java.io.Serializable;

public class ReportType implements Serializable {

    public int id;

    public String name;
}
