/*
 * Wraps a single feedback_id as a serializable value.
 */
package com.talmevex.android.trophy.model.task;

import java.io.Serializable;

public class ReportFeedback implements Serializable {

    public int feedback_id;

}
