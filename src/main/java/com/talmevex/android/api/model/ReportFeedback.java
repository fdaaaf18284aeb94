/*
 * Serializable wrapper around a single feedback id.
 */
package com.talmevex.android.api.model;

import java.io.Serializable;

public class ReportFeedback implements Serializable {
    public int feedback_id;
}
