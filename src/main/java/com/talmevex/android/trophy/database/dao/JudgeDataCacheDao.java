/*
 * Caches JudgeDataCache rows, keyed in lookups and deletes by the class_id column, through an
 * ORMLite Dao from the shared DatabaseHelper. Rows are added only when their id is not yet stored.
 * They are read one at a time by class_id or all together, and removed by class_id or all at once.
 * Every method catches SQLException and logs it under the "DAO" tag, so failures give null results
 * or no change.
 */
package com.talmevex.android.trophy.database.dao;

import android.content.Context;
import android.util.Log;

import com.talmevex.android.trophy.database.DatabaseHelper;
import com.talmevex.android.trophy.database.bean.JudgeDataCache;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.j256.ormlite.stmt.QueryBuilder;

import java.sql.SQLException;
import java.util.List;

public class JudgeDataCacheDao {
	private DatabaseHelper mHelper;
	private Context mContext;

	private Dao<JudgeDataCache, Integer> mDaoOperation = null;

	public JudgeDataCacheDao(Context context) {
		this.mContext = context;
		try {
			mHelper = DatabaseHelper.getHelper(context);
			mDaoOperation = mHelper.getDao(JudgeDataCache.class);
		} catch (SQLException e) {
			Log.d("DAO", e.getMessage());
		}
	}

	public void addRecord(JudgeDataCache item) {
		try {
			// Skips the insert when the item's id already exists in the table.
			mDaoOperation.createIfNotExists(item);
		} catch (SQLException e) {
			Log.d("DAO", e.getMessage());
		}
	}

	/**
	 * 根据class_id查询一条数据，有多条时取最后一条
	 */
	public JudgeDataCache queryRecord(int class_id) {
		JudgeDataCache item = null;
		try {
			QueryBuilder<JudgeDataCache, Integer> ueryBuilder = mDaoOperation
					.queryBuilder();
			ueryBuilder.where().eq("class_id", class_id);
			ueryBuilder.query();
			List<JudgeDataCache> fileRecords = ueryBuilder.query();
			// When several rows share the class_id, the last one in the query's order is returned.
			// For three matches that is index 2. One match gives index 0, and none leaves item
			// null.
			if ((fileRecords != null) && (fileRecords.size() == 1)) {
				item = fileRecords.get(0);
			} else if (fileRecords.size() == 0) {
			} else {
				item = fileRecords.get(fileRecords.size() - 1);
			}
		} catch (SQLException e) {
			Log.d("DAO", e.getMessage());
		}
		return item;
	}

	/**
	 * 根据class_id删除数据
	 */
	public void deleteRecord(int id) {
		try {
			DeleteBuilder<JudgeDataCache, Integer> where = mDaoOperation
					.deleteBuilder();
			where.where().eq("class_id", id);
			where.delete();
		} catch (SQLException e) {
			Log.d("DAO", e.getMessage());
		}
	}

	/**
	 * 查询数据
	 */
	public List<JudgeDataCache> queryAllRecord() {
		List<JudgeDataCache> data_record = null;
		try {
			data_record = mDaoOperation.queryForAll();
		} catch (SQLException e) {
			Log.d("DAO", e.getMessage());
		}
		// Null means the query failed; an empty table gives an empty list.
		return data_record;
	}

	/**
	 * 删除所有数据
	 */
	public void deleteAllRecord() {
		try {
			// Deletes the rows returned by the read just above, matching them by id.
			List<JudgeDataCache> data_record = queryAllRecord();
			mDaoOperation.delete(data_record);
		} catch (SQLException e) {
			Log.d("DAO", e.getMessage());
		}
	}
}
