/*
 * Drives a paged checklist list. getCheckListData sends is_start, pageIndex and pageSize, and the
 * success callback appends the returned rows to listData, the one list the single adapter built in
 * onCreateView shows. An empty first page shows the no-data text and empties the list, while an
 * empty later page only shows a toast. The error and failure callbacks step pageIndex back.
 * Refresh and load-more run two seconds later through mHandler, and onDestroyView discards that
 * pending work before the views are unbound.
 */
package com.talmevex.android.trophy.fragments.check;

import android.app.Dialog;
import android.support.v4.app.Fragment;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.Bind;
import butterknife.OnItemClick;

import com.talmevex.android.trophy.request.ApiClient;
import com.talmevex.android.trophy.request.callbacks.HttpRequestCallback;
import com.talmevex.android.trophy.model.task.CheckList;
import com.talmevex.android.trophy.model.task.CheckListPage;
import com.talmevex.android.trophy.R;
import com.talmevex.android.trophy.activities.task.check.MyCheckListUserActivity;
import com.talmevex.android.trophy.adapter.task.CheckListAdapter;
import com.talmevex.android.trophy.utils.DateUtil;
import com.talmevex.android.trophy.utils.TrophyDialogUtil;
import com.talmevex.android.trophy.customview.xlistview.XListView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit.RetrofitError;

/**
 * Shows checklists requested with is_start=1, paged 20 at a time through pageIndex; refresh
 * goes back to page 1 and load-more moves forward one page.
 */
