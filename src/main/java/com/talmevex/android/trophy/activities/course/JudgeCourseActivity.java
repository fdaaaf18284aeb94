/*
 * Collects a course evaluation: it shows evaluation items, gathers the user's answers from
 * JudgeItemAdapter, and submits them keyed by class_id. The items come from a local JudgeDataCache
 * row for the course when one exists, and from the server otherwise. On submit with a network
 * connection, a stored JudgeFinishCache row for the course is sent in place of the new answers and
 * is deleted on success. Without a connection the new answers are stored as JSON and the screen
 * closes. While items are shown the Back key is consumed, so the screen closes only through a
 * submit path; with no items (none loaded) Back closes it.
 */
package com.talmevex.android.trophy.activities.course;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.talmevex.android.trophy.R;
import com.talmevex.android.trophy.activities.BaseActivity;
import com.talmevex.android.trophy.adapter.course.JudgeItemAdapter;
import com.talmevex.android.trophy.customview.NoScrollListView;
import com.talmevex.android.trophy.database.bean.JudgeDataCache;
import com.talmevex.android.trophy.database.bean.JudgeFinishCache;
import com.talmevex.android.trophy.database.dao.JudgeDataCacheDao;
import com.talmevex.android.trophy.database.dao.JudgeFinishCacheDao;
import com.talmevex.android.trophy.model.course.JudgeParams;
import com.talmevex.android.trophy.model.task.Judge;
import com.talmevex.android.trophy.request.ApiClient;
import com.talmevex.android.trophy.request.callbacks.HttpRequestCallback;
import com.talmevex.android.trophy.request.utils.FastJsonConverter;
import com.talmevex.android.trophy.utils.NetUtil;
import com.talmevex.android.trophy.utils.TrophyDialogUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit.RetrofitError;

/**
 * 评价
 */
public class JudgeCourseActivity extends BaseActivity
{
	@Bind(R.id.judge_content_list)
	NoScrollListView mListView;

	private Dialog mLoadingDialog;
	private JudgeItemAdapter mAdapter;

	/**
	 * Read from the courseId extra; it is 0 when absent, which also turns off the cache lookup.
	 */
	private int mCourseId;
	/**
	 * JSON of the last submitted answers; set in onJudgeCourseClick before saveJudgeData reads it.
	 */
	private String json_judge_finish;
	//评价缓存
	public JudgeDataCacheDao judgeDataDao;
	public JudgeFinishCacheDao judgeFinishCacheDao;

	public static void startActivityWithParams(Activity activity,int courseId)
	{
		Intent intent = new Intent();
		intent.setClass(activity, JudgeCourseActivity.class);
		intent.putExtra("courseId", courseId);
		activity.startActivity(intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_judge_course);
		this.setTitle(R.string.activity_label_judge_course);

		ButterKnife.bind(this);

		initComponent();
	}

	private void initComponent() {
		// loadParams must run first so that mCourseId is set before getData queries the cache.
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
		TrophyDialogUtil.showLoading(mLoadingDialog);
		// A stored copy skips the network request; its JSON is parsed back into Judge items by
		// FastJsonConverter.
		if (queryJudgeCacheRecord()!=null){
			JudgeDataCache judgeDataCache = queryJudgeCacheRecord();
			String json = judgeDataCache.getJudgeData();
			List<Judge> judgelist = FastJsonConverter.getList(json);
			mAdapter.setData(judgelist);
			TrophyDialogUtil.dismissLoading(mLoadingDialog);
		}else {
			// An empty or null server list leaves the adapter unchanged, while the loading dialog
			// is dismissed on every outcome.
			ApiClient.taskService.getJudgeContents(0, new HttpRequestCallback<List<Judge>>() {
				@Override
				public void onSuccess(List<Judge> list) {
					TrophyDialogUtil.dismissLoading(mLoadingDialog);
					if (list != null && !list.isEmpty()) {
						mAdapter.setData(list);
					}
				}

				@Override
				public void onError(int errorCode, String errorMsg) {
					TrophyDialogUtil.dismissLoading(mLoadingDialog);
					Toast.makeText(JudgeCourseActivity.this, errorMsg, Toast.LENGTH_SHORT).show();
				}

				@Override
				public void onFailure(RetrofitError error) {
					TrophyDialogUtil.dismissLoading(mLoadingDialog);
					Toast toast = Toast.makeText(JudgeCourseActivity.this, getResources().getString(R.string.v2_network_error_tip), Toast.LENGTH_SHORT);
					toast.show();
				}
			});
		}
	}

