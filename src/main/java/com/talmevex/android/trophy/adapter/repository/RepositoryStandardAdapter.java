package com.talmevex.android.trophy.adapter.repository;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.talmevex.android.trophy.R;
import com.talmevex.android.trophy.model.repository.RepositoryInfo;

import java.util.List;

/**
 * 一个知识库分类下的资料: file_type 1 为视频, 0 为文档
 */
public class RepositoryStandardAdapter extends BaseAdapter {
	private List<RepositoryInfo.Kbs> mList;
	private LayoutInflater mInflater;

	public RepositoryStandardAdapter(Context context, List<RepositoryInfo.Kbs> list) {
		mList = list;
		mInflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return mList == null ? 0 : mList.size();
	}

	@Override
	public RepositoryInfo.Kbs getItem(int position) {
		return mList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.item_repository_kb, parent, false);
		}
		RepositoryInfo.Kbs kb = getItem(position);
		ImageView icon = (ImageView) convertView.findViewById(R.id.kb_icon);
		TextView name = (TextView) convertView.findViewById(R.id.kb_name);
		icon.setImageResource(kb.file_type == 1 ? R.mipmap.video_play_new : R.mipmap.document);
		name.setText(kb.name);
		return convertView;
	}
}
