/*
 * Serializable person record extending ComparableModel, adding identity, name, pinyin,
 * first-character, node, job, count and avatar fields as public data with no logic.
 */
package com.talmevex.android.api.model;

import java.io.Serializable;

public class NamingUser extends ComparableModel implements Serializable{

    public int buyer_id;
    public String name_pinyin;
    public String name;
    public String node_name;
    public int dispatched;
    public int quantity;
    public int remain_num;
    public int node_job_customer_link_id;
    public String job_name;
    public String name_firstchar;
    public String person_imageUrl;
    public int customer_id;

}