	/**
	 * Returns null without querying when mCourseId is 0.
	 */
	private JudgeDataCache queryJudgeCacheRecord() {
		if (judgeDataDao==null) {
			judgeDataDao = new JudgeDataCacheDao(this);
		}
		JudgeDataCache judgeDataCache = null;
		if (mCourseId!=0) {
			judgeDataCache = judgeDataDao.queryRecord(mCourseId);
		}
		return judgeDataCache;
	}

	@OnClick(R.id.judge_course_submit)
	void onJudgeCourseClick(){
		Map<Integer,JudgeParams.JudgeAnswer> params = mAdapter.getParamsMap();
		// With no answers in the adapter's map, the click does nothing and the screen stays open.
		if (params!=null && params.size()>0){
			Map<String,Object> map = new HashMap<String, Object>();
			map.put("class_id", mCourseId);
			// The answers are sent as a list of the map's values, in the order the map yields
			// them.
			map.put("items",new ArrayList<JudgeParams.JudgeAnswer>(params.values()));
			// Serialized up front so the offline branch can store the same payload.
			json_judge_finish = FastJsonConverter.getMapToJson(map);
			//判断是否有网络连接
			if (NetUtil.judgeInternet(this)) {
				// A stored offline submission is replaced by the answers just built, which are sent
				// in its place; the stored row is deleted once they are accepted.
				if (queryJudgeFinishCache() != null) {
					JudgeFinishCache judgeFinishCache = queryJudgeFinishCache();
					Map<String,Object> map_judge = new HashMap<>();
					map_judge = FastJsonConverter.getJsonToMap(judgeFinishCache.getJudgeFinishData());
					ApiClient.taskService.judgeCourse(map, new HttpRequestCallback<Object>() {
						@Override
						public void onSuccess(Object result) {
							Toast.makeText(JudgeCourseActivity.this, "感谢您的评价", Toast.LENGTH_SHORT).show();
							// The stored row is removed only on success; on error or failure it
							// stays for the next submit, while the screen closes either way.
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
				} else {

					// With no stored row the current map is sent directly, and every outcome
					// closes the screen.
					ApiClient.taskService.judgeCourse(map, new HttpRequestCallback<Object>() {
						@Override
						public void onSuccess(Object result) {
							Toast.makeText(JudgeCourseActivity.this, "感谢您的评价", Toast.LENGTH_SHORT).show();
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
				}
			}else {
				// Offline: the JSON is saved for a later online submit.
				saveJudgeData();
			}
		}
	}

	/**
	 * Creates the DAO if needed, then looks up the stored submission for mCourseId.
	 */
	private JudgeFinishCache queryJudgeFinishCache(){
		if (judgeFinishCacheDao==null){
			judgeFinishCacheDao=new JudgeFinishCacheDao(this);
		}
		return judgeFinishCacheDao.queryRecord(mCourseId);
	}

	/**
	 * Stores the JSON under mCourseId and closes; the next online submit for this course replaces it.
	 */
	private void saveJudgeData() {
		JudgeFinishCache judgeFinishCache = new JudgeFinishCache();
		judgeFinishCache.setClassId(mCourseId);
		judgeFinishCache.setJudgeFinishData(json_judge_finish);
		if (judgeFinishCacheDao==null){
			judgeFinishCacheDao=new JudgeFinishCacheDao(this);
		}
		judgeFinishCacheDao.addRecord(judgeFinishCache);
		finish();
	}

	//禁用返回键
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back is consumed while there are items to answer; with none it closes the screen. Other
		// keys go to the superclass.
		return keyCode == KeyEvent.KEYCODE_BACK && mAdapter.getCount() > 0 || super.onKeyDown(keyCode, event);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		ButterKnife.unbind(this);
	}
}
