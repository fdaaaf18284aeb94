package com.talmevex.android.trophy.adapter.repository;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.talmevex.android.trophy.R;
import com.talmevex.android.trophy.model.repository.FAQInfo;

import java.util.List;

/**
 * 知识库首页的常见问题分类
 */
public class RepositoryFAQAdapter extends BaseAdapter {
	private List<FAQInfo> mList;
	private LayoutInflater mInflater;

	public RepositoryFAQAdapter(Context context, List<FAQInfo> list) {
		mList = list;
		mInflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return mList == null ? 0 : mList.size();
	}

	@Override
	public FAQInfo getItem(int position) {
		return mList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.item_repository_faq, parent, false);
		}
		TextView name = (TextView) convertView.findViewById(R.id.faq_name);
		name.setText(getItem(position).name);
		return convertView;
	}
}
