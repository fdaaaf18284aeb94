package com.talmevex.android.trophy.model.task.test;

import java.io.Serializable;

/**
 * The outcome of a submitted test; show_pass and show_score decide whether pass and score are
 * shown.
 */
public class MyTestResult implements Serializable{

		public int id;//节点用户测验关联ID
		public int score;//得分
		public int pass;//是否通过 1是 0否
		public long finish_time;//测试时间
		public int show_pass;//是否显示合格 /不合格
		public int show_score;//是否显示分数 1是 0 否
}
