/*
 * Pairs one Node with a list of JobInfo entries as one serializable unit.
 */
package com.talmevex.android.trophy.model.task;

import com.talmevex.android.trophy.model.base.JobInfo;
import com.talmevex.android.trophy.model.base.Node;

import java.io.Serializable;
import java.util.List;

public class NodeJobList implements Serializable {
    public Node node;
    public List<JobInfo> jobs;
}
