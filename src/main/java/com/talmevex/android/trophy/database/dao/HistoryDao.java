/*
 * Saves and reads search history entries through an ORMLite Dao taken from the shared
 * DatabaseHelper. Entries are added one at a time, read back all together, or cleared all at once.
 * SQLException is caught and printed as a stack trace rather than passed to the caller.
 */
package com.talmevex.android.trophy.database.dao;

import android.content.Context;

import com.talmevex.android.trophy.database.DatabaseHelper;
import com.talmevex.android.trophy.database.bean.HistoryItem;
import com.j256.ormlite.dao.Dao;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class HistoryDao {

	private DatabaseHelper helper;
	private Context context;

	private Dao<HistoryItem, Integer> historyDaoOperation;

	public HistoryDao(Context context) {
		this.context = context;

		// 获得数据助手单例
		try {
			helper = DatabaseHelper.getHelper(context);
			// 获取DAO的方式
			historyDaoOperation = helper.getDao(HistoryItem.class);
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 添加 搜索 信息
	 * 
	 * @param item
	 */
	public void addHistory(HistoryItem item) {
		try {
			// Plain create, with no existence check on the id first, unlike the createIfNotExists
			// used by the other DAOs here.
			historyDaoOperation.create(item);
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 获取 搜索的 全部 历史记录
	 */
	public List<HistoryItem> getHistories() {
		// Starts as an empty list, so a failed query returns an empty list instead of null.
		List<HistoryItem> list = new ArrayList<HistoryItem>();
		try {
			list = historyDaoOperation.queryForAll();
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return list;
	}

	/**
	 * 清除搜索 内容
	 */
	public void clearHistories() {
		try {
			// Clearing reads the current rows and then deletes them by id in a separate call.
			List<HistoryItem> list = historyDaoOperation.queryForAll();
			historyDaoOperation.delete(list);
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}
}
