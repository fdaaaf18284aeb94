/*
 * Lists check tasks, each row showing an icon, a name and optionally an assigned date. setData
 * copies the given items into an internal list and notifies observers. getView fills a reused or
 * newly inflated row through the CheckResultHolder kept as its tag. The icon depends on time_type
 * and, for other time types, on freq.
 */
package com.talmevex.android.trophy.adapter.task;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.talmevex.android.trophy.R;
import com.talmevex.android.trophy.model.task.result.CheckResult;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class CheckResultAdapter extends BaseAdapter {
	private List<CheckResult> mList = new ArrayList<CheckResult>();
	private LayoutInflater mInflater;
	private Context mContext;

	public CheckResultAdapter(Context context){
		this.mContext = context;
		this.mInflater = LayoutInflater.from(context);
	}

	/**
	 * Null or empty input clears all rows; otherwise the items are copied into the adapter's own
	 * list.
	 */
	public void setData(List<CheckResult> list){
		mList.clear();
		if(null != list && list.size() > 0){
			mList.addAll(list);
		}
		notifyDataSetChanged();
	}

	/**
	 * Returns the live internal list; edits must be followed by notifyDataSetChanged to reach the
	 * screen.
	 */
	public List<CheckResult> getData(){
		return mList;
	}

	@Override
	public int getCount() {
		return null == mList ? 0 : mList.size();
	}

	@Override
	public CheckResult getItem(int position) {
		return null == mList ? null : mList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		CheckResultHolder holder;
		if(null == convertView){
			convertView = mInflater.inflate(R.layout.item_check_result, parent, false);
			holder = new CheckResultHolder(convertView);
			convertView.setTag(holder);
		} else {
			holder = (CheckResultHolder) convertView.getTag();
		}

		CheckResult data = mList.get(position);
		if(null != data){
			holder.mTextTitle.setText(TextUtils.isEmpty(data.name) ? "" : data.name);
			// time_type 1 shows the assigned date, with recv_time in seconds scaled to
			// milliseconds. If recv_time is not positive, the time view is hidden.
			if(data.time_type == 1) {
				holder.mImageIcon.setImageDrawable(mContext.getResources().getDrawable(R.mipmap.jc_blue));
				if(data.recv_time > 0){
					holder.mTextTime.setVisibility(View.VISIBLE);
					SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
					holder.mTextTime.setText("分派日期："+sdf.format(new Date(data.recv_time * 1000L)));
				} else {
					holder.mTextTime.setVisibility(View.GONE);
				}
			} else {
				// The time is hidden for every other time_type. freq 0, 1 and 2 each pick a
				// different icon, and any other freq sets none, so a recycled row keeps the icon
				// of the item it showed before.
				holder.mTextTime.setVisibility(View.GONE);

				switch (data.freq) {
				case 0:
					holder.mImageIcon.setImageDrawable(mContext.getResources().getDrawable(R.mipmap.ri_blue));
					break;
				case 1:
					holder.mImageIcon.setImageDrawable(mContext.getResources().getDrawable(R.mipmap.zhou_blue));
					break;
				case 2:
					holder.mImageIcon.setImageDrawable(mContext.getResources().getDrawable(R.mipmap.yue_blue));
					break;
				default:
					break;
				}
			}
		}
		return convertView;
	}

	/**
	 * Caches the three row views so getView avoids repeated lookups on recycled rows.
	 */
	static class CheckResultHolder {
		@Bind(R.id.check_icon)
		ImageView mImageIcon;
		@Bind(R.id.check_title)
		TextView mTextTitle;
		@Bind(R.id.check_time)
		TextView mTextTime;

		CheckResultHolder(View view){
			ButterKnife.bind(this,view);
		}
	}
}
