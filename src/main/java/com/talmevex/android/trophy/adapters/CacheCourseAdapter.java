/*
 * Lists cached courses, wraps each row in a sliding container and lets the user delete a course's
 * cache from that row. setData replaces the rows, getView binds each CourseCacheItem through
 * ListItemHolder and stores the class id in the tags of the two clickable views, and clearCache
 * reads that id back to delete the database records and the cache file before asking the hosting
 * activity to reload. The adapter also listens to each row's slide events, so sliding one row
 * shrinks the row that was open before.
 */
package com.talmevex.android.trophy.adapters;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.zenletor.android.utils.imageloader.TrophyImageLoader;
import com.talmevex.android.trophy.R;
import com.talmevex.android.trophy.activities.CourseCacheActivity;
import com.talmevex.android.trophy.database.bean.CourseCacheItem;
import com.talmevex.android.trophy.database.dao.ClassDataCacheDao;
import com.talmevex.android.trophy.database.dao.CourseCacheDao;
import com.talmevex.android.trophy.database.dao.JudgeDataCacheDao;
import com.talmevex.android.trophy.utils.DateUtil;
import com.talmevex.android.trophy.utils.FileUtil;
import com.talmevex.android.trophy.widget.SlideView;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class CacheCourseAdapter extends BaseAdapter implements SlideView.OnSlideListener {

    private Context mContext;
    private LayoutInflater mInflater;
    private SlideView mSlideView;
    /**
     * Owned by the adapter: setData copies the caller's items into this list rather than keeping
     * the caller's list object.
     */
    private List<CourseCacheItem> mList = new ArrayList<CourseCacheItem>();
    /**
     * The three DAOs start null and are created on the first deletion, then reused by every
     * holder, because the inner ListItemHolder shares these fields.
     */
    private CourseCacheDao mDao;
    private ClassDataCacheDao mClassDataDao;
    private JudgeDataCacheDao judgeDataCacheDao;

    public CacheCourseAdapter(Context context) {
        mContext = context;
        mInflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return mList == null ? 0 : mList.size();
    }

    @Override
    public CourseCacheItem getItem(int position) {
        return mList == null ? null : mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Clears before adding, so a null or empty list leaves zero rows; notifyDataSetChanged then
     * redraws the list.
     */
    public void setData(List<CourseCacheItem> list) {
        mList.clear();
        if (list != null && list.size() > 0) {
            mList.addAll(list);
        }
        notifyDataSetChanged();
    }

    /**
     * Returns the internal list itself; changes made through it are not shown until
     * notifyDataSetChanged is called.
     */
    public List<CourseCacheItem> getData() {
        return mList;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Rows this adapter creates are SlideView instances, so a recycled row passed back here
        // can be cast directly.
        SlideView slideView = (SlideView) convertView;
        ListItemHolder holder = null;
        if (slideView == null) {
            View itemView = mInflater.inflate(R.layout.item_course_cache, null);

            slideView = new SlideView(mContext);
            slideView.setContentView(itemView);

            holder = new ListItemHolder(slideView);
            slideView.setOnSlideListener(this);
            // The holder is kept in the SlideView's tag, and the else branch reads it back when a
            // row is recycled.
            slideView.setTag(holder);
        } else {
            holder = (ListItemHolder) slideView.getTag();
        }
        CourseCacheItem cache = getItem(position);
        if (holder != null) {
            // The class id is stored as each clickable view's tag; clearCache parses it with
            // Integer.parseInt, so it must print as a decimal integer.
            holder.mButtonClear.setTag(cache.getClassId());
            holder.deleteHolder.setTag(cache.getClassId());
            holder.render(cache);
        }
        return slideView;
    }

    @Override
    public void onSlide(View view, int status) {
        if (mSlideView != null && mSlideView != view) {
            mSlideView.shrink();
        }
        // remember the item that has just been slid open
        if (status == 2) {
            mSlideView = (SlideView) view;
        }
    }

    class ListItemHolder {
        @InjectView(R.id.holder)
        ViewGroup deleteHolder;
        @InjectView(R.id.cache_course_image)
        ImageView mImageCourse;
        @InjectView(R.id.cache_course_desc)
        TextView mTextDesc;
        @InjectView(R.id.cache_course_time)
        TextView mTextTime;
        @InjectView(R.id.cache_course_clear)
        Button mButtonClear;

        public ListItemHolder(View view) {
            ButterKnife.inject(this, view);
        }

        public void render(CourseCacheItem cache) {
            if (cache != null) {
                if (!TextUtils.isEmpty(cache.getImageUrl())) {
                    mImageCourse.setAlpha(1f);
                    TrophyImageLoader.displayImage(cache.getImageUrl(), mImageCourse);
                } else {
                    // Hides the image when there is no URL; the branch above makes it visible
                    // again when a recycled row later gets a URL.
                    mImageCourse.setAlpha(0f);
                }
                mTextDesc.setText(TextUtils.isEmpty(cache.getClassName()) ? "" : cache.getClassName());
                // A cache time of zero or less hides the date view, so 0 gives GONE; a positive
                // value is read by Date as epoch milliseconds.
                if (cache.getCacheTime() > 0) {
                    mTextTime.setText(DateUtil.format(new Date(cache.getCacheTime()), "yyyy-MM-dd"));
                    mTextTime.setVisibility(View.VISIBLE);
                } else {
                    mTextTime.setVisibility(View.GONE);
                }
            }
        }


        /**
         * 清除缓存
         */
        @OnClick({R.id.holder, R.id.cache_course_clear})
        void clearCache(View view) {
            // Parses the id set in getView: a tag of 42 gives classId 42 and the cache file name
            // "42".
            int classId = Integer.parseInt(view.getTag().toString());
            deleteCacheRecord(classId);
            FileUtil.deleteCacheFile(classId + "");
            // The context given to the constructor must be a CourseCacheActivity or this cast
            // throws; the reload it triggers refreshes the list after the deletion.
            CourseCacheActivity context = (CourseCacheActivity) mContext;
            context.loadCacheData(); // 重新刷新
            Toast.makeText(context, "清除成功", Toast.LENGTH_SHORT).show();
        }

        /**
         * Removes the class id from each of the three cache tables in turn, creating each DAO only
         * the first time it is needed.
         */
        private void deleteCacheRecord(int classId) {
            if (mDao == null) {
                mDao = new CourseCacheDao(mContext);
            }
            mDao.deleteRecord(classId);

            // 另外一部分数据
            if (mClassDataDao == null) {
                mClassDataDao = new ClassDataCacheDao(mContext);
            }
            mClassDataDao.deleteRecord(classId);

            if (judgeDataCacheDao == null) {
                judgeDataCacheDao = new JudgeDataCacheDao(mContext);
            }
            judgeDataCacheDao.deleteRecord(classId);
        }
    }
}
