/*
 * Backs an Android list of course rows with a list of CourseInfo records. setData replaces the
 * records, addData appends and clearData empties them, and every one of these calls
 * notifyDataSetChanged. getView inflates item_my_course only for rows that cannot be recycled and
 * keeps a ListItemHolder in each row's tag. render fills the image, name, end date, latest study
 * date and cache tip. The cache tip relies on one CourseCacheDao shared by all holders and created
 * on the first lookup.
 */
package com.talmevex.android.trophy.adapters;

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

import com.zenletor.android.utils.imageloader.TrophyImageLoader;
import com.talmevex.android.api.model.MyCourseInfo.CourseInfo;
import com.talmevex.android.trophy.R;
import com.talmevex.android.trophy.database.bean.CourseCacheItem;
import com.talmevex.android.trophy.database.dao.CourseCacheDao;
import com.talmevex.android.trophy.utils.DateUtil;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * @外部接口 setData addData clearData
 */
public class MyCoursedoingAdapter extends BaseAdapter {

	private Context mContext;
	private LayoutInflater mInflater;
	/**
	 * Begins as an empty list, so appending or clearing is valid before setData; setData(null)
	 * makes it null.
	 */
	private List<CourseInfo> mList = new ArrayList<CourseInfo>();
	private CourseCacheDao mDao;

	public MyCoursedoingAdapter(Context context) {
		this.mContext = context;
		mInflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		// Returns zero rather than failing when setData has stored null.
		return (mList == null) ? 0 : mList.size();
	}

	@Override
	public CourseInfo getItem(int position) {
		return (mList == null) ? null : mList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * Stores the given list by reference, so later changes the caller makes show up on the next
	 * redraw.
	 */
	public void setData(List<CourseInfo> list) {
		this.mList = list;
		notifyDataSetChanged();
	}

	/**
	 * Null or empty input leaves the list unchanged, but a redraw is still requested.
	 */
	public void addData(List<CourseInfo> list) {
		if (list != null && list.size() > 0) {
			mList.addAll(list);
		}
		notifyDataSetChanged();
	}

	public void clearData() {
		mList.clear();
		notifyDataSetChanged();
	}
	
	 public List<CourseInfo> getData() {
         return mList;
      }

	/**
	 * Inflation happens only when convertView is null. Otherwise the holder comes back from the
	 * tag, and render rewrites every view, so nothing from the previous position stays.
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ListItemHolder holder = null;
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.item_my_course, parent,
					false);
			holder = new ListItemHolder(convertView);
			convertView.setTag(holder);
		} else {
			holder = (ListItemHolder) convertView.getTag();
		}
		CourseInfo course = getItem(position);
		if (holder != null) {
			holder.render(course);
		}
		return convertView;
	}

	/**
	 * An inner class, so render can use the adapter's mContext and mDao directly.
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

		// 缓存状态
		@InjectView(R.id.course_cache_tip)
		TextView mTextCacheTip;

		public ListItemHolder(View view) {
			ButterKnife.inject(this, view);
		}

		public void render(CourseInfo course) {
			if (course != null) {
				// A positive buyer_id selects the company fallback image when the URL is empty;
				// otherwise class_type decides the fallback.
				if (course.buyer_id > 0) {
					if (!TextUtils.isEmpty(course.class_imageUrl)) {
						TrophyImageLoader.displayImage(
								course.class_imageUrl, mImageMyCourse);
					} else{
						mImageMyCourse.setImageDrawable(mContext.getResources().getDrawable(R.mipmap.doc_class_company));
					}
				} else {
					if (!TextUtils.isEmpty(course.class_imageUrl)) {
						TrophyImageLoader.displayImage(
								course.class_imageUrl, mImageMyCourse);
					} else {
						// Only class_type 1 and 2 get a fallback; any other type clears the image.
						if (course.class_type == 1) {
							Drawable drawable = mContext.getResources().getDrawable(R.mipmap.package_big);
							mImageMyCourse.setImageDrawable(drawable);
						} else if (course.class_type == 2) {
							Drawable drawable = mContext.getResources().getDrawable(R.mipmap.n_1_big);
							mImageMyCourse.setImageDrawable(drawable);
						} else {
							mImageMyCourse.setImageDrawable(null);
						}
					}
				}
				mTextMyCourseDesc.setText(course.class_name);
				// The server values are seconds; the 1000L factor gives milliseconds in long
				// arithmetic, e.g. 45 becomes 45000. A zero or negative value hides the line.
				if (course.class_end_time > 0) {
					mTextMyCourseEndtime.setText("上课截止日期："
							+ DateUtil.format(new Date(
									course.class_end_time * 1000L), "yyyy-MM-dd"));
					mTextMyCourseEndtime.setVisibility(View.VISIBLE);
				} else {
					mTextMyCourseEndtime.setVisibility(View.GONE);
				}
				// Unlike the end date, this line is always shown, with a placeholder label when no
				// study time is set.
				if (course.latest_study_time > 0) {
					mtvNearStudyTime.setText("最近上课日期："
							+ DateUtil.format(new Date(
									course.latest_study_time * 1000L), "yyyy-MM-dd"));
				} else {
					mtvNearStudyTime.setText("最近上课日期：暂未学习");
				}
				// Looks up the class_id in the cache table on every render and shows the tip only
				// when a record is found.
				CourseCacheItem cache = queryCacheRecord(course.class_id);
				if (cache == null) {
					mTextCacheTip.setVisibility(View.GONE);
				} else {
					mTextCacheTip.setVisibility(View.VISIBLE);
				}
			}
		}

		private CourseCacheItem queryCacheRecord(int mCourseId) {
			if (mDao == null) {
				mDao = new CourseCacheDao(mContext);
			}
			return mDao.queryRecord(mCourseId);
		}
	}

}
