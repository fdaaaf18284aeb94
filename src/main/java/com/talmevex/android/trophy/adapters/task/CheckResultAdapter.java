/*
 * Shows a list of CheckResult entries, all in one row layout, and chooses the icon and the date
 * line by auto_dispatch. setData replaces the list, and getData returns that same list. getView
 * reuses rows through a holder kept in the view tag. Entries whose auto_dispatch is not 1 get an
 * icon chosen by freq and no date. Entries whose auto_dispatch is 1 get the layout's original icon
 * back and show recv_time when it is positive.
 */
package com.talmevex.android.trophy.adapters.task;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.talmevex.android.api.model.CheckResult;
import com.talmevex.android.trophy.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class CheckResultAdapter extends BaseAdapter{
	
	private Context mContext;
	private LayoutInflater mInflater;
	private List<CheckResult> mList = new ArrayList<CheckResult>();
	
	public CheckResultAdapter(Context context) {
		mContext = context;
		mInflater = LayoutInflater.from(context);
	}
	
	public void setData(List<CheckResult> data) {
		mList.clear();
		if (data != null && data.size() > 0) {
			mList.addAll(data);
		}
		notifyDataSetChanged();
	}
	
	/**
	 * This returns the backing list itself, not a copy, so a caller that changes it must call
	 * notifyDataSetChanged for the list to redraw.
	 */
	public List<CheckResult> getData() {
		return mList;
	}
	
	@Override
	public int getCount() {
		return mList == null ? 0 : mList.size();
	}

	@Override
	public CheckResult getItem(int position) {
		return mList == null ? null : mList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		CheckResultHolder holder = null;
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.item_check_result, parent, false);
			holder = new CheckResultHolder(convertView);
			convertView.setTag(holder);
		} else {
			holder = (CheckResultHolder)convertView.getTag();
		}
		
		CheckResult result = mList.get(position);
		if (result != null) {
			holder.mTextTitle.setText(TextUtils.isEmpty(result.name) ? "" : result.name);
			// For freq, the values 0, 1 and 2 each select their own drawable, and any other value
			// leaves the icon as it was.
			if (result.auto_dispatch != 1) {
				holder.mTextTime.setVisibility(View.GONE);
				switch (result.freq) {
				case 0://每天
					holder.mImageIcon.setImageDrawable(mContext.getResources().getDrawable(R.mipmap.ri_blue));
					break;
				case 1://每周
					holder.mImageIcon.setImageDrawable(mContext.getResources().getDrawable(R.mipmap.zhou_blue));
					break;
				case 2://每月
					holder.mImageIcon.setImageDrawable(mContext.getResources().getDrawable(R.mipmap.yue_blue));
					break;

				default:
					break;
				}
			} else {
				// mDefaultIcon is the drawable the layout had when the holder was built, so a
				// recycled row that showed a freq icon gets its original icon back.
				holder.mImageIcon.setImageDrawable(holder.mDefaultIcon);
				// recv_time is in seconds and is multiplied by 1000L to get milliseconds, e.g.
				// 1000000000 becomes 1000000000000 ms. The long literal keeps the product from
				// overflowing int. When the time is 0 or less the date view is hidden.
				if (result.recv_time > 0) {
					holder.mTextTime.setVisibility(View.VISIBLE);
					// SimpleDateFormat uses the device's default time zone, so the same recv_time
					// can show a different day in another zone.
					SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
					holder.mTextTime.setText("分派日期：" + sdf.format(new Date(result.recv_time * 1000L)));
				} else {
					holder.mTextTime.setVisibility(View.GONE);
				}
			}
		}
		
		return convertView;
	}
	
 /**
  * Holds the row's views plus the icon drawable read right after binding, which getView uses to
  * restore the icon.
  */
 static class CheckResultHolder {
		@InjectView(R.id.check_icon) ImageView mImageIcon;
		@InjectView(R.id.check_title) TextView mTextTitle;
		@InjectView(R.id.check_time) TextView mTextTime;
		Drawable mDefaultIcon;
		
		CheckResultHolder(View convertView) {
		ButterKnife.inject(this,convertView);	
		mDefaultIcon = mImageIcon.getDrawable();
		}
	}

	
}
