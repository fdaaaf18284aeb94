/*
 * Feeds a list widget with member rows, each showing an avatar, name, department, job and whether
 * the member has finished. setData replaces the backing list and notifies observers. getView then
 * inflates or reuses a row, reaches its views through a CheckMemberHolder stored as the row's tag,
 * and fills them from the CheckMember at that position. Avatars load through the application's
 * shared image loader, with options built once in the constructor.
 */
package com.talmevex.android.trophy.adapter.task;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.talmevex.android.trophy.R;
import com.talmevex.android.trophy.application.TrophyApplication;
import com.talmevex.android.trophy.model.task.CheckMember;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class CheckMemberAdapter extends BaseAdapter {
	private List<CheckMember> mList = new ArrayList<CheckMember>();
	private LayoutInflater mInflater;
	private Context mContext;
	
	private DisplayImageOptions options;

	public CheckMemberAdapter(Context context){
		this.mContext = context;
		this.mInflater = LayoutInflater.from(context);
		
		// Shared by every getView call, so the options object is not rebuilt for each row.
		options = new DisplayImageOptions.Builder()
		.showImageOnLoading(R.mipmap.touxiang)               //设置图片下载期间显示的图片
		.showImageForEmptyUri(R.mipmap.touxiang)         //设置图片Uri为空或是错误的时候显示的图片
		.showImageOnFail(R.mipmap.touxiang)              //设置图片加载或解码过程中发生错误显示的图片	
		.cacheInMemory(true)                        //设置下载的图片是否缓存在内存中
		.cacheOnDisk(true)                          //设置下载的图片是否缓存在SD卡中
		.considerExifParams(true)                   //是否考虑JPEG图像EXIF参数（旋转，翻转）
		.displayer(new RoundedBitmapDisplayer(100))       //是否设置为圆角，弧度为多少
		.build(); 
	}

	/**
	 * Copies the items into the adapter's own list instead of keeping the caller's list, so later
	 * changes to the argument don't change the rows; null or empty input leaves zero rows.
	 */
	public void setData(List<CheckMember> list){
		mList.clear();
		if(null != list && list.size() > 0){
			mList.addAll(list);
		}
		notifyDataSetChanged();
	}

	/**
	 * Returns the live internal list, not a copy; changing it without calling notifyDataSetChanged
	 * leaves the shown rows stale.
	 */
	public List<CheckMember> getData(){
		return mList;
	}

	@Override
	public int getCount() {
		return null == mList ? 0 : mList.size();
	}

	@Override
	public CheckMember getItem(int position) {
		return null == mList ? null : mList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		CheckMemberHolder holder;
		// A recycled row already carries its holder as tag, so the view lookups happen only once
		// per inflated row.
		if(null == convertView){
			convertView = mInflater.inflate(R.layout.item_check_member, parent, false);
			holder = new CheckMemberHolder(convertView);
			convertView.setTag(holder);
		} else {
			holder = (CheckMemberHolder) convertView.getTag();
		}

		CheckMember data = mList.get(position);
		if(null != data){
			TrophyApplication.getInstance().getImageLoader()
			.displayImage(data.avatar, holder.member_image,options);
			holder.mTextName.setText(TextUtils.isEmpty(data.customer_name) ? "暂未设置" : data.customer_name);
			holder.mTextNode.setText(TextUtils.isEmpty(data.node_name) ? "" : "部门："+data.node_name);
			holder.mTextJob.setText(TextUtils.isEmpty(data.job_name) ? "" : "岗位："+data.job_name);
			// finish_time is read as seconds and scaled to milliseconds, e.g. 1000 becomes 1000000
			// ms before formatting. Zero or less means not finished, so the radio is cleared and
			// the time hidden. Both branches set both views because a recycled row keeps whatever
			// the previous member left.
			if(data.finish_time > 0) {
				holder.mRadioSelect.setChecked(true);
				SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
				holder.mTextTime.setVisibility(View.VISIBLE);
				holder.mTextTime.setText("完成时间："+sdf.format(new Date(data.finish_time * 1000L)));
			} else {
				holder.mRadioSelect.setChecked(false);
				holder.mTextTime.setVisibility(View.GONE);
			}
		}
		return convertView;
	}

	/**
	 * Holds the six row views so each is looked up once per inflated row; the constructor lets
	 * ButterKnife.bind fill the annotated fields from the row.
	 */
	static class CheckMemberHolder {
		@Bind(R.id.member_select)
		RadioButton mRadioSelect;
		@Bind(R.id.member_image)
		ImageView member_image;
		@Bind(R.id.member_name)
		TextView mTextName;
		@Bind(R.id.member_node)
		TextView mTextNode;
		@Bind(R.id.member_job)
		TextView mTextJob;
		@Bind(R.id.member_time)
		TextView mTextTime;
		
		CheckMemberHolder(View view){
			ButterKnife.bind(this,view);
		}
	}
}
