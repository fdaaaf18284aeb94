/*
 * Shows a paged, pull-to-refresh list of staff, for the user's own department (mType 0) or for all
 * departments (mType 1), switched by two buttons. Each full reload resets the paging counters,
 * empties mList and calls getListDate. Its callback appends the returned rows to mList, which
 * StaffAdapter reads directly, and decides whether load-more stays enabled. Refresh and load-more
 * run through mHandler after a 2-second delay. Tapping a row opens StaffInfoActivity for a result,
 * and that result reloads one of the two lists.
 */
package com.talmevex.android.trophy.activities;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.talmevex.android.api.ApiClient;
import com.talmevex.android.api.callbacks.HttpRequestCallback;
import com.talmevex.android.api.model.StaffInfo;
import com.talmevex.android.api.model.StaffList;
import com.talmevex.android.trophy.R;
import com.talmevex.android.trophy.adapters.task.StaffAdapter;
import com.talmevex.android.trophy.utils.TrophyDialogUtil;
import com.talmevex.android.trophy.utils.TrophyUtil;
import com.talmevex.android.trophy.widget.ListViewCompatWithTwo;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import retrofit.RetrofitError;

public class StaffManagementActivity extends BaseActivity implements ListViewCompatWithTwo.IXListViewListener{
	
	/**
	 * Formats the "last refreshed" time that onLoad shows on the list.
	 */
	private SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");	
	
	private int total = 0;
	/**
	 * Page most recently requested by load-more; a failed load rolls it back so the next load-more
	 * asks for the same page again.
	 */
	private int pageIndex = 1;
	private int dataSize = 0;
	private int visibleLastIndex = 0;
	
	
	private Dialog mLoadingDialog;
	private StaffAdapter mAdapter;
	
	private Handler mHandler;
	
	/**
	 * Passed as the type argument of getStaffList and on to StaffInfoActivity, so it must be set
	 * before getListDate is called.
	 */
	public int mType = 0;//0 本部门； 1所有部门
	
	@InjectView(R.id.staff_list)
	ListViewCompatWithTwo mListView;
	@InjectView(R.id.tv_no_data)
	TextView tv_no_data;
	
	@InjectView(R.id.dept_staff)
	Button mDeptBtn;
	@InjectView(R.id.all_staff)
	Button mAllBtn;
	
	/**
	 * Shared with the adapter and only changed in place, so notifyDataSetChanged is enough to show
	 * new rows.
	 */
	private List<StaffInfo> mList = new ArrayList<StaffInfo>();
	
	public static void startActivity(Context context) {
		Intent intent = new Intent();
		intent.setClass(context, StaffManagementActivity.class);
		context.startActivity(intent);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_staff_management);
		setTitle(R.string.activity_label_staff_management);
		showHomeButton();
		
		ButterKnife.inject(this);
		
		// Both gestures report to this activity through onRefresh and onLoadMore.
		mListView.setPullRefreshEnable(true); 
		mListView.setPullLoadEnable(true);
		mListView.setXListViewListener(this);
		// Created on the main thread, so the delayed refresh and load-more runnables also run on
		// it and can touch views.
		mHandler = new Handler();
			
