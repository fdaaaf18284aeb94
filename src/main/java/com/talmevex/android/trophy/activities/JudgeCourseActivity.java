/*
 * Runs a course evaluation: it loads the evaluation items, lets the user answer them through the
 * adapter, and submits the answers. The course id arrives as the "courseId" extra set by
 * startActivityWithParams. Items come from a locally cached JSON record for that id when one
 * exists, otherwise from the server. On submit the answers become a JSON map of class_id and
 * items, which is posted when the device is online or stored as a finish-cache record when it is
 * not, and the screen closes afterwards. The back key is swallowed while items are listed, so
 * leaving normally goes through submit.
 */
package com.talmevex.android.trophy.activities;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.talmevex.android.api.ApiClient;
import com.talmevex.android.api.callbacks.HttpRequestCallback;
import com.talmevex.android.api.model.Judge;
import com.talmevex.android.api.model.JudgeParams;
import com.talmevex.android.api.utils.FastJsonConverter;
import com.talmevex.android.trophy.R;
import com.talmevex.android.trophy.adapters.JudgeItemAdapter;
import com.talmevex.android.trophy.database.bean.JudgeDataCache;
import com.talmevex.android.trophy.database.bean.JudgeFinishCache;
import com.talmevex.android.trophy.database.dao.JudgeDataCacheDao;
import com.talmevex.android.trophy.database.dao.JudgeFinishCacheDao;
import com.talmevex.android.trophy.utils.NetUtil;
import com.talmevex.android.trophy.utils.TrophyDialogUtil;
import com.talmevex.android.trophy.utils.TrophyUtil;
import com.talmevex.android.trophy.widget.NoScrollListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit.RetrofitError;

public class JudgeCourseActivity extends BaseActivity {

	@InjectView(R.id.judge_content_list)
	NoScrollListView mListView;
	
	private JudgeItemAdapter mAdapter;
	/**
	 * Stays 0 when the intent carries no extras, in which case queryJudgeCacheRecord skips the
	 * item cache.
	 */
	private int mCourseId;
	private Dialog mLoadingDialog;
	/**
	 * JSON built by each submit and read by saveJudgeData when the device is offline.
	 */
	private String json_judge_finish;
	/**
	 * Both DAOs are created lazily by the query and save methods rather than in onCreate.
	 */
	public JudgeDataCacheDao judgeDataDao;
	public JudgeFinishCacheDao judgeFinishCacheDao;
	
	public static void startActivityWithParams(Activity activity, int courseId) {
		Intent intent = new Intent();
		intent.setClass(activity, JudgeCourseActivity.class);
		intent.putExtra("courseId", courseId);
		activity.startActivity(intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_judge_course);

		setTitle(R.string.activity_label_judge_course);
		ButterKnife.inject(this);
		
		initComponent();
	}
	
	private void initComponent() {
		// Parameters are read first because getData looks up the cache by mCourseId; finish() only
		// schedules the close, so the rest of this method still runs.
		loadParams();
		mLoadingDialog = TrophyDialogUtil.getProgressDialog(this, "加载中...");
        mAdapter = new JudgeItemAdapter(this);
        mListView.setAdapter(mAdapter);
        getData();
	}
	
	private void loadParams() {
		Intent intent = getIntent();
		Bundle mBundle = intent.getExtras();
		if (mBundle != null) {
			mCourseId = mBundle.getInt("courseId");
		} else {
			finish();
		}
	}
	
	private void getData() {
		TrophyUtil.showLoading(mLoadingDialog);
		// A cached record for this course fills the list from its stored JSON with no request; the
		// loading dialog is shown and dismissed at once.
		if (queryJudgeCacheRecord() != null) {
			JudgeDataCache judgeDataCache = queryJudgeCacheRecord();
			String json = judgeDataCache.getJudgeData();
			List<Judge> judgelist = FastJsonConverter.getList(json);
			mAdapter.setData(judgelist);
			TrophyUtil.dismissLoading(mLoadingDialog);
		} else {
			ApiClient.taskService.getJudgeContents(0, new HttpRequestCallback<List<Judge>>(){
				@Override
				public void onSuccess(List<Judge> data) {
					TrophyUtil.dismissLoading(mLoadingDialog);
					// A null or empty reply leaves the adapter as it was, with only the dialog
					// dismissed.
					if (data != null && !data.isEmpty()) {
			        	mAdapter.setData(data);
			        }
				}
				@Override
				public void onError(int errorCode, String errorMsg) {
					TrophyUtil.dismissLoading(mLoadingDialog);
					Toast.makeText(JudgeCourseActivity.this, errorMsg, Toast.LENGTH_SHORT).show();
				}
				@Override
				public void onFailure(RetrofitError error) {
					TrophyUtil.dismissLoading(mLoadingDialog);
					Toast.makeText(JudgeCourseActivity.this, getResources().getString(R.string.v2_network_error_tip), Toast.LENGTH_SHORT).show();
				}
	    	});
		}
	}
	
	private JudgeDataCache queryJudgeCacheRecord() {
		JudgeDataCache judgeDataCache = null;
		if (judgeDataDao == null) {
			judgeDataDao = new JudgeDataCacheDao(this);
		}
		// An id of 0 returns null without querying, which sends getData to the server.
		if (mCourseId != 0) {
			judgeDataCache = judgeDataDao.queryRecord(mCourseId);
		}
		return judgeDataCache;
	}
	
