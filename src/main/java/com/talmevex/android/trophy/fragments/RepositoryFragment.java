package com.talmevex.android.trophy.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.Toast;

import com.talmevex.android.trophy.R;
import com.talmevex.android.trophy.adapter.repository.RepositoryListAdapter;
import com.talmevex.android.trophy.global.TrophyConstants;
import com.talmevex.android.trophy.model.repository.FAQInfo;
import com.talmevex.android.trophy.model.repository.RepositoryInfo;
import com.talmevex.android.trophy.model.repository.RepositoryObject;
import com.talmevex.android.trophy.request.ApiClient;
import com.talmevex.android.trophy.request.callbacks.HttpRequestCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit.RetrofitError;

/**
 * 知识库: 常见问题分类在前(type 0), 其后每个知识库分类一行(type 1)
 */
public class RepositoryFragment extends BaseFragment {

	private RepositoryListAdapter mAdapter;

	public static RepositoryFragment getInstance() {
		return new RepositoryFragment();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.fragment_repository, container, false);
		ListView listView = (ListView) rootView.findViewById(R.id.repository_list);
		mAdapter = new RepositoryListAdapter(getActivity());
		listView.setAdapter(mAdapter);
		return rootView;
	}

	@Override
	public void onResume() {
		super.onResume();
		getFAQ();
	}

	/**
	 * 获取常见问题分类, 然后获取知识库
	 */
	private void getFAQ() {
		ApiClient.repositoryService.getFQAInfo(new HttpRequestCallback<List<FAQInfo>>() {
			@Override
			public void onSuccess(List<FAQInfo> faqs) {
				List<RepositoryObject> list = new ArrayList<RepositoryObject>();
				if (faqs != null && !faqs.isEmpty()) {
					RepositoryObject object = new RepositoryObject();
					object.type = 0;
					object.object = faqs;
					list.add(object);
				}
				getRepository(list);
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

	private void getRepository(final List<RepositoryObject> list) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("pageIndex", "" + TrophyConstants.DEFAULT_PAGE);
		params.put("pageSize", "" + TrophyConstants.DEFAULT_PAGE_SIZE);
		ApiClient.repositoryService.getV2Repository(params, new HttpRequestCallback<RepositoryInfo>() {
			@Override
			public void onSuccess(RepositoryInfo repositoryInfo) {
				if (repositoryInfo != null && repositoryInfo.data != null) {
					for (RepositoryInfo.RepositoryRow row : repositoryInfo.data) {
						RepositoryObject object = new RepositoryObject();
						object.type = 1;
						object.object = row;
						list.add(object);
					}
				}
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
}
