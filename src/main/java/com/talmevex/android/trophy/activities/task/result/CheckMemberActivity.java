/*
 * Lists the members checked under one CheckResult for one recv time, fetched from checkListService
 * into an XListView, with the check name shown above the list. The recv time comes from the
 * optional time extra and falls back to the result's own recv_time when that extra is absent or 0.
 * Tapping a member who has finished opens CheckMemberResultActivity with that member's record id,
 * the names and the finish time; an unfinished member only gets a toast. Refresh and load-more run
 * two seconds later through mHandler, which onDestroy clears before it unbinds the views.
 */
package com.talmevex.android.trophy.activities.task.result;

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

import butterknife.Bind;
import butterknife.ButterKnife;

import com.talmevex.android.trophy.R;
import com.talmevex.android.trophy.activities.BaseActivity;
import com.talmevex.android.trophy.adapter.task.CheckMemberAdapter;
import com.talmevex.android.trophy.customview.xlistview.XListView;
import com.talmevex.android.trophy.model.task.CheckMember;
import com.talmevex.android.trophy.model.task.result.CheckResult;
import com.talmevex.android.trophy.request.ApiClient;
import com.talmevex.android.trophy.request.callbacks.HttpRequestCallback;
import com.talmevex.android.trophy.utils.TrophyDialogUtil;
import com.talmevex.android.trophy.utils.YzLog;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import retrofit.RetrofitError;

/**
 * 说明 ：检查成员
 */
public class CheckMemberActivity extends BaseActivity implements XListView.IXListViewListener {

    @Bind(R.id.check_name)
    TextView mTextName;
    @Bind(R.id.check_member_list)
    XListView mListView;
    @Bind(R.id.tv_no_data)
    TextView tv_no_data;
    @Bind(R.id.separate_line)
    View mViewLine;
    private CheckMemberAdapter mAdapter;
    private Dialog mLoadingDialog;
    private CheckResult mResult;
    private Handler mHandler;
    /**
     * The recv time passed in by the launcher; 0 means none was given, and getData then uses
     * mResult.recv_time.
     */
    private long time;
    private SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    
    /**
     * Puts no time extra, so loadParams reads 0 and the result's own recv_time is queried.
     */
    public static void startActivityWithParams(Context cxt, CheckResult result) {
	Intent intent = new Intent();
	intent.setClass(cxt, CheckMemberActivity.class);
	Bundle mBundle = new Bundle();
	mBundle.putSerializable("checkResult", result);
	intent.putExtras(mBundle);
	cxt.startActivity(intent);
    }
    
  //检查成员时间
    public static void startActivityWithParams(Context cxt, CheckResult result,long time) {
	Intent intent = new Intent();
	intent.setClass(cxt, CheckMemberActivity.class);
	intent.putExtra("time", time);
	Bundle mBundle = new Bundle();
	mBundle.putSerializable("checkResult", result);
	intent.putExtras(mBundle);
	cxt.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
	super.onCreate(savedInstanceState);
	setContentView(R.layout.activity_check_member);
	setTitle(R.string.activity_label_sub_check);
	ButterKnife.bind(this);
	showHomeButton();
	mListView.setPullRefreshEnable(true);
	mListView.setPullLoadEnable(true);
	mListView.setXListViewListener(this);
	mHandler = new Handler();
	initComponent();
    }

