/*
 * Stores ReportCache entries through an ORMLite Dao from the shared DatabaseHelper and logs
 * through YzLog. It supports insert, insert-or-update, reading all entries, reading by customID,
 * by customID and identityID, or by id, and deleting by id. The list queries return null only
 * after a failed query, and the single-row lookup returns null unless exactly one row matches.
 * SQLException is caught in every method and logged instead of thrown.
 */
package com.talmevex.android.trophy.database.dao;

import android.content.Context;
import android.util.Log;

import com.talmevex.android.trophy.database.DatabaseHelper;
import com.talmevex.android.trophy.database.bean.ReportCache;
import com.talmevex.android.trophy.utils.YzLog;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.j256.ormlite.stmt.QueryBuilder;

import java.sql.SQLException;
import java.util.List;

public class ReportCacheDao {
	private DatabaseHelper mHelper;
	private Context mContext;

	private Dao<ReportCache, Integer> mDaoOperation = null;

	public ReportCacheDao(Context context) {
		this.mContext = context;
		try {
			mHelper = DatabaseHelper.getHelper(context);
			mDaoOperation = mHelper.getDao(ReportCache.class);
			// Logs after the Dao has been obtained, so this line appears only when construction
			// succeeded.
			YzLog.e("DAO1", "aaaaa");
		} catch (SQLException e) {
			YzLog.e("DAO2", e.getMessage());
		}
	}

	public void addRecord(ReportCache item) {
		try {
			// The item must not be null, because its report content is read for the log before the
			// insert.
			YzLog.e("DAO3", item.getReportContent());
			// The insert happens only when no row with this item's id is stored yet.
			mDaoOperation.createIfNotExists(item);
			YzLog.e("DAO3", "ssssss");
		} catch (SQLException e) {
			YzLog.e("DAO4", e.getMessage());
		}
	}

	public void updateRecord(int id, ReportCache item) {
		// The id argument is only written to the log. Which row is changed depends on the id
		// inside item.
		YzLog.e("DAO  update 111111", id + "");
		try {
			// createOrUpdate inserts the item if its id is new and updates the stored row
			// otherwise. refresh then reloads the item's fields from the database, so the caller's
			// object matches what was saved.
			mDaoOperation.createOrUpdate(item);
			mDaoOperation.refresh(item);
		} catch (SQLException e) {
			YzLog.e("DAO geng", e.getMessage());
		}
	}

	/**
	 * 查询数据
	 */
	public List<ReportCache> queryAllRecord() {
		List<ReportCache> data_record = null;
		try {
			data_record = mDaoOperation.queryForAll();
		} catch (SQLException e) {
			YzLog.e("DAO", e.getMessage());
		}
		return data_record;
	}

	/*** 
	 * 根据用户的id查询数据，按cache_time倒序，返回的是一个list
	 */
	public List<ReportCache> queryRecordCustom(int customID) {
		List<ReportCache> item = null;
		try {
			QueryBuilder<ReportCache, Integer> ueryBuilder = mDaoOperation
					.queryBuilder();
			// Passing false to orderBy sorts by cache_time in descending order, so the newest
			// cached report comes first in the list.
			ueryBuilder.orderBy("cache_time",false).where().eq("customID", customID);
			ueryBuilder.query();
			List<ReportCache> fileRecords = ueryBuilder.query();
			// The query result is passed through unchanged: an empty list when nothing matches,
			// null only if the query threw.
			if (fileRecords != null) {
				item=fileRecords;
			} 
		} catch (SQLException e) {
			Log.d("DAO", e.getMessage());
		}
		return item;
	}
	
	/*** 
	 * 根据用户的id和身份查询数据，返回的是一个list
	 */
	public List<ReportCache> queryRecordCustomIdentity(int customID,int identityID) {
		List<ReportCache> item = null;
		try {
			QueryBuilder<ReportCache, Integer> ueryBuilder = mDaoOperation
					.queryBuilder();
			// Both conditions must hold: only rows whose customID and identityID both equal the
			// arguments are returned.
			ueryBuilder.where().eq("customID", customID).and().eq("identityID", identityID);
			ueryBuilder.query();
			List<ReportCache> fileRecords = ueryBuilder.query();
			if (fileRecords != null) {
				item=fileRecords;
			} 
		} catch (SQLException e) {
			Log.d("DAO", e.getMessage());
		}
		return item;
	}
	
	/**
	 * 根据id查询一条数据
	 * 
	 * @param id
	 */
	public ReportCache queryRecord(int id) {
		ReportCache item = null;
		try {
			QueryBuilder<ReportCache, Integer> ueryBuilder = mDaoOperation
					.queryBuilder();
			ueryBuilder.where().eq("id", id);
			ueryBuilder.query();
			List<ReportCache> fileRecords = ueryBuilder.query();
			// Only an exact single match is returned; no match gives null.
			if ((fileRecords != null) && (fileRecords.size() == 1)) {
				item = fileRecords.get(0);
			} 
		} catch (SQLException e) {
			Log.d("DAO", e.getMessage());
		}
		return item;
	}
	
	/**
	 * 根据id删除这条数据
	 * 
	 * @param id
	 */
	public void deleteRecord(int id) {
		try {
			DeleteBuilder<ReportCache, Integer> where = mDaoOperation
					.deleteBuilder();
			where.where().eq("id", id);
			where.delete();
		} catch (SQLException e) {
			Log.d("DAO", e.getMessage());
		}
	}
}
