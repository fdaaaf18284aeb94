/*
 * Shows one checked member's results: a header with the check name, the member and the finish
 * date, and a pull-to-refresh list loaded from the server by a record id. The caller passes the
 * id, check name, member name and finish time as plain extras through startActivityWithParams.
 * onCreate binds the views and the Handler, then initComponent reads the extras via loadParams,
 * fills the header, sets up the adapter and calls getData. Refresh and load-more run after a
 * Handler delay and finish in onLoad. onDestroy clears pending Handler work and the loading dialog
 * before the views are nulled.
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
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.talmevex.android.api.ApiClient;
import com.talmevex.android.api.callbacks.HttpRequestCallback;
import com.talmevex.android.api.model.CheckMemberResult;
import com.talmevex.android.trophy.R;
import com.talmevex.android.trophy.adapters.task.CheckMemberResultAdapter;
import com.talmevex.android.trophy.utils.TrophyDialogUtil;
import com.talmevex.android.trophy.utils.TrophyUtil;
import com.talmevex.android.trophy.xlistview.XListView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import retrofit.RetrofitError;

/**
 * 检查记录
 *
 */
public class CheckMemberResultActivity extends BaseActivity implements XListView.IXListViewListener {

	@InjectView(R.id.check_name)
	TextView mTextName;
	@InjectView(R.id.check_member)
	TextView mTextMember;
	@InjectView(R.id.check_finish_time)
	TextView mTextTime;
	@InjectView(R.id.check_member_result)
	XListView mListView;
	@InjectView(R.id.tv_no_data)
	TextView tv_no_data;

	private Handler mHandler;
	private SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

	private Dialog mLoadingDialog;
	private CheckMemberResultAdapter mAdapter;
	/**
	 * Record id sent to getCheckResultBuMember. It is 0 when the extra is absent.
	 */
	private int id;
	/**
	 * Finish time in seconds, since initComponent multiplies it by 1000 to build a Date. A value
	 * of 0 or less hides the date line.
	 */
	private long time;
	private String member;
	private String checkName;

	/**
	 * The extra keys here must match the ones loadParams reads.
	 */
	public static void startActivityWithParams(Context context, int id, String checkName, String member, long time) {
		Intent intent = new Intent();
		intent.setClass(context, CheckMemberResultActivity.class);
		intent.putExtra("id", id);
		intent.putExtra("checkName", checkName);
		intent.putExtra("member", member);
		intent.putExtra("time", time);
		context.startActivity(intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_check_member_result);
		setTitle(R.string.activity_label_sub_check);
		showHomeButton();
		ButterKnife.inject(this);
		// 设置列表
		mListView.setPullRefreshEnable(true);
		mListView.setPullLoadEnable(true);
		mListView.setXListViewListener(this);
		mHandler = new Handler();
		initComponent();
	}

	private void initComponent() {
		loadParams();
		// A missing check name shows a placeholder, while a missing member leaves that line blank;
		// a present member name gets a label prefix.
		mTextName.setText(TextUtils.isEmpty(checkName) ? "暂未设置" : checkName);
		mTextMember.setText(TextUtils.isEmpty(member) ? "" : "被检查者：" + member);
		if (time > 0) {
			// This local formatter shadows the field and drops the clock, so the header shows the
			// date only. The time is scaled from seconds to milliseconds.
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
			mTextTime.setText("完成日期：" + sdf.format(new Date(time * 1000)));
		} else {
			mTextTime.setVisibility(View.GONE);
		}
		mLoadingDialog = TrophyDialogUtil.getProgressDialog(this, "加载中...");
		mAdapter = new CheckMemberResultAdapter(this);
		mListView.setAdapter(mAdapter);
		// 获取数据
		getData();
	}

	private void loadParams() {
		Intent intent = getIntent();
		Bundle mBundle = intent.getExtras();
		// With no extras at all, the screen reports a load error and finishes. When extras exist
		// but a key is missing, that key reads as 0 or null.
		if (mBundle != null) {
			if (mBundle != null) {
				id = mBundle.getInt("id");
				time = mBundle.getLong("time");
				member = mBundle.getString("member");
				checkName = mBundle.getString("checkName");
			}
		} else {
			Toast.makeText(this, getResources().getString(R.string.v2_load_error_tip), Toast.LENGTH_SHORT).show();
			finish();
		}

	}

	private void getData() {
		TrophyUtil.showLoading(mLoadingDialog);
		ApiClient.checkListService.getCheckResultBuMember(id, new HttpRequestCallback<List<CheckMemberResult>>() {

			@Override
			public void onSuccess(List<CheckMemberResult> list) {
				// A null list means reset already ran, so the callback returns without touching
				// the views or the dialog; onDestroy has already dismissed the dialog.
				if (mListView == null) {
					return;
				}
				TrophyUtil.dismissLoading(mLoadingDialog);
				// A null or empty result shows the no-data text, turns off load-more and gives the
				// adapter an empty list rather than null.
				if (list == null || list.isEmpty()) {
					tv_no_data.setVisibility(View.VISIBLE);
					mListView.setPullLoadEnable(false);
					mAdapter.setData(new ArrayList<CheckMemberResult>());
				} else {
					// Five or more rows keep load-more on: four rows turn it off.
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
				// Same torn-down check as in onSuccess, so a late error does not show a toast for
				// a closed screen.
				if (mListView == null) {
					return;
				}
				TrophyUtil.dismissLoading(mLoadingDialog);
				Toast.makeText(CheckMemberResultActivity.this, errorMsg, Toast.LENGTH_SHORT).show();
			}

			@Override
			public void onFailure(RetrofitError error) {
				if (mListView == null) {
					return;
				}
				TrophyUtil.dismissLoading(mLoadingDialog);
				Toast.makeText(CheckMemberResultActivity.this, getResources().getString(R.string.v2_network_error_tip), Toast.LENGTH_SHORT).show();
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
		// Pending runnables are dropped and the dialog is closed before super.onDestroy, so
		// nothing queued runs afterwards and no dialog stays showing.
		mHandler.removeCallbacksAndMessages(null);
		TrophyUtil.dismissLoading(mLoadingDialog);
		super.onDestroy();
		// reset runs last and nulls the fields that the network callbacks check.
		ButterKnife.reset(this);
	}

	@Override
	public void onRefresh() {
		// After 2000 ms, hides the no-data text, reissues the request and stops the pull
		// indicators at once without waiting for the reply.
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
	 * Stops both pull animations and stamps the current time with the second-precision field
	 * formatter.
	 */
	private void onLoad() {
		Date date = new Date();
		mListView.stopRefresh();
		mListView.stopLoadMore();
		mListView.setRefreshTime(sdf.format(date));
	}
}
