package com.talmevex.android.trophy.database.bean;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * 已缓存(离线)课程
 */
@DatabaseTable(tableName = "course_cache")
public class CourseCacheItem {

	@DatabaseField(generatedId = true)
	private int id;
	@DatabaseField(columnName = "class_id")
	private Integer classId;
	@DatabaseField(columnName = "class_name")
	private String className;
	@DatabaseField(columnName = "image_url")
	private String imageUrl;
	@DatabaseField(columnName = "cache_time")
	private long cacheTime;

	public void setClassId(Integer classId) {
		this.classId = classId;
	}

	public void setClassName(String className) {
		this.className = className;
	}

	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}

	public void setCacheTime(long cacheTime) {
		this.cacheTime = cacheTime;
	}
}
