/*
 * Searches staff across all departments (type 1) by the text entered in the search field. Pressing
 * the keyboard's search action checks the input, saves it in mSearchText, resets the paging state
 * and fetches page 1. Further pages are fetched by the scroll listener when the list is scrolled
 * to its end, until dataSize reaches the server's total. The pull-load gesture is disabled when
 * the activity is created and is never re-enabled here. Pull-to-refresh and a return from
 * StaffInfoActivity both reload page 1 of the saved query.
 */
package com.talmevex.android.trophy.activities;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.talmevex.android.api.ApiClient;
import com.talmevex.android.api.callbacks.HttpRequestCallback;
import com.talmevex.android.api.model.StaffInfo;
import com.talmevex.android.api.model.StaffList;
import com.talmevex.android.trophy.R;
import com.talmevex.android.trophy.adapters.task.StaffQueryAdapter;
import com.talmevex.android.trophy.utils.TrophyDialogUtil;
import com.talmevex.android.trophy.utils.TrophyUtil;
import com.talmevex.android.trophy.xlistview.XListView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import retrofit.RetrofitError;

public class StaffSearchActivity extends BaseActivity implements TextView.OnEditorActionListener, XListView.IXListViewListener{
	
	private SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
	/**
	 * Row count reported by the server; the scroll listener stops paging once dataSize reaches it.
	 */
	private int total = 0;
	/**
	 * Last page successfully loaded; set only in onSuccess.
	 */
	private int pageIndex = 1;
	/**
	 * Number of rows appended since the last reset.
	 */
	private int dataSize = 0;
	/**
	 * Position of the last visible row, headers included, updated by onScroll.
	 */
	private int visibleLastIndex = 0;
	
	
	private Dialog mLoadingDialog;
	private StaffQueryAdapter mAdapter;
	/**
	 * Query that was last accepted, reused by every fetch, including refresh and scroll paging.
	 */
	private String mSearchText = "";
	private Handler mHandler;
	@InjectView(R.id.staff_list)
	XListView mListView;
	@InjectView(R.id.search)
	EditText mEditSearch;
	@InjectView(R.id.tv_no_data)
	TextView tv_no_data;
	private List<StaffInfo> mList = new ArrayList<StaffInfo>();
	/**
	 * Counter separate from pageIndex, used only by refresh and load-more.
	 */
	private int page_number = 1;
    private int page_size = 10;
    
	public static void startActivity(Context context) {
		Intent intent = new Intent();
		intent.setClass(context, StaffSearchActivity.class);
		context.startActivity(intent);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_staff_search);
		setTitle(R.string.activity_label_staff_search);
		showHomeButton();
		
		ButterKnife.inject(this);
		mListView.setPullRefreshEnable(true); 
		// Load-more stays off; paging is driven by the scroll listener.
		mListView.setPullLoadEnable(false);
		mListView.setXListViewListener(this);
		mHandler = new Handler();
			
