package com.talmevex.android.trophy.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.Toast;

import com.talmevex.android.trophy.R;
import com.talmevex.android.trophy.adapter.task.TaskMenuAdapter;
import com.talmevex.android.trophy.model.task.RoleMenu;
import com.talmevex.android.trophy.request.ApiClient;
import com.talmevex.android.trophy.request.callbacks.HttpRequestCallback;

import java.util.HashMap;
import java.util.List;

import retrofit.RetrofitError;

/**
 * 任务: 按角色权限显示的功能菜单
 */
public class TaskListFragment extends BaseFragment {

	private TaskMenuAdapter mAdapter;

	public static TaskListFragment getInstance() {
		return new TaskListFragment();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.fragment_task_list, container, false);
		GridView gridView = (GridView) rootView.findViewById(R.id.task_menu_grid);
		// 菜单点击时把 Context 当作 MainActivity 使用
		mAdapter = new TaskMenuAdapter(getActivity());
		gridView.setAdapter(mAdapter);
		return rootView;
	}

	@Override
	public void onResume() {
		super.onResume();
		getRoleMenu();
	}

	/**
	 * 获取角色菜单
	 */
	private void getRoleMenu() {
		ApiClient.taskService.getRoleMenu(new HashMap<Object, Object>(), new HttpRequestCallback<List<RoleMenu>>() {
			@Override
			public void onSuccess(List<RoleMenu> list) {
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
