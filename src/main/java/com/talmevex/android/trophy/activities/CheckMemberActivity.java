/*
 * Lists the members checked under one check result for a given receive time, and opens a member's
 * result once that member has finished. Callers launch it through one of two
 * startActivityWithParams overloads; the longer one adds a time extra. loadParams reads the result
 * and the time and finishes the screen when the result is bad, which initComponent detects before
 * it builds the adapter and calls getData. getData picks the time to query, fills the adapter from
 * a network callback and reveals the separator line once rows exist. Refresh and load-more run
 * after a Handler delay and finish in onLoad, and onDestroy clears pending Handler work before the
 * views are nulled.
 */
package com.talmevex.android.trophy.activities;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.talmevex.android.api.ApiClient;
import com.talmevex.android.api.callbacks.HttpRequestCallback;
import com.talmevex.android.api.model.CheckMember;
import com.talmevex.android.api.model.CheckResult;
import com.talmevex.android.trophy.R;
import com.talmevex.android.trophy.adapters.task.CheckMemberAdapter;
import com.talmevex.android.trophy.utils.TrophyDialogUtil;
import com.talmevex.android.trophy.utils.TrophyUtil;
import com.talmevex.android.trophy.xlistview.XListView;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import retrofit.RetrofitError;

/**
 * 检查记录
 *
 */
public class CheckMemberActivity extends BaseActivity implements XListView.IXListViewListener {

	@InjectView(R.id.check_name)
	TextView mTextName;
	@InjectView(R.id.check_member_list)
	XListView mListView;
	@InjectView(R.id.tv_no_data)
	TextView tv_no_data;
	@InjectView(R.id.separate_line)
	View mViewLine;

	private Handler mHandler;
	private SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

	private CheckResult mResult;
	private Dialog mLoadingDialog;
	private CheckMemberAdapter mAdapter;
	/**
	 * Receive time taken from the launching intent. A value of 0 means none was given, and getData
	 * then falls back to the result's recv_time.
	 */
	private long time;

	/**
	 * Sends no time extra, so loadParams reads the default of 0.
	 */
	public static void startActivityWithParams(Context context, CheckResult result) {
		Intent intent = new Intent();
		intent.setClass(context, CheckMemberActivity.class);
		Bundle mBundle = new Bundle();
		mBundle.putSerializable("checkResult", result);
		intent.putExtras(mBundle);
		context.startActivity(intent);
	}

	public static void startActivityWithParams(Context context, CheckResult result, long time) {
		Intent intent = new Intent();
		intent.setClass(context, CheckMemberActivity.class);
		intent.putExtra("time", time);
		Bundle mBundle = new Bundle();
		mBundle.putSerializable("checkResult", result);
		intent.putExtras(mBundle);
		context.startActivity(intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_check_member);
		setTitle(R.string.activity_label_sub_check);
		// Binding happens before the list setup below uses mListView.
		ButterKnife.inject(this);
		showHomeButton();

		// 设置列表
		mListView.setPullRefreshEnable(true);
		mListView.setPullLoadEnable(true);
		mListView.setXListViewListener(this);
		mHandler = new Handler();

		initComponent();
	}

