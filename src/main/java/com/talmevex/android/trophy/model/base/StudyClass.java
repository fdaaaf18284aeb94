package com.talmevex.android.trophy.model.base;

import java.io.Serializable;

/**
 * 课程(培训模板)，即Contract B中的study_class
 */
public class StudyClass implements Serializable {

	/**
	 * 类的序列化该字段确保类升级后序列化不冲突
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * 班级购买Id
	 */
	public Integer class_buyer_id;

	/**
	 * 班级Id
	 */
	public Integer class_id;

	/**
	 * 班级类型 0：课程，1 ：赛课，2：单题，3:知识库
	 */
	public Integer class_type;

	/**
	 * 班级的简短描述
	 */
	public String class_description;

	/**
	 * 班级图片访问路径
	 */
	public String class_imageUrl;

	/**
	 * 班级图片 2 访问路径
	 */
	public String class_imageUrl2;

	/**
	 * 名字
	 */
	public String class_name;

	/**
	 * 用户购买Id
	 */
	public Integer buyer_id;

	/**
	 * 学习时间
	 */
	public Long complete_times;

	/**
	 * 班级评论星点星
	 */
	public Float praise_number;

	/**
	 * 课程观看次数
	 */
	public Integer attend_number;

	/**
	 * 课程是否已经收藏
	 */
	public boolean hasFavorite;

	/**
	 * 课程收藏Id
	 */
	public int favorite_id;

	/**
	 * 赛课学习笔记
	 */
	public String study_notes;

	/**
	 * 任务发布时间
	 */
	public Long dispatch_time;

	/**
	 * 赛课任务结束时间
	 */
	public Long class_end_time;

	/**
	 * 赛课任务总的页数
	 */
	public Integer seq;

	/**
	 * 赛课任务总页数
	 */
	public Integer seq_learn;

	/**
	 * 赛课任务clasId
	 */
	public Integer node_recv_class_link_id;

	/**
	 * 赛课拍照上传视频进度条
	 */
	public Integer ongoing_seq;

}
