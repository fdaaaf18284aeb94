/*
 * Presents a list of CourseInfo records kept in mList as rows of a list widget. The data is
 * changed only through setData, addData and clearData, and each ends with notifyDataSetChanged so
 * the widget fetches counts and rows again. getView inflates item_my_course only when no row can
 * be recycled. The row's tag carries a ListItemHolder, which renders the item at that position:
 * image, name, end date and latest-study date.
 */
package com.talmevex.android.trophy.adapter.course.fragment;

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
import com.talmevex.android.trophy.application.TrophyApplication;
import com.talmevex.android.trophy.model.course.MyCourseInfo.CourseInfo;
import com.talmevex.android.trophy.utils.DateUtil;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class MyCoursedoingAdapter extends BaseAdapter {
	
	/**
	 * Empty at start rather than null; setData may replace it with the caller's list or with null,
	 * which the null checks cover.
	 */
	private List<CourseInfo> mList = new ArrayList<CourseInfo>();
	private LayoutInflater mInflater;
	private Context mContext;
	
	/**
	 * The context backs the inflater and the drawable lookups in render.
	 */
	public MyCoursedoingAdapter(Context context) {
		this.mContext = context;
		mInflater = LayoutInflater.from(mContext);
	}

	@Override
	public int getCount() {
		return mList == null ? 0 : mList.size();
	}

	@Override
	public CourseInfo getItem(int position) {
		// position should be less than getCount(); otherwise List.get throws.
		return mList == null ? null : mList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The id equals the position, so it does not stay with an item across reordering or
		// replacement.
		return position;
	}

	public void setData(List<CourseInfo> list) {
		// The caller's list is kept as is, not copied, and getData returns that same instance.
		this.mList = list;
		notifyDataSetChanged();
	}

	public void addData(List<CourseInfo> list) {
		// For null or empty input nothing is added, but observers are notified anyway.
		if (list != null && list.size() > 0) {
			this.mList.addAll(list);
		}
		notifyDataSetChanged();
	}

	public void clearData() {
		if (this.mList != null) {
			// Clearing acts on the stored object, so a list handed in through setData is emptied
			// for the caller as well.
			this.mList.clear();
		}
		notifyDataSetChanged();
	}
	
	public List<CourseInfo> getData() {
		return this.mList;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ListItemHolder holder = null;
		// When no row is offered for reuse, inflate one unattached so the list can add it, build
		// its holder and save it in the tag.
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.item_my_course, parent, false);
			holder = new ListItemHolder(convertView);
			convertView.setTag(holder);
		} else {
			// Reused rows already carry their holder, so the views are not looked up again.
			holder = (ListItemHolder)convertView.getTag();
		}
		CourseInfo info = getItem(position);
		if (holder != null) {
			holder.render(info);
		}
		return convertView;
	}
	
	/**
	 * Holds one row's views for cheap refilling on reuse and reads drawables through the enclosing
	 * adapter's mContext.
	 */
	class ListItemHolder {
		
		@Bind(R.id.my_courses_image)
		ImageView mImageMyCourse;
		@Bind(R.id.my_course_desc)
		TextView mTextMyCourseDesc;
		@Bind(R.id.my_course_endtime)
		TextView mTextMyCourseEndtime;
		@Bind(R.id.tv_near_coursetime)
		TextView mtvNearStudyTime;
		@Bind(R.id.course_cache_tip)
		TextView mTextCacheTip;
		
		public ListItemHolder(View convertView) {
			// Populates the annotated fields from convertView through the matching ViewBinder; an
			// id absent from the row fails here.
			ButterKnife.bind(this, convertView);
		}
		
		public void render(CourseInfo info) {
			// Recycled views keep old content; with an empty image URL and class_type not 1 or 2
			// the layout's default doc_class image shows.
			if (info != null) {
				// For buyer_id above 0 the image is either the URL or doc_class; class_type counts
				// only when buyer_id is 0 or less. For example, buyer_id 7 with an empty URL and
				// class_type 1 gives doc_class, while buyer_id 0 with the same values gives
				// package_big.
				if(info.buyer_id > 0){
					if(!TextUtils.isEmpty(info.class_imageUrl)){
						// The application-wide image loader fetches the URL and sets the result on
						// mImageMyCourse.
						TrophyApplication.getInstance().getImageLoader().displayImage(info.class_imageUrl, mImageMyCourse);
					}else{
						mImageMyCourse.setImageDrawable(mContext.getResources().getDrawable(R.mipmap.doc_class));
					}
				}else{
					if (!TextUtils.isEmpty(info.class_imageUrl)) {
						TrophyApplication.getInstance().getImageLoader().displayImage(info.class_imageUrl, mImageMyCourse);
					}else{
						if(info.class_type == 1){
							mImageMyCourse.setImageDrawable(mContext.getResources().getDrawable(R.mipmap.package_big));//套餐
						}else if (info.class_type == 2) {
							mImageMyCourse.setImageDrawable(mContext.getResources().getDrawable(R.mipmap.n_1_big));//1v1课程
						}else{
							mImageMyCourse.setImageDrawable(mContext.getResources().getDrawable(R.mipmap.doc_class));
						}
					}
				}
				mTextMyCourseDesc.setText(info.class_name);
				// times are in seconds
				if (info.class_end_time > 0) {
					// Date needs milliseconds, so the seconds value is multiplied by 1000, turning
					// 60 into 60,000. The text is labelled as the class end date.
					mTextMyCourseEndtime.setText("上课截止日期："+DateUtil.format(new Date(info.class_end_time*1000), "yyyy-MM-dd"));
					mTextMyCourseEndtime.setVisibility(View.VISIBLE);
				} else {
					// GONE hides the line and its space when the end time is zero or below; the
					// VISIBLE call above undoes that on a reused row.
					mTextMyCourseEndtime.setVisibility(View.GONE);
				}
				if(info.latest_study_time > 0){
					mtvNearStudyTime.setText("最近上课日期："+DateUtil.format(new Date(info.latest_study_time*1000), "yyyy-MM-dd"));
				} else {
					// This line is always set and never hidden; without a positive study time it
					// says the course has not been studied yet.
					mtvNearStudyTime.setText("最近上课日期：暂未学习");
				}
			}
		}
	}
}