public class MyCheckListDoneFragment extends Fragment implements
		XListView.IXListViewListener {

	@Bind(R.id.list_collect)
	XListView listView;
	@Bind(R.id.tv_no_data)
	TextView tv_no_data;
	private int total;// api返回的总数
	/**
	 * 1-based; it is sent as text and only refresh, load-more and the failure callbacks change it.
	 */
	private int pageIndex = 1;
	private int visibleLastIndex = 0;
	private String collectType;
	private CheckListAdapter CheckListAdapter;
	private List<CheckList> listData;
	private Dialog mLoadingDialog;

	private Handler mHandler;
	private SimpleDateFormat sdf = new SimpleDateFormat(
			"yyyy-MM-dd HH:mm:ss");
	private int listSize = 0;

	public static MyCheckListDoneFragment newInstance() {
		return new MyCheckListDoneFragment();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		View rootView = inflater.inflate(R.layout.fragment_collect, container,
				false);
		ButterKnife.bind(this, rootView);
		listView.setPullRefreshEnable(true);
		listView.setPullLoadEnable(true);
		listView.setXListViewListener(this);
		mHandler = new Handler();
		this.mLoadingDialog = TrophyDialogUtil.getProgressDialog(getActivity(),
				"加载中....");// 加载框
		// listData is never reassigned after this, only cleared or appended to, so the one adapter
		// below keeps showing it and notifyDataSetChanged is enough to redraw.
		listData = new ArrayList<CheckList>();
		// 初始化适配器
		CheckListAdapter = new CheckListAdapter(getActivity(), listData,true);
		listView.setAdapter(CheckListAdapter);
		// 加载数据
		getCheckListData();
		return rootView;

	}

	@OnItemClick(R.id.list_collect)
	void onItemClick(int position) {
		// List positions sit one above the data index: position 1 opens listData.get(0).
		CheckList checkList = listData.get(position - 1);
		Intent intent = new Intent();
		Bundle bundle = new Bundle();
		// last_check_time is read as seconds and 0 means no deadline, which gives an empty string.
		// The L suffix keeps the product in long, so 1600000000 becomes 1600000000000 ms without
		// int overflow.
		bundle.putString(
				"deadline",
				checkList.last_check_time == 0 ? "" : DateUtil
						.format(new Date(checkList.last_check_time * 1000L),
								"yyyy-MM-dd"));
		bundle.putInt("checklist_id", checkList.node_recv_checklist_id);
		intent.setClass(getActivity(), MyCheckListUserActivity.class);
		intent.putExtras(bundle);

		startActivity(intent);
	}

	
	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Drops any delayed refresh or load-more still queued so that none reaches views after
		// unbind.
		mHandler.removeCallbacksAndMessages(null);
		ButterKnife.unbind(this);
	}

	/**
	 * 获取检查列表数据
	 */
	public void getCheckListData() {

		// Each of the three callbacks dismisses this dialog first, even when the view is already
		// gone.
		TrophyDialogUtil.showLoading(mLoadingDialog);
		Map<String, String> params = new HashMap<String, String>();
		params.put("is_start", "1");
		params.put("pageIndex", pageIndex + "");
		params.put("pageSize", "20");
		ApiClient.checkListService.getMyCheckList(params, new HttpRequestCallback<CheckListPage>() {

			@Override
			public void onSuccess(CheckListPage doneCheckList) {
				TrophyDialogUtil.dismissLoading(mLoadingDialog);
				if (listView == null) {
					return;
				}
				// A non-empty first page falls through the empty if-branch to the append below.
				if (pageIndex == 1) {
					if (doneCheckList != null && doneCheckList.data != null && !doneCheckList.data.isEmpty()) {
					} else {
						tv_no_data.setVisibility(View.VISIBLE);
						listView.setPullLoadEnable(false);
						listData.clear();
						CheckListAdapter.notifyDataSetChanged();
						return;
					}
				} else {
					// An empty later page leaves listData as it is and only shows a short toast.
					if (doneCheckList == null || doneCheckList.data == null || doneCheckList.data.isEmpty()) {
						listView.setPullLoadEnable(true);
						CheckListAdapter.notifyDataSetChanged();
						Toast.makeText(getActivity(), "没有更多数据了", Toast.LENGTH_SHORT).show();
						return;
					}
				}

				// 返回的总条数
				total = doneCheckList.total;

				// 将返回的数据设置到listData中
				for (CheckList result : doneCheckList.data) {
					// Rows are appended, not swapped in, which is why refresh must clear the list
					// first.
					listData.add(result);
					listSize++;
				}
				// Pull-to-load goes off only for a first page under five rows: page 1 with 3 rows
				// turns it off, while any later page turns it on.
				if (listData.size() < 5 && pageIndex == 1) {
					listView.setPullLoadEnable(false);
				} else {
					listView.setPullLoadEnable(true);
				}
				CheckListAdapter.notifyDataSetChanged();
			}

			@Override
			public void onError(int errorCode, String errorMsg) {
				TrophyDialogUtil.dismissLoading(mLoadingDialog);
				// For example, a load-more raises pageIndex from 2 to 3; if page 3 fails it drops
				// back to 2, and page 1 stays at 1.
				if (pageIndex > 1) {
					pageIndex--;
				}
				// The step back comes before this check, so pageIndex is corrected even after the
				// view is destroyed.
				if (listView == null) {
					return;
				}
				Toast.makeText(getActivity(), errorMsg, Toast.LENGTH_SHORT).show();
			}

			@Override
			public void onFailure(RetrofitError error) {
				TrophyDialogUtil.dismissLoading(mLoadingDialog);
				if (pageIndex > 1) {
					pageIndex--;
				}
				if (listView == null) {
					return;
				}
				Toast.makeText(getActivity(), getResources().getString(R.string.v2_network_error_tip), Toast.LENGTH_SHORT).show();
			}
		});
	}

	@Override
	public void onRefresh() {
		mHandler.postDelayed(new Runnable() {
			@Override
			public void run() {
				tv_no_data.setVisibility(View.GONE);
				// Without this clear, the new page 1 rows would be appended after the old ones.
				listData.clear();
				CheckListAdapter.notifyDataSetChanged();
				// 刷新时从第一页重新加载
				pageIndex = 1;
				getCheckListData();
				// onLoad is called as soon as the request is started, not when its reply arrives.
				onLoad();
			}
		}, 2000);

	}

	@Override
	public void onLoadMore() {

		mHandler.postDelayed(new Runnable() {
			@Override
			public void run() {
				// The page index goes up before the request and goes back down if the request
				// fails, so a failed page is asked for again.
				pageIndex = pageIndex + 1;
				getCheckListData();
				// This redraws the current rows right away; the new page's rows get their own
				// notify in onSuccess.
				CheckListAdapter.notifyDataSetChanged();
				onLoad();
			}
		}, 2000);
	}

	/**
	 * Ends both list animations and stamps the current time in sdf's pattern as the refresh time.
	 */
	private void onLoad() {
		Date date = new Date();
		listView.stopRefresh();
		listView.stopLoadMore();
		listView.setRefreshTime(sdf.format(date));
	}
}
