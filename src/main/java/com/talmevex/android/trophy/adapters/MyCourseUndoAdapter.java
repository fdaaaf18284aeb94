/*
 * Lists the user's courses with image, name, end date, latest study date and a tip for courses
 * that have a cache record. The list starts empty. setData replaces it, addData extends it and
 * clearData empties it, and each of them then calls notifyDataSetChanged. getView recycles rows
 * through ListItemHolder. Its render method picks the image, formats the two second-based
 * timestamps as dates, and asks a lazily created CourseCacheDao whether the course has a cache
 * record.
 */
package com.talmevex.android.trophy.adapters;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.zenletor.android.utils.imageloader.TrophyImageLoader;
import com.talmevex.android.api.model.MyCourseInfo;
import com.talmevex.android.trophy.R;
import com.talmevex.android.trophy.database.bean.CourseCacheItem;
import com.talmevex.android.trophy.database.dao.CourseCacheDao;
import com.talmevex.android.trophy.utils.DateUtil;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class MyCourseUndoAdapter extends BaseAdapter {
	/**
	 * Starts empty so addData and clearData work before any setData. After setData(null), getCount
	 * and getItem handle null, but addData and clearData need a non-null list.
	 */
	private List<MyCourseInfo.CourseInfo> mList = new ArrayList<MyCourseInfo.CourseInfo>();
	private LayoutInflater mInflater;
	private Context mContext;
	/**
	 * Created on the first cache lookup by queryCacheRecord and then reused for every row.
	 */
	private CourseCacheDao mDao;

	public MyCourseUndoAdapter(Context context) {
		mContext = context;
		mInflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return mList == null ? 0 : mList.size();
	}

	@Override
	public MyCourseInfo.CourseInfo getItem(int position) {
		return mList == null ? null : mList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	public void setData(List<MyCourseInfo.CourseInfo> list) {
		// The caller's list is stored itself, so later addData or clearData calls change that same
		// list.
		mList = list;
		notifyDataSetChanged();
	}


	public void addData(List<MyCourseInfo.CourseInfo> list) {
		// A null or empty list adds nothing but still triggers a refresh.
		if (list != null && list.size() > 0) {
			mList.addAll(list);
		}
		notifyDataSetChanged();
	}

	public void clearData() {
		mList.clear();
		notifyDataSetChanged();
	}

	/**
	 * Returns the live list, not a copy.
	 */
	public List<MyCourseInfo.CourseInfo> getData() {
		return mList;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ListItemHolder holder;
		if (null == convertView) {
			convertView = mInflater.inflate(R.layout.item_my_course, parent, false);
			holder = new ListItemHolder(convertView);
			convertView.setTag(holder);
		} else {
			holder = (ListItemHolder) convertView.getTag();
		}
		MyCourseInfo.CourseInfo course = getItem(position);
		if (null != holder) {
			holder.render(course);
		}
		return convertView;
	}

	/**
	 * A non-static inner class, so render can reach the adapter's mContext and the shared mDao.
	 */
	class ListItemHolder {
		@InjectView(R.id.my_courses_image)
		ImageView mImageMyCourse;
		@InjectView(R.id.my_course_desc)
		TextView mTextMyCourseDesc;

		@InjectView(R.id.my_course_endtime)
		TextView mTextMyCourseEndtime;
		@InjectView(R.id.tv_near_coursetime)
		TextView mtvNearStudyTime;

		@InjectView(R.id.course_cache_tip)
		TextView mTextCacheTip;

		public ListItemHolder(View view) {
			ButterKnife.inject(this, view);
		}

		/**
		 * Image priority: the URL if present. With buyer_id > 0 the fallback is one icon.
		 * Otherwise class_type 1 and 2 each have a default, and any other type shows no image.
		 */
		public void render(MyCourseInfo.CourseInfo course) {
			if (course != null) {
				if (course.buyer_id > 0) {
					if (!TextUtils.isEmpty(course.class_imageUrl)) {
						TrophyImageLoader.displayImage(course.class_imageUrl, mImageMyCourse);
					} else {
						mImageMyCourse.setImageDrawable(mContext.getResources().getDrawable(R.mipmap.doc_class_company));
					}
				} else {
					if (!TextUtils.isEmpty(course.class_imageUrl)) {
						TrophyImageLoader.displayImage(course.class_imageUrl, mImageMyCourse);
					} else {
						if(course.class_type==1)
							mImageMyCourse.setImageDrawable(mContext.getResources().getDrawable(R.mipmap.package_big));
						else if(course.class_type==2){
							mImageMyCourse.setImageDrawable(mContext.getResources().getDrawable(R.mipmap.n_1_big));
						} else {
							mImageMyCourse.setImageDrawable(null);
						}
					}
				}
				mTextMyCourseDesc.setText(course.class_name);
				if (course.class_end_time > 0) {
					// Times are in seconds. Multiplying by 1000L makes the product a long, so
					// 1500000000 becomes 1500000000000 ms for Date without int overflow.
					mTextMyCourseEndtime.setText("上课截止日期：" + DateUtil.format(new Date(course.class_end_time * 1000L), "yyyy-MM-dd"));
					// Setting VISIBLE here is needed because a recycled row may have been hidden
					// by the other branch.
					mTextMyCourseEndtime.setVisibility(View.VISIBLE);
				} else {
					mTextMyCourseEndtime.setVisibility(View.GONE);
				}
				if (course.latest_study_time > 0) {
					mtvNearStudyTime.setText("最近上课日期：" + DateUtil.format(new Date(course.latest_study_time * 1000L), "yyyy-MM-dd"));
				} else {
					// A zero or negative latest study time shows a fixed text instead of a date.
					mtvNearStudyTime.setText("最近上课日期：暂未学习");
				}
				// The tip is shown when a cache record exists and hidden otherwise.
				CourseCacheItem cache = queryCacheRecord(course.class_id);
				if (cache == null) {
					mTextCacheTip.setVisibility(View.GONE);
				} else {
					mTextCacheTip.setVisibility(View.VISIBLE);
				}
			}
		}

		/**
		 * A null result from queryRecord means the course has no cache record, which hides the
		 * tip.
		 */
		private CourseCacheItem queryCacheRecord(int classId) {
			if (mDao == null) {
				mDao = new CourseCacheDao(mContext);
			}
			return mDao.queryRecord(classId);
		}
	}
}
