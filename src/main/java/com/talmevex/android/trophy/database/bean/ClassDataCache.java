package com.talmevex.android.trophy.database.bean;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * 课程数据缓存
 */
@DatabaseTable(tableName = "class_data_cache")
public class ClassDataCache {

	@DatabaseField(generatedId = true)
	private int id;
	@DatabaseField(columnName = "class_id")
	private Integer classId;
	@DatabaseField(columnName = "class_data")
	private String classData;
	@DatabaseField(columnName = "cache_time")
	private long cacheTime;

	public void setClassId(Integer classId) {
		this.classId = classId;
	}

	public String getClassData() {
		return classData;
	}

	public void setClassData(String classData) {
		this.classData = classData;
	}

	public void setCacheTime(long cacheTime) {
		this.cacheTime = cacheTime;
	}
}
