/*
 * Stores JudgeFinishCache rows through an ORMLite Dao taken from the shared DatabaseHelper. It can
 * add a row, delete rows by class_id, and read one row by class_id. Each method catches
 * SQLException and logs its message under the "DAO" tag instead of passing it on.
 */
package com.talmevex.android.trophy.database.dao;

import android.content.Context;
import android.util.Log;

import com.talmevex.android.trophy.database.DatabaseHelper;
import com.talmevex.android.trophy.database.bean.JudgeFinishCache;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.j256.ormlite.stmt.QueryBuilder;

import java.sql.SQLException;
import java.util.List;

public class JudgeFinishCacheDao {

	private DatabaseHelper mHelper;
	private Context mContext;

	private Dao<JudgeFinishCache, Integer> mDaoOperation = null;

	public JudgeFinishCacheDao(Context context) {
		this.mContext = context;
		try {
			mHelper = DatabaseHelper.getHelper(context);
			mDaoOperation = mHelper.getDao(JudgeFinishCache.class);
		} catch (SQLException e) {
			Log.d("DAO", e.getMessage());
		}
	}

	public void addRecord(JudgeFinishCache item) {
		try {
			// createIfNotExists checks the id first, so an item whose id is already stored is not
			// inserted again.
			mDaoOperation.createIfNotExists(item);
		} catch (SQLException e) {
			Log.d("DAO", e.getMessage());
		}
	}

	/**
	 * 根据class_id删除数据
	 */
	public void deleteRecord(int id) {
		try {
			DeleteBuilder<JudgeFinishCache, Integer> where = mDaoOperation
					.deleteBuilder();
			where.where().eq("class_id", id);
			where.delete();
		} catch (SQLException e) {
			Log.d("DAO", e.getMessage());
		}
	}

	/**
	 * 根据class_id查询一条数据，有多条时取最后一条
	 */
	public JudgeFinishCache queryRecord(int class_id) {
		JudgeFinishCache item = null;
		try {
			QueryBuilder<JudgeFinishCache, Integer> ueryBuilder = mDaoOperation
					.queryBuilder();
			ueryBuilder.where().eq("class_id", class_id);
			ueryBuilder.query();
			List<JudgeFinishCache> fileRecords = ueryBuilder.query();
			// Several matches give the last row of the result list, for example index 3 of four
			// rows. One match gives index 0, and none returns null.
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

}
