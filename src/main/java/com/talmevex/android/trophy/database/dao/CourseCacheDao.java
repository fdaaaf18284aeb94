/*
 * Keeps CourseCacheItem rows in the app database through an ORMLite Dao taken from the shared
 * DatabaseHelper. Items are added with createIfNotExists, read all at once or one at a time, and
 * deleted one at a time or all together. The single-row lookup and the delete both filter on the
 * class_id column, so a value passed as course_id is compared against class_id. SQLException is
 * caught and logged in every method, so errors show up only as null returns or missing changes.
 */
package com.talmevex.android.trophy.database.dao;

import android.content.Context;
import android.util.Log;

import com.talmevex.android.trophy.database.DatabaseHelper;
import com.talmevex.android.trophy.database.bean.CourseCacheItem;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.j256.ormlite.stmt.QueryBuilder;

import java.sql.SQLException;
import java.util.List;

public class CourseCacheDao {

	private DatabaseHelper mHelper;
	private Context mContext;

	private Dao<CourseCacheItem, Integer> mDaoOperation = null;

	public CourseCacheDao(Context context) {
		this.mContext = context;
		// 获得数据助手单例
		try {
			mHelper = DatabaseHelper.getHelper(context);
			// 获取DAO的方式
			mDaoOperation = mHelper.getDao(CourseCacheItem.class);
		} catch (SQLException e) {
			Log.d("DAO", e.getMessage());
		}
	}

	/**
	 * 插入一条数据
	 * 
	 * @param cacheItem
	 */
	public void addRecord(CourseCacheItem cacheItem) {
		try {
			// The insert is skipped when a row with the item's id already exists, so an existing
			// cache entry is not overwritten.
			mDaoOperation.createIfNotExists(cacheItem);
		} catch (SQLException e) {
			Log.d("DAO", e.getMessage());
		}
	}

	/**
	 * 查询数据
	 */
	public List<CourseCacheItem> queryAllRecord() {
		List<CourseCacheItem> data_record = null;
		try {
			data_record = mDaoOperation.queryForAll();
		} catch (SQLException e) {
			Log.d("DAO", e.getMessage());
		}
		return data_record;
	}

	/**
	 * 根据class_id查询一条数据
	 */
	public CourseCacheItem queryRecord(int course_id) {
		CourseCacheItem item = null;
		try {
			QueryBuilder<CourseCacheItem, Integer> ueryBuilder = mDaoOperation
					.queryBuilder();
			// The argument is matched against class_id, so queryRecord(7) returns a row whose
			// class_id is 7.
			ueryBuilder.where().eq("class_id", course_id);
			ueryBuilder.query();
			List<CourseCacheItem> fileRecords = ueryBuilder.query();
			// A result only counts when exactly one row matches. Two rows sharing a class_id give
			// null, the same as when none match.
			if ((fileRecords != null) && (fileRecords.size() == 1)) {
				item = fileRecords.get(0);
			}
		} catch (SQLException e) {
			Log.d("DAO", e.getMessage());
		}
		return item;
	}

	/**
	 * 根据class_id删除数据
	 */
	public void deleteRecord(int course_id) {
		try {
			DeleteBuilder<CourseCacheItem, Integer> where = mDaoOperation
					.deleteBuilder();
			where.where().eq("class_id", course_id);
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
			// Reads all rows first, then deletes those rows by their ids in a second call.
			List<CourseCacheItem> data_record = queryAllRecord();
			mDaoOperation.delete(data_record);
		} catch (SQLException e) {
			Log.d("DAO", e.getMessage());
		}
	}
}
