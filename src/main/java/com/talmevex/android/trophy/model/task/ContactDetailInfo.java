/*
 * Describes one contact: the base Customer record, a Company holding buyer_name with its Job and
 * Node lists, and a list of group_flag strings.
 */
package com.talmevex.android.trophy.model.task;

import com.talmevex.android.trophy.model.base.Customer;
import com.talmevex.android.trophy.model.base.Job;
import com.talmevex.android.trophy.model.base.Node;

import java.util.List;

public class ContactDetailInfo {

    public Customer customer;
    public Company company;
    public List<String> group_flag;

    public static class Company {

        public String buyer_name;
        public List<Job> job;
        public List<Node> node;

    }

}
