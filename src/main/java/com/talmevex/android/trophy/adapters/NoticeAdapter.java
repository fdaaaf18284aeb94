/*
 * Shows a list of notices. setData replaces the rows, and getView reuses each row's ListItemHolder
 * through the view tag and calls render. render sets the title, picks icon and text colour by read
 * state, and formats the start date. It also shows an expired label when the end time has passed.
 */
package com.talmevex.android.trophy.adapters;

import android.content.Context;
import android.content.res.ColorStateList;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.talmevex.android.api.model.Notice;
import com.talmevex.android.trophy.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class NoticeAdapter extends BaseAdapter {
	int is_read;
	private LayoutInflater mInflater;
	private Context mContext;
	private List<Notice> mList = new ArrayList<Notice>();

	public NoticeAdapter(Context mContext) {
		this.mContext = mContext;
		mInflater = LayoutInflater.from(mContext);
	}

	@Override
	public int getCount() {
		return mList == null ? 0 : mList.size();
	}

	@Override
	public Notice getItem(int position) {
		return mList == null ? null : mList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	public void setData(List<Notice> list) {
		this.mList.clear();
		if (list != null && list.size() > 0) {
			mList.addAll(list);
		}
		notifyDataSetChanged();
	}

	public List<Notice> getData() {
		return this.mList;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ListItemHolder holder = null;
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.item_notice, parent, false);
			holder = new ListItemHolder(convertView);
			convertView.setTag(holder);
		} else {
			holder = (ListItemHolder) convertView.getTag();
		}
		Notice notice = getItem(position);
		holder.render(notice);

		return convertView;
	}

	public class ListItemHolder {
		@InjectView(R.id.notice_icon)
		ImageView mImageIcon;
		@InjectView(R.id.notice_desc)
		TextView mTextDesc;
		@InjectView(R.id.notice_release_time)
		TextView mTextTime;
		@InjectView(R.id.notice_is_valid)
		TextView mTextIsValid;

		ListItemHolder(View view) {
			ButterKnife.inject(this, view);
		}

		public void render(Notice notice) {
			// A null notice leaves a recycled row showing the previous notice's content.
			if (notice != null) {
				// 内容
				mTextDesc.setText((TextUtils.isEmpty(notice.name) ? "" : notice.name));
				// A read_time of 0 is treated as unread: highlighted icon and blue_light text; any
				// other value gives the normal icon and gray text.
				if (notice.read_time == 0) {
					mImageIcon.setImageDrawable(mContext.getResources().getDrawable(R.mipmap.tab_icon_announcement_press));
					ColorStateList csl = mContext.getResources().getColorStateList(R.color.blue_light);
					mTextDesc.setTextColor(csl);
				} else {
					mImageIcon.setImageDrawable(mContext.getResources().getDrawable(R.mipmap.tab_icon_announcement_normal));
					ColorStateList csl = mContext.getResources().getColorStateList(R.color.gray);
					mTextDesc.setTextColor(csl);
				}
				// 发布时间
				if (notice.create_time != null) {
					SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
					mTextTime.setText("发布时间:" + sdf.format(new Date(notice.begin_time * 1000L)));
				} else {
					// Clearing the text keeps a recycled row from showing an earlier notice's
					// date.
					mTextTime.setText("");
				}
				// 是否有效
				long currentTime = System.currentTimeMillis();
				SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
				String endTime1 = sdf.format(new Date(notice.end_time * 1000L));
				String currentTime1 = sdf.format(new Date(currentTime));
				// The 1000L factor keeps the product in long arithmetic. An end_time of 0 is
				// always in the past, so such notices always show the label.
				if (notice.end_time * 1000L < currentTime) {
					mTextIsValid.setVisibility(View.VISIBLE);
				} else {
					// Hiding it again matters because rows are recycled and may have shown the
					// label before.
					mTextIsValid.setVisibility(View.GONE);
				}

			}
		}
	}

}
