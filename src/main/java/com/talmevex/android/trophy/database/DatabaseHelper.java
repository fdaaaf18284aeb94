package com.talmevex.android.trophy.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;
import com.talmevex.android.trophy.database.bean.ClassDataCache;
import com.talmevex.android.trophy.database.bean.CourseCacheItem;
import com.talmevex.android.trophy.database.bean.HistoryItem;
import com.talmevex.android.trophy.database.bean.JudgeDataCache;
import com.talmevex.android.trophy.database.bean.JudgeFinishCache;
import com.talmevex.android.trophy.database.bean.MuLtipleQueFinishInfo;
import com.talmevex.android.trophy.database.bean.ReportCache;
import com.talmevex.android.trophy.database.bean.VideoFinishInfo;

import java.sql.SQLException;

/**
 * 本地数据库: 课程缓存、离线学习记录、评价和反馈草稿
 */
public class DatabaseHelper extends OrmLiteSqliteOpenHelper {

	private static final String DATABASE_NAME = "trophy.db";
	private static final int DATABASE_VERSION = 1;

	private static final Class<?>[] TABLES = { ClassDataCache.class, CourseCacheItem.class,
			HistoryItem.class, JudgeDataCache.class, JudgeFinishCache.class,
			MuLtipleQueFinishInfo.class, ReportCache.class, VideoFinishInfo.class };

	private static DatabaseHelper instance;

	private DatabaseHelper(Context context) {
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
	}

	public static synchronized DatabaseHelper getHelper(Context context) {
		if (instance == null) {
			instance = new DatabaseHelper(context.getApplicationContext());
		}
		return instance;
	}

	@Override
	public void onCreate(SQLiteDatabase database, ConnectionSource connectionSource) {
		try {
			for (Class<?> table : TABLES) {
				TableUtils.createTable(connectionSource, table);
			}
		} catch (SQLException e) {
			Log.e("DatabaseHelper", "create tables", e);
		}
	}

	@Override
	public void onUpgrade(SQLiteDatabase database, ConnectionSource connectionSource,
			int oldVersion, int newVersion) {
	}
}
