/*
 * Serializable test paper: header fields plus a list of TestItem questions, each holding its
 * TestAnswer options.
 */
package com.talmevex.android.trophy.model.task.test;

import java.io.Serializable;
import java.util.List;

public class MyTestInfo implements Serializable {

	public String name;//测验名称
	public String description;//测验描述
	public List<TestItem> test_items;//测验题目
	public int node_recv_test_customer_id;//节点用户测验关联表ID,用于提交数据用
	public int test_id;
	public long last_test_time;//上次考试时间

	public static class TestItem implements Serializable {
		public int seq;//题目序号
		public String name;//题目名称
		public int id;//测验题目ID
		public List<TestAnswer> answers;//测验答案
		public int item_type;//测验题目的类型1:单选2:多选
	}

	public static class TestAnswer implements Serializable {
		public String answer;//题目答案
		public int id;//测验选项ID
		/**
		 * Selection state stored on each option itself, separate from the answer data.
		 */
		public boolean isChecked;
	}
}
