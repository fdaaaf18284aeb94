/*
 * Records VideoFinishInfo rows through an ORMLite Dao from the shared DatabaseHelper. Rows can be
 * added, looked up singly by class_id, listed by the node_recv_class_link_id column, read all
 * together, or deleted all at once. Every method catches SQLException and logs it under the "DAO"
 * tag. After a failure a lookup returns null, and an insert or delete has no effect.
 */
package com.talmevex.android.trophy.database.dao;

import android.content.Context;
import android.util.Log;

import com.talmevex.android.trophy.database.DatabaseHelper;
import com.talmevex.android.trophy.database.bean.VideoFinishInfo;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.QueryBuilder;

import java.sql.SQLException;
import java.util.List;

public class VideoFinishInfoDao {

	private DatabaseHelper mHelper;
	private Context mContext;

	private Dao<VideoFinishInfo, Integer> mDaoOperation = null;

	public VideoFinishInfoDao(Context context) {
		this.mContext = context;
		try {
			mHelper = DatabaseHelper.getHelper(context);
			mDaoOperation = mHelper.getDao(VideoFinishInfo.class);
		} catch (SQLException e) {
			Log.d("DAO", e.getMessage());
		}
	}

	public void addVideoRecord(VideoFinishInfo item) {
		try {
			// An item whose id is already stored is not inserted again.
			mDaoOperation.createIfNotExists(item);
		} catch (SQLException e) {
			Log.d("DAO", e.getMessage());
		}
	}

	/**
	 * 根据class_id查询一条数据
	 */
	public VideoFinishInfo queryRecord(int class_id) {
		VideoFinishInfo videoFinishInfo = null;
		try {
			QueryBuilder<VideoFinishInfo, Integer> ueryBuilder = mDaoOperation.queryBuilder();
			ueryBuilder.where().eq("class_id", class_id);
			ueryBuilder.query();
			List<VideoFinishInfo> fileRecords = ueryBuilder.query();
			// A row is returned only when exactly one row has this class_id. Zero or two or more
			// matches give null.
			if ((fileRecords != null) && (fileRecords.size() == 1)) {
				videoFinishInfo = fileRecords.get(0);
			}
		} catch (SQLException e) {
			Log.d("DAO", e.getMessage());
		}
		return videoFinishInfo;
	}
	
	/*** 
	 * 根据课程资源node_recv_class_link_id查询列表
	 * @param classId
	 */
	public List<VideoFinishInfo> queryRecordList(int classId){
		List<VideoFinishInfo> videoFinishInfoList=null;
		try {
			QueryBuilder<VideoFinishInfo, Integer> queryBuilder = mDaoOperation.queryBuilder();
			// The classId argument is compared with node_recv_class_link_id, not class_id. For
			// example, queryRecordList(12) returns the rows whose node_recv_class_link_id is 12.
			queryBuilder.where().eq("node_recv_class_link_id", classId);
			queryBuilder.query();
			// Gives an empty list when nothing matches; null only if the query threw.
			videoFinishInfoList=queryBuilder.query();
		} catch (SQLException e) {
			Log.d("DAO", e.getMessage());
		}
		return videoFinishInfoList;
	}

	/**
	 * 查询数据
	 */
	public List<VideoFinishInfo> queryAllRecord() {
		List<VideoFinishInfo> data_record = null;
		try {
			data_record = mDaoOperation.queryForAll();
		} catch (SQLException e) {
			Log.d("DAO", e.getMessage());
		}
		// Null here means the query failed; an empty table gives an empty list.
		return data_record;
	}

	/**
	 * 删除所有数据
	 */
	public void deleteAllRecord() {
		try {
			// Reads all rows and then deletes those same rows by their ids in a second call.
			List<VideoFinishInfo> data_record = queryAllRecord();
			mDaoOperation.delete(data_record);
		} catch (SQLException e) {
			Log.d("DAO", e.getMessage());
		}
	}
}