		initComponent();
	}
	
	
	private void initComponent() {
		mLoadingDialog = TrophyDialogUtil.getProgressDialog(this, "加载中...");
		
		mEditSearch.setOnEditorActionListener(this);
		
		mAdapter = new StaffQueryAdapter(this, mList);
		
		mListView.setAdapter(mAdapter);
		mListView.setOnScrollListener(mScrollListener);
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View view, int position,
					long id) {
				// Subtracts one for the header row ahead of the adapter's items.
				StaffInfo staffInfo = mAdapter.getItem(position - 1);
				// Type 1 and request code 3; onActivityResult reloads the search when it sees code
				// 3.
				StaffInfoActivity.startActivityForResult(StaffSearchActivity.this, 3, staffInfo, 1, 3);
			}
		});
	}
	
	
	private void getListDate(final int page, int size){
		TrophyUtil.showLoading(mLoadingDialog);
		ApiClient.taskService.getStaffList(1, mSearchText, page, size, new HttpRequestCallback<StaffList>() {

			@Override
			public void onSuccess(StaffList info) {
				TrophyUtil.dismissLoading(mLoadingDialog);
				// On any page, an empty or missing response shows the no-data label, disables
				// load-more and clears every row.
				if((info == null) || (info.data == null) || (info.data.size() <= 0)){
					tv_no_data.setVisibility(View.VISIBLE);
					mListView.setPullLoadEnable(false);
					mList.clear();
					mAdapter.notifyDataSetChanged();
					return;
				}
				tv_no_data.setVisibility(View.GONE);
				total = info.total;
				for(StaffInfo staff : info.data){
					mList.add(staff);
					dataSize++;
				}
				// Because pageIndex advances only on success, a failed scroll fetch asks for the
				// same page again the next time the end is reached.
				pageIndex = page;
				mAdapter.notifyDataSetChanged();
			}

			@Override
			public void onError(int errorCode, String errorMsg) {
				TrophyUtil.dismissLoading(mLoadingDialog);
				Toast.makeText(StaffSearchActivity.this, errorMsg, Toast.LENGTH_SHORT).show();
			}

			@Override
			public void onFailure(RetrofitError error) {
				TrophyUtil.dismissLoading(mLoadingDialog);
				Toast.makeText(StaffSearchActivity.this, getResources().getString(R.string.v2_network_error_tip), Toast.LENGTH_SHORT).show();
			}
			
		});
	}
	
	private AbsListView.OnScrollListener mScrollListener = new AbsListView.OnScrollListener() {
		
		@Override
		public void onScrollStateChanged(AbsListView view, int scrollState) {
			// This only fetches when scrolling stops with the last adapter row visible.
			// visibleLastIndex counts the header row while the adapter count does not, so the
			// header count is added to the adapter's last index before comparing.
			int itemsLastIndex = mAdapter.getCount() - 1;
			int lastIndex = itemsLastIndex + mListView.getHeaderViewsCount();
			if (scrollState == SCROLL_STATE_IDLE && visibleLastIndex >= lastIndex) {
				// For example, with total 23 and dataSize 20 after two pages, page 3 is requested;
				// once 23 rows are loaded, nothing more is requested.
				if (dataSize >= total) {
					return;
				}
				
				// pageIndex holds the last page loaded, so this call requests the page after it.
				getListDate(pageIndex + 1, 10);
			}
		}
		
		@Override
		public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
			// For example, with firstVisibleItem 5 and visibleItemCount 6, the last visible
			// position is 10.
			visibleLastIndex = firstVisibleItem + visibleItemCount - 1;
		}
	};
	
	
	@Override
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		// Only the search action is consumed; any other action returns false so the default
		// handling still runs.
		if (actionId == EditorInfo.IME_ACTION_SEARCH) {
			InputMethodManager inputMethodManager = (InputMethodManager) mEditSearch.getContext().getSystemService(Context.INPUT_METHOD_SERVICE); 
			inputMethodManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
					InputMethodManager.HIDE_NOT_ALWAYS);// 隐藏软键盘
			
			// Only exactly empty text is rejected; the input is not trimmed.
			if("".equals(mEditSearch.getText().toString())){
				Toast.makeText(this, "请输入手机号或姓名进行查询", Toast.LENGTH_SHORT).show();
				return true;
			}
			
			String searchText = mEditSearch.getText().toString();
			
			// Text that TrophyUtil.isLong accepts is treated as a phone number and must also pass
			// isValidPhoneNum; any other text goes through as a name search.
			if(TrophyUtil.isLong(searchText) && !TrophyUtil.isValidPhoneNum(searchText)){
				Toast.makeText(this, "请输入完整的手机号进行查询", Toast.LENGTH_SHORT).show();
				return true;
			}
			
			// Saves the query and clears all paging state and rows before fetching the first page.
			mSearchText = searchText;
			total = 0;
			pageIndex = 1;
			dataSize = 0;
			mList.clear();
			mAdapter.notifyDataSetChanged();
			getListDate(1, 10);
			return true;
		}
		return false;
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Any result from the detail screen opened by a row tap reloads page 1 of the saved query.
		if(requestCode == 3){
			total = 0;
			pageIndex = 1;
			dataSize = 0;
			mList.clear();
			mAdapter.notifyDataSetChanged();
			getListDate(1, 10);
		}
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int id = item.getItemId();
		switch(id){
			case android.R.id.home:
				finish();
				return true;
		}
		
		return super.onOptionsItemSelected(item);
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		// Drops any pending delayed refresh or load-more before the views are nulled.
		mHandler.removeCallbacksAndMessages(null);
		ButterKnife.reset(this);
	}


	@Override
	public void onRefresh() {
		mHandler.postDelayed(new Runnable() {
			@Override
			public void run() {				
				// Hides the no-data label before the reload; the response shows it again if the
				// result is empty.
				tv_no_data.setVisibility(View.GONE);					
				// Refresh clears the rows and refetches page 1 with the saved query after a
				// 2-second delay. It resets page_number, pageIndex, total and dataSize.
				mList.clear();
				mAdapter.notifyDataSetChanged();
				total = 0;
				pageIndex = 1;
				dataSize = 0;
				page_number = 1;
				getListDate(page_number, page_size);
				onLoad();
			}
		}, 2000);
		
	}


	@Override
	public void onLoadMore() {
		mHandler.postDelayed(new Runnable() {		
			@Override
			public void run() {
				// Advances the separate page_number counter, not pageIndex, which only onSuccess
				// sets.
				page_number++;				
				getListDate(page_number, page_size);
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
