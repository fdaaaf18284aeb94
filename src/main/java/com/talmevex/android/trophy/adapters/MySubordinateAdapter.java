/*
 * Shows a list of subordinate classes, one row per ClassesList entry, with the class name and an
 * image loaded from its URL. getView inflates item_class_result only when no row is recycled,
 * keeps a SubordinateListViewHolder in the row's tag, and calls render with the row's entry.
 */
package com.talmevex.android.trophy.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.zenletor.android.utils.imageloader.TrophyImageLoader;
import com.talmevex.android.api.model.ClassesList;
import com.talmevex.android.trophy.R;

import java.util.List;

/**
 * 下属班级界面适配器
 * 
 */
public class MySubordinateAdapter extends BaseAdapter {

	private Context mContext;
	private LayoutInflater inflater;
	/**
	 * Held as given rather than copied; it must be non-null because getCount and getItem read it
	 * directly.
	 */
	private List<ClassesList> data;
	private boolean isDone;

	public MySubordinateAdapter(Context context, List<ClassesList> data,boolean isDone) {
		mContext = context;
		inflater = LayoutInflater.from(context);
		this.data = data;
		this.isDone = isDone;
	}

	@Override
	public int getCount() {
		return data.size();
	}

	@Override
	public Object getItem(int position) {
		return data.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * A recycled row reuses the holder in its tag, so render has to overwrite both views for the
	 * new entry.
	 */
	@Override
	public View getView(int position, View view, ViewGroup parent) {
		SubordinateListViewHolder listViewHolder;
		if (view == null) {
			view = inflater.inflate(
					R.layout.item_class_result, parent, false);
			listViewHolder = new SubordinateListViewHolder(view);
			view.setTag(listViewHolder);
		} else {
			listViewHolder = (SubordinateListViewHolder) view.getTag();
		}
		ClassesList datas = data.get(position);
		listViewHolder.render(mContext, datas,isDone);
		return view;
	}

	/**
	 * Static, so it holds no reference to the adapter; everything it draws is passed into render.
	 */
	static class SubordinateListViewHolder {
		@InjectView(R.id.check_title)
		TextView mTextTitle;
		
		@InjectView(R.id.check_icon)
		ImageView check_icon;

		SubordinateListViewHolder(View view) {
			ButterKnife.inject(this, view);
		}

		public void render(Context mContext, ClassesList datas,boolean isDone) {
			mTextTitle.setText(datas.class_name);
			TrophyImageLoader.displayImage(datas.class_imageUrl, check_icon);
		}
	}
}
