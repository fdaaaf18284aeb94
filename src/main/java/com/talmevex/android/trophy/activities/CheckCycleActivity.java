/*
 * Shows the check cycles of one check result as a pull-to-refresh list and opens the member screen
 * for the tapped cycle. The caller passes the CheckResult as a serialized extra through
 * startActivityWithParams. onCreate binds the views, wires the list listener and the Handler, then
 * calls initComponent, which reads the extra, builds the adapter and starts getData. getData fills
 * the shared adapter from a network callback, while onRefresh and onLoadMore run after a Handler
 * delay and finish in onLoad. onDestroy clears pending Handler work before the bound views are
 * nulled.
 */
package com.talmevex.android.trophy.activities;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.talmevex.android.api.ApiClient;
import com.talmevex.android.api.callbacks.HttpRequestCallback;
import com.talmevex.android.api.model.CheckCycle;
import com.talmevex.android.api.model.CheckResult;
import com.talmevex.android.trophy.R;
import com.talmevex.android.trophy.adapters.task.CheckCycleAdapter;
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
public class CheckCycleActivity extends BaseActivity implements XListView.IXListViewListener {

	@InjectView(R.id.check_cycle_list)
	XListView mListView;
	@InjectView(R.id.tv_no_data)
	TextView tv_no_data;

	private Handler mHandler;
	/**
	 * Formats the moment a refresh or load ends for the list's refresh-time label, down to the
	 * second.
	 */
	private SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

	private CheckResult mResult;
	private Dialog mLoadingDialog;
	private CheckCycleAdapter mAdapter;

	/**
	 * Stores result under the same key that loadParams reads back, so both places must keep that
	 * key in step.
	 */
	public static void startActivityWithParams(Context context, CheckResult result) {
		Intent intent = new Intent();
		intent.setClass(context, CheckCycleActivity.class);
		Bundle mBundle = new Bundle();
		mBundle.putSerializable("checkResult", result);
		intent.putExtras(mBundle);
		context.startActivity(intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_check_cycle);
		setTitle(R.string.activity_label_sub_check);
		showHomeButton();
		// Views must be bound before the list setup below uses mListView.
		ButterKnife.inject(this);
		// 设置列表
		mListView.setPullRefreshEnable(true);
		mListView.setPullLoadEnable(true);
		mListView.setXListViewListener(this);
		// Created before initComponent so that onRefresh and onLoadMore can post to it and
		// onDestroy can clear it.
		mHandler = new Handler();

		initComponent();
	}

	private void initComponent() {
		loadParams();
		// Without a result there is no checklist id to query, so the screen shows an error toast,
		// closes, and skips the adapter and request setup.
		if (mResult == null) {
			Toast.makeText(this, getResources().getString(R.string.v2_load_error_tip), Toast.LENGTH_SHORT).show();
			finish();
			return;
		}
		mLoadingDialog = TrophyDialogUtil.getProgressDialog(this, "加载中...");
		mAdapter = new CheckCycleAdapter(this, mResult);
		mListView.setAdapter(mAdapter);
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View view, int position, long id) {
				// The click position is one above the adapter index, so position 1 reads item 0. A
				// null item is ignored.
				CheckCycle cycle = mAdapter.getItem(position - 1);
				if (cycle != null) {
					// Passes the cycle's recv_time as the time extra, which CheckMemberActivity
					// prefers over the result's own recv_time.
					CheckMemberActivity.startActivityWithParams(CheckCycleActivity.this, mResult, cycle.recv_time);
				}
			}
		});

		// 获取数据
		getData();
	}

	private void loadParams() {
		mResult = (CheckResult) getIntent().getSerializableExtra("checkResult");
	}

	private void getData() {
		TrophyUtil.showLoading(mLoadingDialog);
		ApiClient.checkListService.getCheckCycleInfo(mResult.checklist_id, new HttpRequestCallback<List<CheckCycle>>() {

			@Override
			public void onSuccess(List<CheckCycle> list) {
				// A null list view means ButterKnife.reset already ran in onDestroy, so the
				// response is dropped before any view is touched.
				if (mListView == null) {
					return;
				}
				TrophyUtil.dismissLoading(mLoadingDialog);
				// A null or empty response shows the no-data text, turns off load-more and clears
				// the adapter.
				if (list == null || list.isEmpty()) {
					tv_no_data.setVisibility(View.VISIBLE);
					mListView.setPullLoadEnable(false);
					mAdapter.setData(null);
				} else {
					// Load-more stays on only for five or more cycles: 4 items turn it off, 5 turn
					// it on.
					if (list.size() < 5) {
						mListView.setPullLoadEnable(false);
					} else {
						mListView.setPullLoadEnable(true);
					}
					mAdapter.setData(list);
				}
			}

			@Override
			public void onError(int errorCode, String errorMsg) {
				// Server-side errors show the server's own message, while transport failures below
				// show a generic network message.
				TrophyUtil.dismissLoading(mLoadingDialog);
				Toast.makeText(CheckCycleActivity.this, errorMsg, Toast.LENGTH_SHORT).show();
			}

			@Override
			public void onFailure(RetrofitError error) {
				TrophyUtil.dismissLoading(mLoadingDialog);
				Toast.makeText(CheckCycleActivity.this, getResources().getString(R.string.v2_network_error_tip), Toast.LENGTH_SHORT).show();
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
		// Drops any delayed refresh or load-more runnable so it cannot run against views that
		// reset is about to null.
		mHandler.removeCallbacksAndMessages(null);
		ButterKnife.reset(this);
	}

	@Override
	public void onRefresh() {
		// After 2000 ms, hides the no-data text, reissues the request and stops the pull
		// indicators at once. onLoad does not wait for the response.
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
		// Sends no request. It only redraws the current adapter data after the delay and then ends
		// the load-more state.
		mHandler.postDelayed(new Runnable() {
			@Override
			public void run() {
				mAdapter.notifyDataSetChanged();
				onLoad();
			}
		}, 2000);
	}

	/**
	 * Ends both the refresh and the load-more animation and stamps the current time, so either
	 * gesture can call it.
	 */
	private void onLoad() {
		Date date = new Date();
		mListView.stopRefresh();
		mListView.stopLoadMore();
		mListView.setRefreshTime(sdf.format(date));
	}
}
