/*
 * Holds a page of contacts in friendlist, along with group_flag strings. Each Contact carries a
 * name and name_pinyin, a photo URL, job and node ids and names, and its own friend_flag strings.
 */
package com.talmevex.android.trophy.model.task;

import com.talmevex.android.trophy.model.ComparableModel;

import java.util.List;

public class ContactInfo {

    public int pageIndex;
    public int total;
    public List<Contact> friendlist;
    public List<String> group_flag;

    public static class Contact extends ComparableModel {

        public int customer_id;
        public String name;
        public String name_pinyin;
        public String person_imageUrl;
        public int job_id;
        public String job_name;
        public int node_id;
        public String node_name;
        public List<String> friend_flag;

    }

}
