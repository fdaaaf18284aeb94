package com.talmevex.android.trophy.database.bean;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * 反馈草稿
 */
@DatabaseTable(tableName = "report_cache")
public class ReportCache {

	@DatabaseField(generatedId = true, columnName = "id")
	private int id;
	@DatabaseField(columnName = "cache_time")
	private long cacheTime;
	@DatabaseField(columnName = "customID")
	private Integer customID;
	@DatabaseField(columnName = "identityID")
	private int identityID;
	@DatabaseField(columnName = "report_type_id")
	private int reportTypeId;
	@DatabaseField(columnName = "user_name")
	private String userName;
	@DatabaseField(columnName = "report_content")
	private String reportContent;
	@DatabaseField(columnName = "report_type_name")
	private String reportTypeName;
	@DatabaseField(columnName = "to_reporter")
	private String toReporter;
	@DatabaseField(columnName = "image_data_name")
	private String imageDataName;
	@DatabaseField(columnName = "image_data_path")
	private String imageDataPath;
	@DatabaseField(columnName = "image_data_size")
	private String imageDataSize;
	@DatabaseField(columnName = "image_data_type")
	private String imageDataType;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public long getCacheTime() {
		return cacheTime;
	}

	public void setCacheTime(long cacheTime) {
		this.cacheTime = cacheTime;
	}

	public void setCustomID(Integer customID) {
		this.customID = customID;
	}

	public void setIdentityID(int identityID) {
		this.identityID = identityID;
	}

	public void setReportTypeId(int reportTypeId) {
		this.reportTypeId = reportTypeId;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getReportContent() {
		return reportContent;
	}

	public void setReportContent(String reportContent) {
		this.reportContent = reportContent;
	}

	public String getReportTypeName() {
		return reportTypeName;
	}

	public void setReportTypeName(String reportTypeName) {
		this.reportTypeName = reportTypeName;
	}

	public String getToReporter() {
		return toReporter;
	}

	public void setToReporter(String toReporter) {
		this.toReporter = toReporter;
	}

	public String getImageDataName() {
		return imageDataName;
	}

	public void setImageDataName(String imageDataName) {
		this.imageDataName = imageDataName;
	}

	public String getImageDataPath() {
		return imageDataPath;
	}

	public void setImageDataPath(String imageDataPath) {
		this.imageDataPath = imageDataPath;
	}

	public String getImageDataSize() {
		return imageDataSize;
	}

	public void setImageDataSize(String imageDataSize) {
		this.imageDataSize = imageDataSize;
	}

	public String getImageDataType() {
		return imageDataType;
	}

	public void setImageDataType(String imageDataType) {
		this.imageDataType = imageDataType;
	}
}
