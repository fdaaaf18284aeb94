/*
 * Pairs one Node with the list of JobInfo entries, both taken from the base model package.
 */
package com.talmevex.android.api.model;

import com.talmevex.android.api.model.base.JobInfo;
import com.talmevex.android.api.model.base.Node;

import java.io.Serializable;
import java.util.List;

public class NodeJobList implements Serializable {

    public List<JobInfo> jobs;

    public Node node;
}
