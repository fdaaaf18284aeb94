/*
 * Fills a ListView with one row per chapter. Each row holds a title, the last study date, a play
 * label coloured by completion state, and a horizontal RecyclerView of the chapter's materials.
 * Row mode depends on seq: 0 hides the title and play label. Rows are recycled through a
 * ViewHolder stored in the view tag, and every bind builds a fresh inner adapter and touch
 * listener. Taps on a row's material strip are reported to the caller as the chapter position.
 */
package com.talmevex.android.trophy.adapter.course;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talmevex.android.trophy.R;
import com.talmevex.android.trophy.model.base.Material;
import com.talmevex.android.trophy.model.course.Chapter;
import com.talmevex.android.trophy.model.course.CourseInfo;
import com.talmevex.android.trophy.utils.DateUtil;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class ChapterAdapter extends BaseAdapter {

    private Context mContext;
    private LayoutInflater mInflater;
    private List<Chapter> mchapterList;
    /**
     * When seq is 0, the chapter title and play label are hidden and only the study date and
     * materials show. Any other value also shows the title and a coloured play label.
     */
    private int seq;
    /**
     * Holds only the inner adapter of the row rendered most recently, because it is replaced on
     * every getView call.
     */
    private RecyclerViewAdapter recyclerViewAdapter;
    private CourseInfo mCourseInfo;
    private RecyclerViewOnClick recyclerViewOnClick;

    public ChapterAdapter(Context context, List<Chapter> savedrecords, int seq, CourseInfo courseInfo, RecyclerViewOnClick recyclerViewOnClick) {
        mContext = context;
        mInflater = LayoutInflater.from(context);
        mchapterList = savedrecords;
        this.seq = seq;
        mCourseInfo = courseInfo;
        this.recyclerViewOnClick = recyclerViewOnClick;
    }

    @Override
    public int getCount() {
        // A null list counts as empty. getView reads mchapterList without a null check, so it
        // depends on being called only for positions below this count.
        return mchapterList == null ? 0 : mchapterList.size();
    }

    @Override
    public Chapter getItem(int position) {
        return mchapterList == null ? null : mchapterList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        ViewHolder holder = null;
        final Chapter chapter = mchapterList.get(position);
        // Despite its name, currentChapter is the chapter one position above, or null on the first
        // row. It decides whether the row is unlocked.
        final Chapter currentChapter;
        if (position >= 1)
            currentChapter = mchapterList.get(position - 1);
        else currentChapter = null;
        // materials must be non-null, because the filter loop below calls size() on it.
        List<Material> materials = chapter.materials;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.item_lv_classes, null);
            holder.ll_open = (LinearLayout) convertView.findViewById(R.id.ll_open);
            holder.chapter_title = (TextView) convertView.findViewById(R.id.tv_chaptetitle);
            holder.tv_recentTime = (TextView) convertView.findViewById(R.id.tv_recentTime);
            holder.recyclerView = (RecyclerView) convertView.findViewById(R.id.id_recyclerview_horizontal);
            holder.tv_study_chapter = (TextView) convertView.findViewById(R.id.tv_study_chapter);
            // The horizontal layout manager is set only when the row is inflated. Recycled rows
            // keep the one they already have.
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
            linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            holder.recyclerView.setLayoutManager(linearLayoutManager);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        if (seq == 0) {
            holder.tv_study_chapter.setVisibility(View.GONE);
            holder.chapter_title.setVisibility(View.GONE);
            // study_time is in seconds and is multiplied by 1000 to give the milliseconds that
            // Date expects. A value of 0 means the chapter has never been studied.
            if (chapter.study_time != 0) {
                holder.tv_recentTime.setText("上次学习时间:" + DateUtil.format(new Date(chapter.study_time * 1000), "yyyy-MM-dd"));
            } else {
                holder.tv_recentTime.setText("暂未学习");
            }

        } else {
            holder.chapter_title.setText(chapter.chapter);
            // The play label is blue when this is the first row, this chapter's finish is nonzero,
            // or the previous chapter's finish equals 1. Otherwise it is gray. For example, row 3
            // with finish 0 is blue if row 2 has finish 1 and gray if row 2 has finish 0.
            if (position == 0 || chapter.finish != 0) {
                holder.tv_study_chapter.setTextColor(mContext.getResources().getColor(R.color.blue_light));
                Drawable drawable = mContext.getResources().getDrawable(R.mipmap.play_icon);
                // setCompoundDrawables draws nothing for a drawable without bounds, so each branch
                // sets bounds to the drawable's intrinsic minimum size first.
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                holder.tv_study_chapter.setCompoundDrawables(drawable, null, null, null);

            } else {
                if (currentChapter != null && currentChapter.finish == 1) {
                    holder.tv_study_chapter.setTextColor(mContext.getResources().getColor(R.color.blue_light));
                    Drawable drawable = mContext.getResources().getDrawable(R.mipmap.play_icon);
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    holder.tv_study_chapter.setCompoundDrawables(drawable, null, null, null);
                } else {
                    holder.tv_study_chapter.setTextColor(mContext.getResources().getColor(R.color.gray));
                    Drawable drawable = mContext.getResources().getDrawable(R.mipmap.play_icon_gary);
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    holder.tv_study_chapter.setCompoundDrawables(drawable, null, null, null);
                }

            }
            if (chapter.study_time != 0) {
                holder.tv_recentTime.setText("上次学习时间:" + DateUtil.format(new Date(chapter.study_time * 1000), "yyyy-MM-dd"));
            } else {
                holder.tv_recentTime.setText("暂未学习");
            }

        }

        List<Material> materialList = new ArrayList<>();
        // Type-2 materials are kept only when their id differs from the last kept type-2 id. Types
        // 1 and others are always kept and do not reset that tracker. For example, type-2 ids 5,
        // 5, 7, 5 keep 5, 7, 5, and a type-2 id 5 followed by a type-1 and another type-2 id 5
        // keeps only the first type-2.
        Integer preItemId = 11111;
        for (int i = 0; i < materials.size(); i++) {
            Material material = materials.get(i);
            if (material.material_type == 1)
                materialList.add(material);
            else if (material.material_type == 2) {
                if (!preItemId.equals(material.material_id)) {
                    preItemId = material.material_id;
                    materialList.add(material);
                }
            } else
                materialList.add(material);
        }
        // A new inner adapter is built on every bind, so a recycled row never shows the previous
        // chapter's materials.
        recyclerViewAdapter = new RecyclerViewAdapter(mContext, materialList, mCourseInfo);
        holder.recyclerView.setAdapter(recyclerViewAdapter);
        // The listener is replaced on each bind so that the position it captures matches the
        // chapter the row now shows.
        holder.recyclerView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returning false lets the RecyclerView keep handling scrolls. An ACTION_UP
                // reports this row's position unless it ends a horizontal drag.
                if (event.getAction() == MotionEvent.ACTION_UP
                        && ((RecyclerView) v).getScrollState() != RecyclerView.SCROLL_STATE_DRAGGING) {
                    recyclerViewOnClick.recyclerViewOnClick(position);
                }
                return false;
            }
        });
        // The strip's height is set from the new adapter's item height. This way the horizontal
        // list matches its items instead of relying on the layout's own height.
        ViewGroup.LayoutParams params = holder.recyclerView.getLayoutParams();
        params.height = recyclerViewAdapter.getItemHeight();
        holder.recyclerView.setLayoutParams(params);
        return convertView;
    }


    private static class ViewHolder {

        LinearLayout ll_open;
        //章节名称
        TextView chapter_title;
        //上次播放时间
        TextView tv_recentTime;
        //materials展示，横行展示
        RecyclerView recyclerView;

        TextView tv_study_chapter;

    }

    /**
     * The callback receives the outer chapter position, not the index of the tapped material.
     */
    public interface RecyclerViewOnClick {
        void recyclerViewOnClick(int position);
    }

}
