/*
 * Lists ClassDetailList entries one row each, showing a name, node and job text, an avatar, and
 * the dispatch and finish dates. The list given to the constructor is kept by reference, and the
 * adapter has no setter. getView reuses rows through a holder kept in the view tag and rewrites
 * every bound view on each call, so a recycled row carries nothing over from an earlier entry.
 */
package com.talmevex.android.trophy.adapters.task;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.zenletor.android.utils.imageloader.TrophyImageLoader;
import com.talmevex.android.api.model.ClassDetailList;
import com.talmevex.android.api.model.HeadImage;
import com.talmevex.android.trophy.R;

import de.hdodenhof.circleimageview.CircleImageView;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class ClassResultAdapter extends BaseAdapter {

	/**
	 * If this is null, getCount reports zero rows.
	 */
	private List<ClassDetailList> mList;
	private Context mContext;
	private Bitmap bitmap;
	private LayoutInflater mInflater;
	HeadImage headImages;

	/**
	 * aList is stored without being copied, so a caller that changes it later has to call
	 * notifyDataSetChanged.
	 */
	public ClassResultAdapter(Context context ,List<ClassDetailList> aList){
		this.mList = aList;
		mContext = context;
		mInflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return mList == null ? 0 : mList.size();
	}

	@Override
	public Object getItem(int position) {
		return mList == null ? null : mList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ClassResultHolder holder = null;
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.item_class_member, parent, false);
			holder = new ClassResultHolder(convertView);
			convertView.setTag(holder);
		} else {
			holder = (ClassResultHolder) convertView.getTag();
		}

		ClassDetailList data = mList.get(position);
		if (data != null) {
			// A null customer_name shows a fixed placeholder instead.
			holder.memberName.setText(data.customer_name == null ? "暂未设置" : data.customer_name );
			holder.memberNode.setText("部门："+data.node_name);
			holder.memberJob.setText("岗位："+data.job_name);
			// The border width and color are applied again on every call, and then data.avatar is
			// passed to TrophyImageLoader.displayImage along with the circular view.
			holder.memberImage.setBorderWidth(1);
			holder.memberImage.setBorderColor(Color.parseColor("#FFD1D1D2"));
			TrophyImageLoader.displayImage(data.avatar, holder.memberImage);
			
			// Times are in seconds and are scaled by 1000L before building a Date. If
			// dispatch_time is 0 or less, the dispatch time text is cleared.
			if(data.dispatch_time > 0){
				SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
				holder.diapatchTime.setText("分派时间："+sdf.format(new Date(data.dispatch_time * 1000L)));
			}else{
				holder.diapatchTime.setText("");
			}
			// A positive finish_time checks the radio button and shows the finish date. Otherwise
			// the button is unchecked and the date view is hidden; for example, finish_time 0
			// gives an unchecked row with no finish line.
			if(data.finish_time > 0){
				holder.memberSelect.setChecked(true);
				SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
				holder.memberTime.setVisibility(View.VISIBLE);
				holder.memberTime.setText("完成时间："+sdf.format(new Date(data.finish_time * 1000L)));
			}else{
				holder.memberSelect.setChecked(false);
				holder.memberTime.setVisibility(View.GONE);
			}
			
		}
		return convertView;
	}
	
	
	/**
	 * The constructor fills the seven fields through ButterKnife.inject, using the ids named in
	 * the annotations.
	 */
	class ClassResultHolder{
		@InjectView(R.id.member_select) RadioButton memberSelect;
		@InjectView(R.id.member_logo) CircleImageView memberImage;
		@InjectView(R.id.member_name) TextView memberName;
		@InjectView(R.id.member_node) TextView memberNode;
		@InjectView(R.id.member_job) TextView memberJob;
		@InjectView(R.id.member_time) TextView memberTime;
		@InjectView(R.id.tv_dispatch_time) TextView diapatchTime;
		
		
		ClassResultHolder(View item){
			ButterKnife.inject(this, item);
		}
		
	}

}
