package com.talmevex.android.trophy.database.bean;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * 课程评价题目缓存
 */
@DatabaseTable(tableName = "judge_data_cache")
public class JudgeDataCache {

	@DatabaseField(generatedId = true)
	private int id;
	@DatabaseField(columnName = "class_id")
	private Integer classId;
	@DatabaseField(columnName = "judge_data")
	private String judgeData;

	public void setClassId(Integer classId) {
		this.classId = classId;
	}

	public String getJudgeData() {
		return judgeData;
	}

	public void setJudgeData(String judgeData) {
		this.judgeData = judgeData;
	}
}
