/*
 * Builds one list row per chapter, showing the last study date and a horizontal RecyclerView of
 * that chapter's materials. When seq is not 0, the row also shows the chapter title and a study
 * label coloured by whether the chapter is unlocked. getView reads the previous chapter to make
 * that decision. Before handing the materials to a fresh RecyclerViewAdapter, it drops repeated
 * type-2 materials.
 */
package com.talmevex.android.trophy.adapters.course;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talmevex.android.api.model.Chapter;
import com.talmevex.android.api.model.CourseInfo;
import com.talmevex.android.api.model.base.Material;
import com.talmevex.android.trophy.R;
import com.talmevex.android.trophy.utils.DateUtil;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class ChapterAdapter extends BaseAdapter {

	private LayoutInflater mInflater;
	private Context mContext;
	private List<Chapter> mchapterList;
	private RecyclerViewAdapter recyclerViewAdapter;
	/**
	 * A value of 0 hides the title and study label and shows only the study date. Any other value
	 * shows both, with unlock colouring.
	 */
	private int seq;
	/**
	 * 课程信息实体
	 */
	private CourseInfo mCourseInfo;

	public ChapterAdapter(Context context, List<Chapter> courseDetail, int seq,
			CourseInfo mCourseInfo) {
		this.mContext = context;
		mInflater = LayoutInflater.from(context);
		this.mchapterList = courseDetail;
		this.seq = seq;
		this.mCourseInfo = mCourseInfo;
	}

	@Override
	public int getCount() {
		// A null chapter list gives zero rows, so getView is never asked for a row in that case.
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
		ViewHolder viewHolder;
		final Chapter chapter = mchapterList.get(position);
		// Stays null for the first row. It is read only by the unlock check below.
		Chapter chapterLast = null;
		if (position >= 1) {
			chapterLast = mchapterList.get(position - 1);
		}
		List<Material> materials = chapter.materials;
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = mInflater.inflate(R.layout.item_lv_classes, null);
			viewHolder.ll_open = (LinearLayout) convertView
					.findViewById(R.id.ll_open);
			viewHolder.chapter_title = (TextView) convertView
					.findViewById(R.id.tv_chaptetitle);
			viewHolder.tv_recentTime = (TextView) convertView
					.findViewById(R.id.tv_recentTime);
			viewHolder.recyclerView = (RecyclerView) convertView
					.findViewById(R.id.id_recyclerview_horizontal);
			viewHolder.tv_study_chapter = (TextView) convertView
					.findViewById(R.id.tv_study_chapter);
			
			// The horizontal layout manager is attached once, when the row is inflated. Recycled
			// rows keep it, so only the adapter is replaced on reuse.
			LinearLayoutManager layoutManager=new LinearLayoutManager(mContext);
			layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
			viewHolder.recyclerView.setLayoutManager(layoutManager);
			
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		
		if (seq == 0) {// 课程章节解锁状态显示
			viewHolder.tv_study_chapter.setVisibility(View.GONE);
			viewHolder.chapter_title.setVisibility(View.GONE);

			if (chapter.study_time != 0) {
				// study_time is read as seconds and multiplied by 1000 to get the milliseconds
				// Date expects. A value of 0 means the chapter has no study record.
				viewHolder.tv_recentTime.setText("上次学习时间:"
						+ DateUtil.format(
								new Date(chapter.study_time * 1000),
								"yyyy-MM-dd"));
			} else {
				viewHolder.tv_recentTime.setText("暂未学习");
			}

		} else {// 已经订购的
			viewHolder.chapter_title.setText(chapter.chapter);

			// The first chapter and any chapter with a nonzero finish value are always shown as
			// playable: blue text and the play icon.
			if (position == 0 || chapter.finish != 0) {
				viewHolder.tv_study_chapter.setTextColor(mContext
						.getResources().getColor(R.color.blue_light));
				Drawable nav_up = mContext.getResources().getDrawable(
						R.mipmap.play_icon);
				// 这一步必须要做,否则不会显示.
				nav_up.setBounds(0, 0, nav_up.getMinimumWidth(),
						nav_up.getMinimumHeight());

				viewHolder.tv_study_chapter.setCompoundDrawables(nav_up, null,
						null, null);
			} else {
				// Otherwise the chapter is unlocked only when the previous one has finish == 1.
				// For example, at position 2 with finish 0, a previous finish of 1 gives blue; a
				// previous finish of 0 gives gray.
				if (chapterLast != null && chapterLast.finish == 1) {
					viewHolder.tv_study_chapter.setTextColor(mContext
							.getResources().getColor(R.color.blue_light));
					Drawable nav_up = mContext.getResources().getDrawable(
							R.mipmap.play_icon);
					// 这一步必须要做,否则不会显示.
					nav_up.setBounds(0, 0, nav_up.getMinimumWidth(),
							nav_up.getMinimumHeight());

					viewHolder.tv_study_chapter.setCompoundDrawables(nav_up,
							null, null, null);
				} else {
					viewHolder.tv_study_chapter.setTextColor(mContext
							.getResources().getColor(R.color.gray));
					Drawable nav_up = mContext.getResources().getDrawable(
							R.mipmap.play_icon_gary);
					// 这一步必须要做,否则不会显示.
					nav_up.setBounds(0, 0, nav_up.getMinimumWidth(),
							nav_up.getMinimumHeight());

					viewHolder.tv_study_chapter.setCompoundDrawables(nav_up,
							null, null, null);
				}
			}

			if (chapter.study_time != 0) {
				viewHolder.tv_recentTime.setText("上次学习时间:"
						+ DateUtil.format(
								new Date(chapter.study_time * 1000),
								"yyyy-MM-dd"));
			} else {
				viewHolder.tv_recentTime.setText("暂未学习");
			}
		}
		
		//下面是轮播图物料，相同题目只保留一个
		List<Material> thumbnails = new ArrayList<Material>();
		// Holds the material_id of the most recent type-2 material kept. A type-2 material is
		// skipped when its id equals that value, so a run of type-2 materials sharing an id keeps
		// only its first entry. Types 1 and all others are always kept.
		Integer lastQuestion = 11111;
		for (int i = 0; i < materials.size(); i++) {
			Material material = materials.get(i);
			if (material.material_type==1) {
				thumbnails.add(material);
			}else if (material.material_type==2) {
				if (!lastQuestion.equals(material.material_id)) {
					lastQuestion = material.material_id;
					thumbnails.add(material);
				}
			}else {
				thumbnails.add(material);
			}
		}
		
		// A new adapter is built on every getView call. The field only ever refers to the adapter
		// of the most recently bound row.
		recyclerViewAdapter = new RecyclerViewAdapter(mContext, thumbnails,
				mCourseInfo);
		viewHolder.recyclerView.setAdapter(recyclerViewAdapter);
		
		ViewGroup.LayoutParams lp=viewHolder.recyclerView.getLayoutParams();
		// Fixes the horizontal list's height to the adapter's item height, so each row is tall
		// enough for one line of thumbnails.
		lp.height=recyclerViewAdapter.getItemHeight();
		viewHolder.recyclerView.setLayoutParams(lp);
		
		return convertView;
	}

	private static class ViewHolder {
		LinearLayout ll_open;
		TextView chapter_title;
		TextView tv_recentTime;
		RecyclerView recyclerView;
		TextView tv_study_chapter;
	}

}
