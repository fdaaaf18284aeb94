package com.talmevex.android.api.model;

public class ClassesDetail {

	public Integer class_id; // 课程ID
	public String class_name; // 课程名字
	public String class_imageUrl; // 课程头图（含路径）
	public Long publish_time; // 课程发布时间
	public Integer praise_number; // 课程赞数
	public Integer attend_number; // 课程参与数
	public String class_description; // 课程描述
	public Integer seq;
}
