/*
 * One page of contacts with page index and total, plus group flags for the whole list.
 */
package com.talmevex.android.api.model;

import java.util.List;

/**
 * 通讯录
 * 
 */
public class ContactInfo {

	public int pageIndex;
	public int total;
	public List<Contact> friendlist;
	// 老板老板标记flag;
	public List<String> group_flag;

	/**
	 * Inherits name_firstchar from ComparableModel. name_pinyin is carried alongside name, and
	 * both job and node appear as ids and as names.
	 */
	public static class Contact extends ComparableModel {
		public int customer_id;
		public String name;
		public String name_pinyin;
		public String person_imageUrl;
        //员工标记。B：老板  U:晋升员工 s:店面经理 c:课程负责人  p:员工
        public List<String> friend_flag;

		public int job_id;
		public int node_id;

		public String job_name;
		public String node_name;
	}

}
