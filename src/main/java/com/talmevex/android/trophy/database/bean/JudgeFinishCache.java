package com.talmevex.android.trophy.database.bean;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * 离线时提交的课程评价
 */
@DatabaseTable(tableName = "judge_finish_cache")
public class JudgeFinishCache {

	@DatabaseField(generatedId = true)
	private int id;
	@DatabaseField(columnName = "class_id")
	private int classId;
	@DatabaseField(columnName = "judge_finish_data")
	private String judgeFinishData;

	public void setClassId(int classId) {
		this.classId = classId;
	}

	public String getJudgeFinishData() {
		return judgeFinishData;
	}

	public void setJudgeFinishData(String judgeFinishData) {
		this.judgeFinishData = judgeFinishData;
	}
}
