package com.talmevex.android.trophy.database.bean;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * 历史记录
 */
@DatabaseTable(tableName = "history")
public class HistoryItem {

	@DatabaseField(generatedId = true)
	private int id;
}
