package com.talmevex.android.trophy.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import com.talmevex.android.trophy.R;
import com.talmevex.android.trophy.activities.WebViewActivity;
import com.talmevex.android.trophy.adapter.notice.NoticeAdapter;
import com.talmevex.android.trophy.model.notice.Notice;
import com.talmevex.android.trophy.model.notice.NoticeResult;
import com.talmevex.android.trophy.request.ApiClient;
import com.talmevex.android.trophy.request.callbacks.HttpRequestCallback;

import java.util.List;

import retrofit.RetrofitError;

/**
 * 公告列表
 */
public class NoticeListFragment extends BaseFragment {

	private NoticeAdapter mAdapter;

	public static NoticeListFragment getInstance() {
		return new NoticeListFragment();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.fragment_notice_list, container, false);
		ListView listView = (ListView) rootView.findViewById(R.id.notice_list);
		mAdapter = new NoticeAdapter(getActivity());
		listView.setAdapter(mAdapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Notice notice = mAdapter.getItem(position);
				if (notice.read_time == 0) {
					markRead(notice);
				}
				WebViewActivity.startActivityLoadUrl(getActivity(), notice.name, notice.url);
			}
		});
		return rootView;
	}

	@Override
	public void onResume() {
		super.onResume();
		getNotices();
	}

	/**
	 * 获取公告
	 */
	private void getNotices() {
		ApiClient.noticeService.getNotices(new HttpRequestCallback<List<Notice>>() {
			@Override
			public void onSuccess(List<Notice> list) {
				mAdapter.setData(list);
			}

			@Override
			public void onError(int errorCode, String errorMsg) {
				Toast.makeText(getActivity(), errorMsg, Toast.LENGTH_SHORT).show();
			}

			@Override
			public void onFailure(RetrofitError error) {
				Toast.makeText(getActivity(), getResources().getString(R.string.v2_network_error_tip), Toast.LENGTH_SHORT).show();
			}
		});
	}

	/**
	 * 标记公告已读
	 */
	private void markRead(final Notice notice) {
		ApiClient.noticeService.markNoticeHasRead(notice.id, new HttpRequestCallback<NoticeResult>() {
			@Override
			public void onSuccess(NoticeResult result) {
				notice.read_time = System.currentTimeMillis() / 1000;
				mAdapter.notifyDataSetChanged();
			}

			@Override
			public void onError(int errorCode, String errorMsg) {
				Toast.makeText(getActivity(), errorMsg, Toast.LENGTH_SHORT).show();
			}

			@Override
			public void onFailure(RetrofitError error) {
				Toast.makeText(getActivity(), getResources().getString(R.string.v2_network_error_tip), Toast.LENGTH_SHORT).show();
			}
		});
	}
}