		initComponent();
	}
	
	
	private void initComponent() {
		mLoadingDialog = TrophyDialogUtil.getProgressDialog(this, "加载中...");
		
		// Starts with the department button selected, to match the initial mType of 0.
		setBtnSelected(true, false);
		mAdapter = new StaffAdapter(this, mList);
		
		mListView.setAdapter(mAdapter);
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View view, int position,
					long id) {
				// List positions include one header row before the adapter's items, so one is
				// subtracted to get the adapter index.
				StaffInfo staffInfo = mAdapter.getItem(position - 1);
				// The last argument is the request code, and onActivityResult checks for 2.
				StaffInfoActivity.startActivityForResult(StaffManagementActivity.this, 3, staffInfo, mType, 2);
			}
		});
		
		getListDate(1, 10);
	}
	
	
	/**
	 * page is final so the callbacks know which page they are answering, both for the empty-result
	 * branch and for the rollback on error.
	 */
	private void getListDate(final int page, int size){
		TrophyUtil.showLoading(mLoadingDialog);
		ApiClient.taskService.getStaffList(mType, "", page, size, new HttpRequestCallback<StaffList>() {

			@Override
			public void onSuccess(StaffList info) {
				TrophyUtil.dismissLoading(mLoadingDialog);
				// If the activity was destroyed while the request was in flight, ButterKnife.reset
				// has nulled the views, and this return keeps the callback from touching them.
				if(mListView == null){
					return;
				}
				// An empty first page shows the no-data label, disables load-more and clears any
				// rows left over.
				if(page == 1){
					if((info == null) || (info.data == null) || (info.data.size() <= 0)){						
						tv_no_data.setVisibility(View.VISIBLE);
						mListView.setPullLoadEnable(false);
						mList.clear();
						mAdapter.notifyDataSetChanged();
						return;
					}					
				}else{
					// An empty later page leaves the rows as they are and keeps load-more on, only
					// telling the user there is no more data.
					if((info == null) || (info.data == null) || (info.data.size() <= 0)){
						mListView.setPullLoadEnable(true);
						mAdapter.notifyDataSetChanged();
						Toast.makeText(StaffManagementActivity.this, "没有更多数据了", Toast.LENGTH_SHORT).show();
						return;
					}
				}
				
				tv_no_data.setVisibility(View.INVISIBLE);
				total = info.total;
				for(StaffInfo staff : info.data){
					mList.add(staff);
					dataSize++;
				}
				// Load-more is turned off only when the first page yields fewer than 5 rows. For
				// example, 3 rows on page 1 disable it, while 10 rows keep it on.
				if(mList.size() < 5 && pageIndex == 1){
					mListView.setPullLoadEnable(false);
				}else{
					mListView.setPullLoadEnable(true);
				}
				mAdapter.notifyDataSetChanged();
			}

			@Override
			public void onError(int errorCode, String errorMsg) {
				TrophyUtil.dismissLoading(mLoadingDialog);
				// The rollback happens only when the failed page is still the latest one
				// requested. For example, if load-more raised pageIndex to 3 and page 3 fails,
				// pageIndex returns to 2. Page 1 is never rolled back.
				if(page > 1 && page == pageIndex){
					pageIndex--;
				}
				Toast.makeText(StaffManagementActivity.this, errorMsg, Toast.LENGTH_SHORT).show();
			}

			@Override
			public void onFailure(RetrofitError error) {
				TrophyUtil.dismissLoading(mLoadingDialog);
				if(page > 1 && page == pageIndex){
					pageIndex--;
				}
				Toast.makeText(StaffManagementActivity.this, getResources().getString(R.string.v2_network_error_tip), Toast.LENGTH_SHORT).show();
			}
			
		});
	}
	
	@OnClick(R.id.dept_staff)
	public void loadDeptStaff(){
		setBtnSelected(true, false);		
		// Clears all paging state before switching to the department list. The adapter is only
		// notified once the response arrives.
		total = 0;
		pageIndex = 1;
		dataSize = 0;
		mList.clear();
		mType = 0;
		getListDate(1, 10);
	}
	
	@OnClick(R.id.all_staff)
	public void loadAllStaff(){
		// Same reset as loadDeptStaff, but it selects the all-departments button and sets mType to
		// 1.
		setBtnSelected(false, true);
		total = 0;
		pageIndex = 1;
		dataSize = 0;
		mList.clear();
		mType = 1;
		getListDate(1, 10);
	}
	
	/**
	 * The selected state marks which of the two lists is showing.
	 */
	private void setBtnSelected(boolean deptFlag, boolean allFlag){
		mDeptBtn.setSelected(deptFlag);
		mAllBtn.setSelected(allFlag);
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.menu_search, menu);
		getMenuInflater().inflate(R.menu.menu_insert, menu);
		return true;
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Request code 2 comes from a row tap. Result 4 reloads the department list; any other
		// result, including a plain back press, switches to and reloads the all-departments list.
		if(requestCode == 2){
			if(resultCode == 4){
				loadDeptStaff();
			}else{
				loadAllStaff();
			}
		}
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int id = item.getItemId();
		switch(id){
			case android.R.id.home:
				finish();
				return true;
			case R.id.action_insert:
				StaffInsertActivity.startActivity(this);
				return true;
			case R.id.action_search:
				StaffSearchActivity.startActivity(this);
				return true;
		}
		
		return super.onOptionsItemSelected(item);
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		// Removes any pending delayed refresh or load-more, so none of them runs against views
		// that are about to be nulled.
		mHandler.removeCallbacksAndMessages(null);
		// Nulls the injected views; getListDate's success callback checks mListView for null
		// because of this.
		ButterKnife.reset(this);
	}


	@Override
	public void onRefresh() {
		// After a 2-second delay, refresh empties mList, rebinds a new adapter and refetches page 1.
		mHandler.postDelayed(new Runnable() {
			@Override
			public void run() {				
				total = 0;
				pageIndex = 1;
				dataSize = 0;
				mList.clear();
				// The replacement adapter wraps the same mList but is built with the application
				// context instead of the activity.
				mAdapter = new StaffAdapter(getApplicationContext(), mList);
				mListView.setAdapter(mAdapter);
				mAdapter.notifyDataSetChanged();
				getListDate(1, 10);
				// onLoad runs straight after the request is sent, so the pull spinners stop before
				// the data arrives, while the loading dialog covers the wait.
				onLoad();
			}
		}, 2000);
	}


	@Override
	public void onLoadMore() {
		mHandler.postDelayed(new Runnable() {
			@Override
			public void run() {
				// Advanced before the request goes out; the error callbacks take it back if this
				// page fails.
				pageIndex++;
				getListDate(pageIndex, 10);
				// Runs before the response, so it redraws only the rows already loaded.
				mAdapter.notifyDataSetChanged();
				onLoad();
			}
		}, 2000);
	}
	
	/**
	 * Hides both pull indicators and stamps the current time as the refresh time.
	 */
	private void onLoad() {
		Date date = new Date();
		mListView.stopRefresh();
		mListView.stopLoadMore();
		mListView.setRefreshTime(sdf.format(date));
	}
	
}
