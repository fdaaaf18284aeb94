/*
 * Keeps MuLtipleQueFinishInfo rows through an ORMLite Dao from the shared DatabaseHelper. Rows are
 * added with createIfNotExists, read all together or as a list filtered by class_id, and deleted
 * all at once. Any SQLException is caught and logged under the "DAO" tag, and the method then
 * returns null or makes no change.
 */
package com.talmevex.android.trophy.database.dao;

import android.content.Context;
import android.util.Log;

import com.talmevex.android.trophy.database.DatabaseHelper;
import com.talmevex.android.trophy.database.bean.MuLtipleQueFinishInfo;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.QueryBuilder;

import java.sql.SQLException;
import java.util.List;

public class MuLtipleQueFinishInfoDao {
	private DatabaseHelper mHelper;
	private Context mContext;
	
	private Dao<MuLtipleQueFinishInfo, Integer> mDaoOperation = null;

	public MuLtipleQueFinishInfoDao(Context context) {
		this.mContext = context;
		try {
			mHelper = DatabaseHelper.getHelper(context);
			mDaoOperation = mHelper.getDao(MuLtipleQueFinishInfo.class);
		} catch (SQLException e) {
			Log.d("DAO", e.getMessage());
		}
	}

	public void addRecord(MuLtipleQueFinishInfo item) {
		try {
			// No new row is written if one with the same id already exists.
			mDaoOperation.createIfNotExists(item);
		} catch (SQLException e) {
			Log.d("DAO", e.getMessage());
		}
	}

	/**
	 * 查询数据
	 */
	public List<MuLtipleQueFinishInfo> queryAllRecord() {
		List<MuLtipleQueFinishInfo> data_record = null;
		try {
			data_record = mDaoOperation.queryForAll();
		} catch (SQLException e) {
			Log.d("DAO", e.getMessage());
		}
		return data_record;
	}

	/**
	 * 删除所有数据
	 */
	public void deleteAllRecord() {
		try {
			List<MuLtipleQueFinishInfo> data_record = queryAllRecord();
			// Deletes the rows returned by queryAllRecord, matched by id.
			mDaoOperation.delete(data_record);
		} catch (SQLException e) {
			Log.d("DAO", e.getMessage());
		}
	}
	
	/**
	 * 根据class_id查询列表
	 */
	public List<MuLtipleQueFinishInfo> queryRecordList(int class_id) {
		List<MuLtipleQueFinishInfo> item = null;
		try {
			QueryBuilder<MuLtipleQueFinishInfo, Integer> ueryBuilder = mDaoOperation
					.queryBuilder();
			ueryBuilder.where().eq("class_id", class_id);
			ueryBuilder.query();
			// Returns every row with this class_id, or an empty list if none match. The result is
			// null only when the query threw.
			item = ueryBuilder.query();
		} catch (SQLException e) {
			Log.d("DAO", e.getMessage());
		}
		return item;
	}
}
