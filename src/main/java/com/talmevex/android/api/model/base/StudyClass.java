/*
 * Serializable course summary with name, ids, study progress, timing, images and favorite state.
 * Timestamps are boxed Longs and most counters boxed Integers, so any of them may be null;
 * complete_times is a Long count and praise_number a Float.
 */
package com.talmevex.android.api.model.base;

import java.io.Serializable;

public class StudyClass implements Serializable {

	private static final long serialVersionUID = 1L;

	// 课程名
	public String class_name;

	// 课程 id
	public Integer class_id;

	// 学习视频课程顺序的流水号
	public Integer ongoing_seq;

	// 学习笔记 クラスノーと
	public String study_notes;

	// 课程开始时间
	public Long dispatch_time;

	// 体验期满时间
	public Long class_end_time;

	public Integer class_buyer_id;

	public Integer buyer_id;

	public Integer seq_learn;

	// 课程的学习次数クラス繰り返して回数
	public Long complete_times;

	public Float praise_number;

	public String class_description;

	public boolean hasFavorite;

	public String class_imageUrl;

	public String class_imageUrl2;

	public Integer class_type;

	public Integer seq;

	public Integer node_recv_class_link_id;

	public Integer attend_number;

	public int favorite_id;
}
