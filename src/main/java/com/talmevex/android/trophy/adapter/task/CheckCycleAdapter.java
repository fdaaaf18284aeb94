/*
 * Lists check cycles, one row each. The title and frequency icon come from the single CheckResult
 * given at construction, and the date comes from each cycle's recv_time. setData replaces the
 * contents and refreshes the list. getView recycles rows through a CheckCycleHolder stored as the
 * view's tag and calls render with that row's record.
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
import com.talmevex.android.trophy.model.task.result.CheckCycle;
import com.talmevex.android.trophy.model.task.result.CheckResult;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class CheckCycleAdapter extends BaseAdapter {
	private List<CheckCycle> mList;
	private Context mContext;
	private LayoutInflater mInflater;
	private CheckResult mResult;
	
	public CheckCycleAdapter(Context context, CheckResult result) {
		mList = new ArrayList<>();
		mContext = context;
		mInflater = LayoutInflater.from(context);
		mResult = result;
	}

	/**
	 * Copies the items into the adapter's own list, so later changes to the caller's list do not
	 * show; a null or empty list leaves the adapter empty.
	 */
	public void setData(List<CheckCycle> list) {
		mList.clear();
		if (list != null && list.size() > 0) {
			mList.addAll(list);
		}
		notifyDataSetChanged();
	}

	/**
	 * Returns the internal list itself, so a caller's edits change what the adapter shows once it
	 * is next notified.
	 */
	public List<CheckCycle> getData() {
		return mList;
	}

	@Override
	public int getCount() {
		return (mList == null) ? 0 : mList.size();
	}

	@Override
	public CheckCycle getItem(int position) {
		return (mList == null) ? null : mList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		CheckCycleHolder holder = null;
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.item_check_cycle, parent, false);
			holder = new CheckCycleHolder(convertView);
			convertView.setTag(holder);
		} else {
			holder = (CheckCycleHolder) convertView.getTag();
		}
		CheckCycle record = mList.get(position);
		holder.render(mContext, record);
		return convertView;
	}
	
	public class CheckCycleHolder {
		@Bind(R.id.check_icon)
		ImageView mImageIcon;
		@Bind(R.id.check_title)
		TextView mTextTitle;
		@Bind(R.id.check_time)
		TextView mTextTime;

		CheckCycleHolder(View view) {
			ButterKnife.bind(this, view);
		}

		private void render(Context mContext, CheckCycle record) {
			// Rows are filled only when the result is non-null, its time_type is not 1 and the
			// record is non-null; otherwise no view is set.
			if(mResult != null && mResult.time_type != 1 && record != null){
				mTextTitle.setText(TextUtils.isEmpty(mResult.name) ? "" : mResult.name);
				// A freq other than 0, 1 or 2 leaves the icon as it was.
				switch (mResult.freq) {
				case 0://按天  
					mImageIcon.setImageDrawable(mContext.getResources().getDrawable(R.mipmap.ri_blue));
					break;
				case 1://按周
					mImageIcon.setImageDrawable(mContext.getResources().getDrawable(R.mipmap.zhou_blue));
					break;
				case 2://按月
					mImageIcon.setImageDrawable(mContext.getResources().getDrawable(R.mipmap.yue_blue));
					break;
				default:
					break;
				}
				SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
				// recv_time is in seconds, and multiplying by the long 1000L gives Date its
				// milliseconds; for example, 86400 becomes 86400000, one day past the epoch, shown
				// in the device's default time zone.
				mTextTime.setText(sdf.format(new Date(record.recv_time * 1000L))); // show time 
			}
		}
	}
}