	private void initComponent() {
		loadParams();
		// loadParams finishes the activity on invalid parameters
		if (isFinishing()) {
			return;
		}
		// A null or empty check name shows as a blank header.
		mTextName.setText(TextUtils.isEmpty(mResult.name) ? "" : mResult.name);
		mLoadingDialog = TrophyDialogUtil.getProgressDialog(this, "加载中...");
		mAdapter = new CheckMemberAdapter(this);
		mListView.setAdapter(mAdapter);
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View view, int position, long id) {
				// The click position is one above the adapter index, so position 1 reads item 0.
				CheckMember member = mAdapter.getItem(position - 1);
				if (member != null) {
					// A finish_time above zero marks a finished check. Only then does the tap open
					// the result screen with the member's record id, the check name, the member's
					// name and the finish time; otherwise a toast says the member has not finished
					// yet.
					if (member.finish_time > 0) {
						CheckMemberResultActivity.startActivityWithParams(CheckMemberActivity.this, member.node_recv_checklist_customer_id, mResult.name,
								member.customer_name, member.finish_time);
					} else {
						Toast.makeText(CheckMemberActivity.this, "当前人员还未完成被检查", Toast.LENGTH_SHORT).show();
					}
				}
			}
		});

		// 获取数据
		getData();
	}

	private void loadParams() {
		Intent intent = getIntent();
		time = intent.getExtras().getLong("time", 0);

		mResult = (CheckResult) intent.getSerializableExtra("checkResult");
		// A checklist id of 0 or below is rejected just like a missing result. finish() does not
		// stop this method, so initComponent checks isFinishing() afterwards.
		if (mResult == null || mResult.checklist_id <= 0) {
			Toast.makeText(this, getResources().getString(R.string.v2_load_error_tip), Toast.LENGTH_SHORT).show();
			finish();
		}
	}

	private void getData() {
		TrophyUtil.showLoading(mLoadingDialog);
		// Example: launched from the cycle list with time 42, the request uses 42. Launched
		// through the shorter overload, time is 0 and the result's recv_time is sent instead.
		long l = time == 0 ? mResult.recv_time : time;
		ApiClient.checkListService.getCheckMembers(mResult.checklist_id, l, new HttpRequestCallback<List<CheckMember>>() {

			@Override
			public void onSuccess(List<CheckMember> list) {
				// The dialog is dismissed before the view check, so it closes even when the views
				// are already gone.
				TrophyUtil.dismissLoading(mLoadingDialog);
				// A null list means ButterKnife.reset ran in onDestroy, so the views are left
				// alone.
				if (mListView == null) {
					return;
				}
				// A null or empty result shows the no-data text and turns off load-more. The
				// adapter keeps whatever rows it already had.
				if (list == null || list.isEmpty()) {
					tv_no_data.setVisibility(View.VISIBLE);
					mListView.setPullLoadEnable(false);
				} else {
					// Five or more members keep load-more on: 4 members turn it off, 5 turn it on.
					if (list.size() < 5) {
						mListView.setPullLoadEnable(false);
					} else {
						mListView.setPullLoadEnable(true);
					}
					// The separator appears only once rows exist, and nothing in this class hides
					// it again.
					mViewLine.setVisibility(View.VISIBLE);
					mAdapter.setData(list);
				}
			}

			@Override
			public void onError(int errorCode, String errorMsg) {
				TrophyUtil.dismissLoading(mLoadingDialog);
				Toast.makeText(CheckMemberActivity.this, errorMsg, Toast.LENGTH_SHORT).show();
			}

			@Override
			public void onFailure(RetrofitError error) {
				TrophyUtil.dismissLoading(mLoadingDialog);
				Toast.makeText(CheckMemberActivity.this, getResources().getString(R.string.v2_network_error_tip), Toast.LENGTH_SHORT).show();
			}
		});
	}

	/**
	 * 设置操作按钮响应事件
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int id = item.getItemId();
		switch (id) {
		case android.R.id.home:
			finish();
			return true;
		default:
			return super.onOptionsItemSelected(item);
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Removes pending delayed runnables before reset nulls the views they would use.
		mHandler.removeCallbacksAndMessages(null);
		ButterKnife.reset(this);
	}

	@Override
	public void onRefresh() {
		// After 2000 ms, hides the no-data text, reissues the request and stops the pull
		// indicators straight away rather than when the response arrives.
		mHandler.postDelayed(new Runnable() {
			@Override
			public void run() {
				tv_no_data.setVisibility(View.GONE);
				getData();
				onLoad();
			}
		}, 2000);
	}

	@Override
	public void onLoadMore() {
		// Sends no request. It only redraws the current rows after the delay and ends the
		// load-more state.
		mHandler.postDelayed(new Runnable() {
			@Override
			public void run() {
				mAdapter.notifyDataSetChanged();
				onLoad();
			}
		}, 2000);
	}

	/**
	 * Stops both pull animations and stamps the current time, so it works for either gesture.
	 */
	private void onLoad() {
		Date date = new Date();
		mListView.stopRefresh();
		mListView.stopLoadMore();
		mListView.setRefreshTime(sdf.format(date));
	}
}