    private void initComponent() {
	// 加载参数信息
	loadParams();
	// 参数无效时页面已关闭
	if (isFinishing()) {
	    return;
	}
	
	// A null or empty name is shown as an empty string.
	mTextName.setText(TextUtils.isEmpty(mResult.name) ? "" : mResult.name);

	// 创建加载动画
	mLoadingDialog = TrophyDialogUtil.getProgressDialog(this, "加载中...");

	// 加载数据
	mAdapter = new CheckMemberAdapter(this);
	mListView.setAdapter(mAdapter);
	mListView.setOnItemClickListener(new AdapterView.OnItemClickListener(){
		
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		    // Shifted down by one because position 0 of the XListView is its header row.
		    CheckMember member = mAdapter.getItem(position - 1);
		    if (member != null) {
		    	// A positive finish_time marks a member who has completed the check; only such
		    	// members have a result screen to open.
		    	if(member.finish_time > 0){
		    		CheckMemberResultActivity.startActivityWithParams(CheckMemberActivity.this,
			    			member.node_recv_checklist_customer_id, mResult.name, member.customer_name,
			    			member.finish_time);
		    	}else{
		    		Toast.makeText(CheckMemberActivity.this, "当前人员还未完成被检查", Toast.LENGTH_SHORT).show();
		    	}
		    }
		}
	  });
	getData();
    }

    private void loadParams() {
	Intent intent = getIntent();
	// getExtras is non-null here because both starters add the result bundle; a missing time extra
	// reads as 0.
	time = intent.getExtras().getLong("time", 0);
	mResult = (CheckResult) intent.getSerializableExtra("checkResult");
	// A non-positive checklist_id is rejected as well, because getData sends that id. finish()
	// does not stop this method, so initComponent checks isFinishing afterwards.
	if (mResult == null || mResult.checklist_id <= 0) {
	    Toast.makeText(this, getResources().getString(R.string.v2_load_error_tip), Toast.LENGTH_SHORT).show();
	    finish();
	}
    }

    private void getData() {
	// 显示加载提示
	TrophyDialogUtil.showLoading(mLoadingDialog);
	// For example, a time of 0 sends mResult.recv_time, while a cycle's nonzero recv_time is sent
	// unchanged.
	long recvTime = time == 0 ? mResult.recv_time : time;

	ApiClient.checkListService.getCheckMembers(mResult.checklist_id,recvTime, new HttpRequestCallback<List<CheckMember>>() {

	    @Override
	    public void onSuccess(List<CheckMember> member) {
		// The dialog is dismissed before the unbound check, so a reply that arrives after
		// onDestroy still closes it.
		TrophyDialogUtil.dismissLoading(mLoadingDialog);
		if (mListView == null) {
		    return;
		}
		if(member != null && !member.isEmpty()){
		    mListView.setVisibility(View.VISIBLE);
		    // Fewer than five members turns pull-to-load off, the same rule the cycle screen uses.
		    if (member.size()<5) {
			mListView.setPullLoadEnable(false);
		    }else {
			mListView.setPullLoadEnable(true);
		    }
		    // The separator under the name is shown only once there are rows.
		    mViewLine.setVisibility(View.VISIBLE);
		    mAdapter.setData(member);
		}else {
		    // Rows from an earlier load are cleared so they do not remain next to the empty-state text.
		    tv_no_data.setVisibility(View.VISIBLE);
		    mListView.setPullLoadEnable(false);
		    mAdapter.setData(null);
		}
		
	    }

	    @Override
	    public void onError(int code, String errorMsg) {
		TrophyDialogUtil.dismissLoading(mLoadingDialog);

		Toast.makeText(CheckMemberActivity.this, errorMsg, Toast.LENGTH_SHORT).show();

	    }

	    @Override
	    public void onFailure(RetrofitError error) {
		TrophyDialogUtil.dismissLoading(mLoadingDialog);

		Toast.makeText(CheckMemberActivity.this, getResources().getString(R.string.v2_network_error_tip), Toast.LENGTH_SHORT).show();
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
	// Queued refresh and load-more runnables are dropped so they do not run against views that
	// unbind is about to null.
	mHandler.removeCallbacksAndMessages(null);
	ButterKnife.unbind(this);
    }

    @Override
    public void onRefresh() {
	// Reloads after a two-second delay; onLoad stops the indicator straight away, not when the
	// reply arrives.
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
	// Load-more makes no request; it only redraws the current rows and stops the indicators.
	mHandler.postDelayed(new Runnable() {
	    @Override
	    public void run() {
		mAdapter.notifyDataSetChanged();
		onLoad();
	    }
	}, 2000);
    }

    private void onLoad() {
	Date date = new Date();
	// Logs the current list view reference, which is null once the views are unbound.
	YzLog.e("aaa mlistview CheckMemberActivity", mListView+"");
	// onDestroy unbinds the views, which leaves mListView
	// null.
	if (mListView != null) {
	    mListView.stopRefresh();
	    mListView.stopLoadMore();
	    mListView.setRefreshTime(sdf.format(date));
	}
    }
}
