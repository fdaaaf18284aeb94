package com.talmevex.android.trophy.database.bean;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * 离线时的学习记录, 联网后批量同步
 */
@DatabaseTable(tableName = "video_finish")
public class VideoFinishInfo {

	@DatabaseField(generatedId = true)
	private int id;
	@DatabaseField(columnName = "class_id")
	private Integer classId;
	@DatabaseField(columnName = "node_recv_class_link_id")
	private int linkId;
	@DatabaseField(columnName = "seq")
	private int seq;
	@DatabaseField(columnName = "material_id")
	private int mId;
	@DatabaseField(columnName = "begin_time")
	private long beginTime;
	@DatabaseField(columnName = "end_time")
	private long endTime;
	@DatabaseField(columnName = "qa_id")
	private int qaId;
	@DatabaseField(columnName = "qa_answer")
	private String qa_answer;
	@DatabaseField(columnName = "is_last")
	private boolean isLast;

	public int getLinkId() {
		return linkId;
	}

	public void setLinkId(int linkId) {
		this.linkId = linkId;
	}

	public int getSeq() {
		return seq;
	}

	public void setSeq(int seq) {
		this.seq = seq;
	}

	public int getmId() {
		return mId;
	}

	public void setmId(int mId) {
		this.mId = mId;
	}

	public long getBeginTime() {
		return beginTime;
	}

	public void setBeginTime(long beginTime) {
		this.beginTime = beginTime;
	}

	public long getEndTime() {
		return endTime;
	}

	public void setEndTime(long endTime) {
		this.endTime = endTime;
	}

	public int getQaId() {
		return qaId;
	}

	public void setQaId(int qaId) {
		this.qaId = qaId;
	}

	public String getQa_answer() {
		return qa_answer;
	}

	public void setQa_answer(String qa_answer) {
		this.qa_answer = qa_answer;
	}

	public boolean isLast() {
		return isLast;
	}

	public void setIsLast(boolean isLast) {
		this.isLast = isLast;
	}
}
