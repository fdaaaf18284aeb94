package com.talmevex.android.trophy.database.bean;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * 已作答的课程问答
 */
@DatabaseTable(tableName = "question_finish")
public class MuLtipleQueFinishInfo {

	@DatabaseField(generatedId = true)
	private int id;
	@DatabaseField(columnName = "class_id")
	private Integer classId;
	@DatabaseField(columnName = "question_data")
	private String questionData;

	public void setClassId(Integer classId) {
		this.classId = classId;
	}

	public String getQuestionData() {
		return questionData;
	}

	public void setQuestionData(String questionData) {
		this.questionData = questionData;
	}
}
