/*
 * Shows a pull-to-refresh list of classes from the class-result service and opens
 * ClassResultActivity for a tapped row. onCreateView binds the views, builds the loading dialog
 * and starts the first request. The success callback then replaces listData, builds a new adapter
 * over it and turns pull-to-load on or off by row count. Pull-to-refresh and pull-to-load both
 * wait two seconds on mHandler before acting, and onLoad then stops the list's header and footer.
 * onDestroyView drops pending delayed work and nulls the bound views, which every callback checks
 * before touching them.
 */
package com.talmevex.android.trophy.fragments;

import android.app.Dialog;
import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnItemClick;

import com.talmevex.android.api.ApiClient;
import com.talmevex.android.api.callbacks.HttpRequestCallback;
import com.talmevex.android.api.model.ClassesList;
import com.talmevex.android.trophy.R;
import com.talmevex.android.trophy.activities.ClassResultActivity;
import com.talmevex.android.trophy.adapters.MyAllSubordinateAdapter;
import com.talmevex.android.trophy.utils.TrophyDialogUtil;
import com.talmevex.android.trophy.utils.TrophyUtil;
import com.talmevex.android.trophy.xlistview.XListView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import retrofit.RetrofitError;

public class MyAllSubordinateFragment extends Fragment implements
		XListView.IXListViewListener {

	@InjectView(R.id.list_allsubordina)
	XListView listView;
	@InjectView(R.id.tv_no_data)
	TextView tv_no_data;
	/**
	 * Starts empty and is replaced wholesale by each non-empty reply; OnItemClick indexes into it.
	 */
	private List<ClassesList> listData;
	private Dialog mLoadingDialog;
	/**
	 * Stays null until the first non-empty reply, so the refresh and load-more runnables check it
	 * before notifying.
	 */
	MyAllSubordinateAdapter myAllSubordinateAdapter;

	/**
	 * Created in onCreateView and used only to delay refresh and load-more by 2000 ms.
	 */
	private Handler mHandler;
	private SimpleDateFormat sdf = new SimpleDateFormat(
			"yyyy-MM-dd HH:mm:ss");

	public static MyAllSubordinateFragment newInstance() {
		MyAllSubordinateFragment myAllSubordinateFragment = new MyAllSubordinateFragment();
		return myAllSubordinateFragment;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		View rootView = inflater.inflate(R.layout.fragment_allsubordinate,
				container, false);
		ButterKnife.inject(this, rootView);
		this.mLoadingDialog = TrophyDialogUtil.getProgressDialog(getActivity(),
				"加载中....");// 加载框
		// Must exist before any reply or refresh, because onRefresh calls clear() on it even when
		// no reply has arrived.
		listData = new ArrayList<ClassesList>();
		listView.setPullRefreshEnable(true);
		listView.setPullLoadEnable(true);
		listView.setXListViewListener(this);
		mHandler = new Handler();
		// Starts the first fetch as soon as the view is built, so there is no separate first
		// refresh.
		getMyAllSubordinateClass();// 加载数据
		return rootView;

	}
	
	// listItemclick
	@OnItemClick(R.id.list_allsubordina)
	void OnItemClick(int position) {
		// List positions sit one above the data index: position 1 opens listData.get(0).
		ClassesList classesList = listData.get(position - 1);
		Intent intent = new Intent(getActivity(), ClassResultActivity.class);
		// The value 1 goes under BOOLEAN_IS_NOT_ALL, and the tapped row's class_id goes under
		// DISPATH_ID, both keys taken from MySubordinateFragment.
		intent.putExtra(MySubordinateFragment.BOOLEAN_IS_NOT_ALL, 1);
		intent.putExtra(MySubordinateFragment.DISPATH_ID,
				classesList.class_id);
		startActivity(intent);
	}

	
	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Removes any pending refresh or load-more runnable so that none runs after
		// ButterKnife.reset has nulled the views.
		mHandler.removeCallbacksAndMessages(null);
		ButterKnife.reset(this);
	}

	/**
	 * 获取班级
	 */
	private void getMyAllSubordinateClass() {

		TrophyUtil.showLoading(mLoadingDialog);
		// The reply replaces the whole list rather than adding a page, so load-more never fetches
		// anything here.
		ApiClient.classResultService.getClassResult(1, new HttpRequestCallback<List<ClassesList>>() {

			@Override
			public void onSuccess(List<ClassesList> classesLists) {
				// The view was destroyed (and reset) while the request was in flight.
				if (listView == null) {
					return;
				}
				TrophyUtil.dismissLoading(mLoadingDialog);
				if (classesLists != null && !classesLists.isEmpty()) {
						listData = classesLists;
						// 初始化适配器
						if (listData.size() < 5) {
							listView.setPullLoadEnable(false);
						} else {
							listView.setPullLoadEnable(true);
						}
						myAllSubordinateAdapter = new MyAllSubordinateAdapter(
								getActivity(), listData,true);
						listView.setAdapter(myAllSubordinateAdapter);
				}else {
					// A null or empty reply shows the no-data text and leaves any earlier adapter
					// on the list as it was.
					tv_no_data.setVisibility(View.VISIBLE);
					listView.setPullLoadEnable(false);
				}
			}

			@Override
			public void onError(int errorCode, String errorMsg) {
				if (listView == null) {
					return;
				}
				TrophyUtil.dismissLoading(mLoadingDialog);
				// Business errors and network failures show different string resources; the
				// errorCode and errorMsg values are not shown.
				Toast.makeText(getActivity(),
						getResources().getString(R.string.v2_business_error_tip), Toast.LENGTH_SHORT).show();
			}

			@Override
			public void onFailure(RetrofitError error) {
				if (listView == null) {
					return;
				}
				TrophyUtil.dismissLoading(mLoadingDialog);
				Toast.makeText(getActivity(), getResources().getString(R.string.v2_network_error_tip), Toast.LENGTH_SHORT).show();
			}
		});
	}

	@Override
	public void onRefresh() {
		// The refresh runs 2000 ms after the pull, on the thread that created mHandler.
		mHandler.postDelayed(new Runnable() {
			@Override
			public void run() {
				tv_no_data.setVisibility(View.GONE);
				listData.clear();
				if (myAllSubordinateAdapter != null) {
					myAllSubordinateAdapter.notifyDataSetChanged();
				}
				getMyAllSubordinateClass();
				// onLoad is called as soon as getMyAllSubordinateClass returns, without waiting
				// for its callbacks.
				onLoad();
			}
		}, 2000);

	}

	@Override
	public void onLoadMore() {

		mHandler.postDelayed(new Runnable() {
			@Override
			public void run() {
				// No new page is requested here; the adapter, once a reply has built it, is only
				// told to redraw the current list.
				if (myAllSubordinateAdapter != null) {
					myAllSubordinateAdapter.notifyDataSetChanged();
				}
				onLoad();
			}
		}, 2000);
	}

	/**
	 * Ends both list animations and stamps the refresh time with the current time in sdf's
	 * pattern, for example 2000-01-01 00:00:00 style text.
	 */
	private void onLoad() {
		Date date = new Date();
		listView.stopRefresh();
		listView.stopLoadMore();
		listView.setRefreshTime(sdf.format(date));
	}
}
