/*
 * Fills a list with one row per Notice and reuses row views through a holder kept in each view's
 * tag. setData copies the given notices into the adapter and refreshes it. getView then binds each
 * row through ListItemHolder.render, which picks the icon, date text and expired label from the
 * notice's fields and the current time.
 */
package com.talmevex.android.trophy.adapter.notice;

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
import com.talmevex.android.trophy.model.notice.Notice;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 通知
 */
public class NoticeAdapter extends BaseAdapter {
	/**
	 * Starts empty and is only cleared and refilled, so the count is the size of the last list
	 * given to setData.
	 */
	private List<Notice> mList = new ArrayList<Notice>();

	private Context mContext;
	private LayoutInflater mInflater;
	int is_read;

	public NoticeAdapter(Context context) {
		mContext = context;
		mInflater = LayoutInflater.from(context);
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

	/**
	 * Copies the elements, so later changes to the caller's list do not reach the adapter; a null
	 * or empty list leaves it empty.
	 */
	public void setData(List<Notice> list) {
		mList.clear();
		if (list != null && list.size() > 0) {
			mList.addAll(list);
		}
		notifyDataSetChanged();
	}

	/**
	 * Returns the live internal list; changes made through it show only after the next
	 * notifyDataSetChanged.
	 */
	public List<Notice> getData() {
		return mList;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ListItemHolder holder = null;
		// A new row is inflated only when none is offered for reuse; a reused row already carries
		// its holder as the tag.
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.item_notice_new, parent, false);
			holder = new ListItemHolder(convertView);
			convertView.setTag(holder);
		} else {
			holder = (ListItemHolder) convertView.getTag();
		}
		Notice item = getItem(position);
		holder.render(item);
		// The first row hides its divider line; INVISIBLE keeps the line's space so row heights
		// stay equal.
		if (position == 0) {
			holder.ivLine.setVisibility(View.INVISIBLE);
		} else {
			holder.ivLine.setVisibility(View.VISIBLE);
		}
		return convertView;
	}

	public class ListItemHolder {
		@Bind(R.id.notice_icon)
		ImageView mImageIcon;
		@Bind(R.id.notice_desc)
		TextView mTextDesc;
		@Bind(R.id.notice_release_time)
		TextView mTextTime;
		@Bind(R.id.notice_is_valid)
		TextView mTextIsValid;
		@Bind(R.id.iv_notice_line)
		ImageView ivLine;

		ListItemHolder(View view) {
			ButterKnife.bind(this, view);
		}

		public void render(Notice item) {
			if (item != null) {
				mTextDesc.setText(TextUtils.isEmpty(item.name) ? "" : item.name);
				// A read_time of zero selects the press icon, and any other value selects the
				// unpress icon.
				if (item.read_time == 0) {
					mImageIcon.setImageDrawable(mContext.getResources().getDrawable(R.mipmap.ic_gongao_press));
				} else {
					mImageIcon.setImageDrawable(mContext.getResources().getDrawable(R.mipmap.ic_gongao_unpress));
				}
				if (item.create_time != null) {
					SimpleDateFormat format1 = new SimpleDateFormat("yyyy/MM/dd");
					// Timestamps are in seconds; for example, begin_time 86400 becomes 86,400,000
					// ms, one day after the epoch, printed as year/month/day.
					mTextTime.setText(format1.format(new Date(item.begin_time * 1000L)));
				} else {
					mTextTime.setText("");
				}
				long curTime = System.currentTimeMillis();
				SimpleDateFormat format1 = new SimpleDateFormat("yyyy/MM/dd");
				format1.format(new Date(item.end_time * 1000L));
				format1.format(new Date(curTime));
				
				// The L suffix makes the product a long. For example, end_time 100 gives 100,000
				// ms, which is already past, so the label shows and the icon is forced to unpress
				// whatever read_time says.
				if (item.end_time * 1000L < curTime) {
					//已过期
					mTextIsValid.setVisibility(View.VISIBLE);
					mImageIcon.setImageDrawable(mContext.getResources().getDrawable(R.mipmap.ic_gongao_unpress));
					
				} else {
					mTextIsValid.setVisibility(View.GONE);
				}
			}
		}
	}
}
