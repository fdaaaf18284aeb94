/*
 * Mirrors the red-dot badge flags per module as nested Jackson-bound objects. The me and knowledge
 * flags sit at the top level, while course, test and target flags sit under task.
 */
package com.talmevex.android.trophy.model.base;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

/**
 * 通知图标红色小圆点的model
 */
public class RedInfo implements Serializable {

	/**
	 * 各个模块的红圈信息
	 */
	public Task task;

	/**
	 * 我 模块是否有小红点的信息
	 */
	public int bb;

	/**
	 * 知识库 模块是否有小红点的信息
	 */
	public int kb;

	public static class Task implements Serializable {
		/**
		 * 课程模块是否有小红点的信息
		 */
		@JsonProperty("class")
		private int classes;

		public int getClasses() {
			return classes;
		}

		public void setClasses(int classes) {
			this.classes = classes;
		}

		/**
		 * 考试模块的小红点信息
		 */
		public int test;

		/**
		 * 赛课模块的小红点信息
		 */
		public Target target;
	}

	public static class Target implements Serializable {

		/**
		 * 赛课任务进展是否有小红点的信息
		 */
		public int target_progress;

		/**
		 * 赛课任务裁决是否有小红点的信息
		 */
		public int target_resolve;
	}

}
