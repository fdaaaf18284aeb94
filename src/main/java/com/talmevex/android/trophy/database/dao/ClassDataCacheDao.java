/*
 * Wraps an ORMLite Dao for ClassDataCache rows, which are looked up and deleted by their class_id
 * column. The constructor gets the Dao from the shared DatabaseHelper, and every other method
 * works through that one Dao. If the lookup throws, mDaoOperation stays null. Each method catches
 * SQLException and only logs its message under the "DAO" tag, so a failure reaches the caller as a
 * null result or as a call that did nothing.
 */
package com.talmevex.android.trophy.database.dao;

import android.content.Context;
import android.util.Log;

import com.talmevex.android.trophy.database.DatabaseHelper;
import com.talmevex.android.trophy.database.bean.ClassDataCache;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.j256.ormlite.stmt.QueryBuilder;

import java.sql.SQLException;
import java.util.List;

public class ClassDataCacheDao {
	private DatabaseHelper mHelper;
	private Context mContext;

	/**
	 * Set once in the constructor and used by every method; stays null if the helper could not
	 * supply the Dao.
	 */
	private Dao<ClassDataCache, Integer> mDaoOperation = null;

	public ClassDataCacheDao(Context context) {
		this.mContext = context;
		try {
			mHelper = DatabaseHelper.getHelper(context);
			mDaoOperation = mHelper.getDao(ClassDataCache.class);
		} catch (SQLException e) {
			Log.d("DAO", e.getMessage());
		}
	}

	public void addRecord(ClassDataCache item) {
		try {
			// ORMLite's createIfNotExists first looks up the item's id and inserts only when no
			// row has it, so adding the same id twice leaves the first row unchanged.
			mDaoOperation.createIfNotExists(item);
		} catch (SQLException e) {
			Log.d("DAO", e.getMessage());
		}
	}

	/**
	 * 根据class_id查询一条数据，有多条时取第一条
	 */
	public ClassDataCache queryRecord(int class_id) {
		ClassDataCache item = null;
		try {
			QueryBuilder<ClassDataCache, Integer> ueryBuilder = mDaoOperation
					.queryBuilder();
			ueryBuilder.where().eq("class_id", class_id);
			ueryBuilder.query();
			List<ClassDataCache> fileRecords = ueryBuilder.query();
			// Any non-empty result gives index 0, whether one row or several match; for two rows
			// with class_id 5 the one listed first is returned, and no match leaves item null.
			if ((fileRecords != null) && (fileRecords.size() == 1)) {
				item = fileRecords.get(0);
			} else if (fileRecords.size() == 0) {
			} else {
				item = fileRecords.get(0);
			}
		} catch (SQLException e) {
			Log.d("DAO", e.getMessage());
		}
		return item;
	}

	/**
	 * 查询数据
	 */
	public List<ClassDataCache> queryAllRecord() {
		List<ClassDataCache> data_record = null;
		try {
			data_record = mDaoOperation.queryForAll();
		} catch (SQLException e) {
			Log.d("DAO", e.getMessage());
		}
		// Null here means the query failed; an empty table gives an empty list instead.
		return data_record;
	}

	/**
	 * 根据class_id删除数据
	 */
	public void deleteRecord(int class_id) {
		try {
			DeleteBuilder<ClassDataCache, Integer> where = mDaoOperation
					.deleteBuilder();
			where.where().eq("class_id", class_id);
			where.delete();
		} catch (SQLException e) {
			Log.d("DAO", e.getMessage());
		}
	}

	/**
	 * 删除所有数据
	 */
	public void deleteAllRecord() {
		try {
			List<ClassDataCache> data_record = queryAllRecord();
			// Deletes the rows just read, matched by id, so rows inserted between the read and the
			// delete remain.
			mDaoOperation.delete(data_record);
		} catch (SQLException e) {
			Log.d("DAO", e.getMessage());
		}
	}
}
