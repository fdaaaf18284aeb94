/*
 * Serializable job entry pairing a job id and name with the id of its node link.
 */
package com.talmevex.android.api.model.base;

import java.io.Serializable;

public class JobInfo implements Serializable
{

    // 职务ID
    public int job_id;

    // 职务名称
    public String job_name;

    // node_job_link id
    public int node_job_link_id;
}