	@OnClick(R.id.judge_course_submit)
	void onJudgeCourseClick() {
		// Nothing happens when no answers are recorded, and the screen stays open.
		Map<Integer, JudgeParams.JudgeAnswer> params = mAdapter.getParamsMap();
		if (null != params && params.size() > 0) {
			Map<String, Object> map = new HashMap<String, Object>();
			map.put("class_id", mCourseId);
			// The map's values become the items list; for course 12 with three answered items the
			// JSON holds class_id 12 and an items array of three answers, in the map's value
			// order.
			map.put("items", new ArrayList<JudgeParams.JudgeAnswer>(params.values()));
			json_judge_finish = FastJsonConverter.getMapToJson(map);
			//如果网络稳定，则直接进行网络提交，如果网络存在问题，则将数据插入到本地数据库中
			if (NetUtil.judgeInternet(this)) {
				//分两种情况
				//1、判断该课程的考试提交给后台出现无网络缓存；已看@saveJudgeData()
				//2、该课程第一次考试
				//判断该课程是否有该缓存，有的话提交本次考试并在成功后删除缓存，没有的话直接提交考试
				if (queryJudgeFinishCache() != null) {
					// When a stored offline submission exists, the answers just entered are posted
					// in its place, since they are the newer answers for the same course.
					JudgeFinishCache judgeFinishCache = queryJudgeFinishCache();
					Map<String, Object> map_finish = new HashMap<String, Object>();  
					String json_finish = judgeFinishCache.getJudgeFinishData();
					map_finish = FastJsonConverter.getJsonToMap(json_finish);
					ApiClient.taskService.judgeCourse(map, new HttpRequestCallback<Object>(){
						@Override
						public void onSuccess(Object data) {
							Toast.makeText(JudgeCourseActivity.this, "感谢您的评价", Toast.LENGTH_SHORT).show();
							// The stored record is removed only on success; on error or failure it
							// stays until a later submit succeeds.
							judgeFinishCacheDao.deleteRecord(mCourseId);
							finish();
						}
						@Override
						public void onError(int errorCode, String errorMsg) {
							Toast.makeText(JudgeCourseActivity.this, errorMsg, Toast.LENGTH_SHORT).show();
							finish();
						}
						@Override
						public void onFailure(RetrofitError error) {
							Toast.makeText(JudgeCourseActivity.this, getResources().getString(R.string.v2_network_error_tip), Toast.LENGTH_SHORT).show();
							finish();
						}
					});
				}else {
					ApiClient.taskService.judgeCourse(map, new HttpRequestCallback<Object>(){
						@Override
						public void onSuccess(Object data) {
							Toast.makeText(JudgeCourseActivity.this, "感谢您的评价", Toast.LENGTH_SHORT).show();
							finish();
						}
						@Override
						public void onError(int errorCode, String errorMsg) {
							Toast.makeText(JudgeCourseActivity.this, errorMsg, Toast.LENGTH_SHORT).show();
							// Without a stored record, error and failure still close the screen,
							// and the answers are not stored locally.
							finish();
						}
						@Override
						public void onFailure(RetrofitError error) {
							Toast.makeText(JudgeCourseActivity.this, getResources().getString(R.string.v2_network_error_tip), Toast.LENGTH_SHORT).show();
							finish();
						}
					});
				}
			}else {
				//如果无网络，保存JudgeFinishCache数据
				saveJudgeData();
			}
		}
	}
	
	/**
	 * Creates the DAO on first use, which the success callback above relies on when deleting, and
	 * returns this course's stored submission or null.
	 */
	private JudgeFinishCache queryJudgeFinishCache() {
		if (judgeFinishCacheDao == null) {
			judgeFinishCacheDao = new JudgeFinishCacheDao(this);
		}
		return judgeFinishCacheDao.queryRecord(mCourseId);
	}
	
	//视为考试提交给终端出现无网络情况，保存JudgeFinishCache数据下次可进行网络请求时提交
	private void saveJudgeData() {
		// The record pairs the course id with the submit JSON so that queryJudgeFinishCache can
		// find it by course id.
		JudgeFinishCache judgeFinishCache = new JudgeFinishCache();
		judgeFinishCache.setClassId(mCourseId);
		judgeFinishCache.setJudgeFinishData(json_judge_finish);
		if (judgeFinishCacheDao == null) {
			judgeFinishCacheDao = new JudgeFinishCacheDao(this);
		}
		judgeFinishCacheDao.addRecord(judgeFinishCache);
		// Closing here matches the online branches, so every submit that has answers ends the
		// screen.
		finish();
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
	    switch(keyCode)
	    {
	        // While there are items, swallowing back forces the user to leave through submit; with
	        // none loaded back closes the screen.
	        case KeyEvent.KEYCODE_BACK:
	        	//阻止点击手机上的返回键。
	        	return mAdapter.getCount() > 0 || super.onKeyDown(keyCode, event);
	        default:
	        	return super.onKeyDown(keyCode, event);
	    }
	}
	
	@Override
    public void onDestroy() {
        super.onDestroy();
        // Unbinding after the base teardown clears mListView through the generated injector's
        // reset.
        ButterKnife.reset(this);
    }
}
