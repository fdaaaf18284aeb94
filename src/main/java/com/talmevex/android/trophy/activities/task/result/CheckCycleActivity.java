/*
 * Shows the check cycles of one CheckResult in an XListView, after fetching them from
 * checkListService; the CheckResult comes in through the launching Intent. Tapping a cycle opens
 * CheckMemberActivity for that cycle's recv_time. onCreate binds the views and creates mHandler
 * before calling initComponent. initComponent reads the extra, builds the dialog and adapter, and
 * issues the first request. Pull-to-refresh and load-more are both deferred two seconds through
 * mHandler, and onDestroy clears that queue before it unbinds the views.
 */
package com.talmevex.android.trophy.activities.task.result;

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

import butterknife.Bind;
import butterknife.ButterKnife;

import com.talmevex.android.trophy.R;
import com.talmevex.android.trophy.activities.BaseActivity;
import com.talmevex.android.trophy.adapter.task.CheckCycleAdapter;
import com.talmevex.android.trophy.customview.xlistview.XListView;
import com.talmevex.android.trophy.model.task.result.CheckCycle;
import com.talmevex.android.trophy.model.task.result.CheckResult;
import com.talmevex.android.trophy.request.ApiClient;
import com.talmevex.android.trophy.request.callbacks.HttpRequestCallback;
import com.talmevex.android.trophy.utils.TrophyDialogUtil;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import retrofit.RetrofitError;

/**
 * 说明 ：考核周期信息
 */
public class CheckCycleActivity extends BaseActivity implements XListView.IXListViewListener{

    @Bind(R.id.check_cycle_list)
    XListView mListView;
    
    @Bind(R.id.tv_no_data)
    TextView tv_no_data;
    private CheckCycleAdapter mAdapter;
    private Dialog mLoadingDialog;
    private CheckResult mResult;
    private Handler mHandler;
    /**
     * Only onLoad uses this formatter, to stamp the list's last refresh time.
     */
    private SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    
    /**
     * The result travels as a Serializable extra under the key checkResult, which is the same key
     * loadParams reads back.
     */
    public static void startActivityWithParams(Context cxt, CheckResult result) {
	Intent intent = new Intent();
	intent.setClass(cxt, CheckCycleActivity.class);
	Bundle mBundle = new Bundle();
	mBundle.putSerializable("checkResult", result);
	intent.putExtras(mBundle);
	cxt.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
	super.onCreate(savedInstanceState);
	setContentView(R.layout.activity_check_cycle);
	setTitle(R.string.activity_label_sub_check);
	showHomeButton();
	ButterKnife.bind(this);
	mListView.setPullRefreshEnable(true);
	mListView.setPullLoadEnable(true);
	mListView.setXListViewListener(this);
	// Created before initComponent so it exists even when initComponent closes the screen early,
	// because onDestroy calls it unconditionally.
	mHandler = new Handler();
	initComponent();
    }

    private void initComponent() {
	// 加载参数信息
	loadParams();
	// With no result there is nothing to request, so the screen closes before the dialog, the
	// adapter or the request are set up.
	if (mResult == null) {
	    Toast.makeText(this, getResources().getString(R.string.v2_load_error_tip), Toast.LENGTH_SHORT).show();
	    finish();
	    return;
	}
	// 创建加载动画
	mLoadingDialog = TrophyDialogUtil.getProgressDialog(this, "加载中...");

	// 加载数据
	mAdapter = new CheckCycleAdapter(this, mResult);
	mListView.setAdapter(mAdapter);
	mListView.setOnItemClickListener(new AdapterView.OnItemClickListener(){
		
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		    // The position is shifted down by one before indexing the adapter, because position 0
		    // of the XListView is its pull-to-refresh header row.
		    CheckCycle cycle = mAdapter.getItem(position - 1);
		    if (cycle != null) {
			// The cycle's recv_time is sent to CheckMemberActivity as its time extra, where it
			// takes the place of the result's own recv_time.
			CheckMemberActivity.startActivityWithParams(CheckCycleActivity.this, mResult, cycle.recv_time);
		    }
		}
	  });
	getData();
    }

    private void loadParams() {
	Intent intent = getIntent();

	mResult = (CheckResult) intent.getSerializableExtra("checkResult");
    }

    private void getData() {
	// 显示加载提示
	TrophyDialogUtil.showLoading(mLoadingDialog);

	ApiClient.checkListService.getCheckCycleInfo(mResult.checklist_id, new HttpRequestCallback<List<CheckCycle>>() {

	    @Override
	    public void onSuccess(List<CheckCycle> checkCycles) {
		// A null list view means the activity has been destroyed and unbound, so the late reply is
		// dropped.
		if (mListView == null) {
		    return;
		}
		TrophyDialogUtil.dismissLoading(mLoadingDialog);
		if(checkCycles != null && !checkCycles.isEmpty()){
		    mListView.setVisibility(View.VISIBLE);
		    // Fewer than five cycles turns pull-to-load off. For example, 3 cycles disables it,
		    // while 5 or more enables it.
		    if (checkCycles.size()<5) {
			mListView.setPullLoadEnable(false);
		    }else {
			mListView.setPullLoadEnable(true);
		    }
		    mAdapter.setData(checkCycles);
		}else {
		    // The rows are cleared on an empty reply, so only the empty-state text shows.
		    mAdapter.setData(null);
		    tv_no_data.setVisibility(View.VISIBLE);
		    mListView.setPullLoadEnable(false);
		}
		
	    }

	    @Override
	    public void onError(int code, String errorMsg) {
		// An error only closes the dialog and toasts the server message; rows already on screen
		// stay as they were.
		TrophyDialogUtil.dismissLoading(mLoadingDialog);

		Toast.makeText(CheckCycleActivity.this, errorMsg, Toast.LENGTH_SHORT).show();

	    }

	    @Override
	    public void onFailure(RetrofitError error) {
		TrophyDialogUtil.dismissLoading(mLoadingDialog);

		Toast.makeText(CheckCycleActivity.this, getResources().getString(R.string.v2_network_error_tip), Toast.LENGTH_SHORT).show();
	    }

	});
    }

    /**
     * 菜单项点击事件
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
	boolean result = false;
	switch (item.getItemId()) {
	// 返回箭头
	case android.R.id.home:
	    // The home arrow closes the screen and reports the item as handled; every other item goes
	    // to BaseActivity.
	    finish();
	    result = true;
	    break;

	default:
	    result = super.onOptionsItemSelected(item);
	    break;
	}

	return result;
    }

    @Override
    public void onDestroy() {
	super.onDestroy();
	// Unbinding nulls the bound views, so any refresh or load-more still queued on mHandler is
	// removed first; otherwise it would hit a null list view in onLoad().
	mHandler.removeCallbacksAndMessages(null);
	ButterKnife.unbind(this);
    }

    @Override
    public void onRefresh() {
	// After a two-second delay this hides the empty text and reissues the request; onLoad then
	// stops the refresh indicator at once rather than waiting for the reply.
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
	// Load-more fetches nothing: after two seconds it only redraws the current rows and stops the
	// indicators.
	mHandler.postDelayed(new Runnable() {
	    @Override
	    public void run() {
		mAdapter.notifyDataSetChanged();
		onLoad();
	    }
	}, 2000);
    }

    /**
     * Stops both pull indicators and stamps the current time in sdf's format. It runs from
     * mHandler, which is why onDestroy must remove queued runnables before unbinding.
     */
    private void onLoad() {
	Date date = new Date();
	mListView.stopRefresh();
	mListView.stopLoadMore();
	mListView.setRefreshTime(sdf.format(date));
    }
}
