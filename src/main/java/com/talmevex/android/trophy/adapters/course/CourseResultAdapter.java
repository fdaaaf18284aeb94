/*
 * Shows quiz results: each row is a question whose options are rebuilt every time the row is
 * bound. Correct options get a visible iv_right mark, and the user's chosen options are checked.
 * Saved answers come from MuLtipleQueFinishInfoDao and are matched to rows by index. The record at
 * the row's position has its questionData JSON parsed, and its "qa_answer" list is compared with
 * each option's answer_id. qa_type 1 builds checkboxes and adds a multi-select suffix to the
 * question; qa_type 0 builds radio buttons.
 */
package com.talmevex.android.trophy.adapters.course;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import com.talmevex.android.api.model.base.Answer;
import com.talmevex.android.api.model.base.Material;
import com.talmevex.android.api.utils.FastJsonConverter;
import com.talmevex.android.trophy.R;
import com.talmevex.android.trophy.database.bean.MuLtipleQueFinishInfo;
import com.talmevex.android.trophy.database.dao.MuLtipleQueFinishInfoDao;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CourseResultAdapter extends BaseAdapter {

	private List<Material> materialList;
	private LayoutInflater inflater;
	private Context mContext;
	private String jsonString;
	/**
	 * Answer ids taken from the most recently parsed record, compared with option tags through
	 * equals.
	 */
	private ArrayList<Integer> integers;
	
	/**
	 * Created on the first call to queryCacheRecord and reused after that.
	 */
	private MuLtipleQueFinishInfoDao muLtipleQueDao;

	public CourseResultAdapter(Context context, List<Material> materialList) {
		mContext = context;
		inflater = LayoutInflater.from(context);
		this.materialList = materialList;
	}

	@Override
	public int getCount() {
		return materialList == null ? 0 : materialList.size();
	}

	@Override
	public Object getItem(int position) {
		return materialList == null ? null : materialList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		ViewHolder viewHolder;

		final Material material = materialList.get(position);
		// A recycled row has its options cleared and rebuilt for the question at this position.
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = inflater.inflate(R.layout.item_list_result, null);

			viewHolder.tv_question = (TextView) convertView
					.findViewById(R.id.tv_question);
			viewHolder.ll_content_item = (LinearLayout) convertView
					.findViewById(R.id.ll_content_item);

			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		// Clearing the container lets each call inflate a fresh set of options. Earlier checked
		// states and correct marks therefore never carry over into a recycled row.
		viewHolder.ll_content_item.removeAllViews();

			if (material.qa_type == 1) {
				// The database is read on every bind. The record list must contain an entry at
				// this row's position, in the same order as the rows, because
				// strings.get(position) indexes it directly.
				if (queryCacheRecord().size() != 0) {
					ArrayList<String> strings = new ArrayList<String>();
					List<MuLtipleQueFinishInfo> infos = queryCacheRecord();
					for (MuLtipleQueFinishInfo muLtipleQueFinishInfo : infos) {
						strings.add(muLtipleQueFinishInfo.getQuestionData());
					}

					jsonString = strings.get(position);
					Map<String, Object> map = new HashMap<String, Object>();
					map = FastJsonConverter.getJsonToMap(jsonString);
					// The "qa_answer" value is used as a list of Integer ids. Example: with
					// qa_answer [3, 5] and options whose answer_id is 3, 4 and 5, the first and
					// third boxes are checked.
					integers = (ArrayList<Integer>) map.get("qa_answer");

				}

				for (int j = 0; j < material.answers.size(); j++) {
					View multQuesition = inflater.inflate(
							R.layout.multiple_questions_item, null);
					viewHolder.multiple_question_item = (TextView) multQuesition
							.findViewById(R.id.multiple_question_item);
					viewHolder.cb_item = (CheckBox) multQuesition
							.findViewById(R.id.multiple_question_check);
					viewHolder.iv_right = (ImageView) multQuesition
							.findViewById(R.id.iv_right);
					final Answer answer = material.answers.get(j);

					// iv_right is only ever made visible here. Each option view is freshly
					// inflated, so no reset is needed for incorrect options.
					if (answer.is_correct == 1) {
						viewHolder.iv_right.setVisibility(View.VISIBLE);
					}
					// The tag carries the answer_id, so the loop below can match it against the
					// saved ids.
					viewHolder.cb_item.setTag(answer.answer_id);

					for (int i = 0; integers != null && i < integers.size(); i++) {
						if (viewHolder.cb_item.getTag().equals(integers.get(i))) {
							viewHolder.cb_item.setChecked(true);
							// One match is enough to check the box, so the scan stops there.
							break;
						}
					}
					viewHolder.multiple_question_item.setText(answer.answer);
					viewHolder.ll_content_item.addView(multQuesition);
				}
			} else if (material.qa_type == 0) {
				if (queryCacheRecord().size() != 0) {
					ArrayList<String> strings = new ArrayList<String>();
					List<MuLtipleQueFinishInfo> infos = queryCacheRecord();
					for (MuLtipleQueFinishInfo muLtipleQueFinishInfo : infos) {
						strings.add(muLtipleQueFinishInfo.getQuestionData());
					}
					jsonString = strings.get(position);
					Map<String, Object> map = new HashMap<String, Object>();
					map = FastJsonConverter.getJsonToMap(jsonString);
					integers = (ArrayList<Integer>) map.get("qa_answer");
				}

				for (int i = 0; i < material.answers.size(); i++) {// 标记每个选项中是否有正确的选项，有的话，在每个选项前面显示一个对勾，没有的标为空白
					View singleFQuesition = inflater.inflate(
							R.layout.single_question_item, null);
					viewHolder.rb_item = (RadioButton) singleFQuesition
							.findViewById(R.id.rb_item);
					viewHolder.iv_right = (ImageView) singleFQuesition
							.findViewById(R.id.iv_right);

					final Answer answer = material.answers.get(i);
					if (answer.is_correct == 1) {
						viewHolder.iv_right.setVisibility(View.VISIBLE);
					}

					viewHolder.rb_item.setText(answer.answer);
					viewHolder.rb_item.setTag(answer.answer_id);

					// Any saved id equal to this option's answer_id checks the radio button.
					for (int j = 0; integers != null && j < integers.size(); j++) {
						if (viewHolder.rb_item.getTag().equals(integers.get(j))) {
							viewHolder.rb_item.setChecked(true);
						}
					}

					viewHolder.ll_content_item.addView(singleFQuesition);
				}
			}

		// Multi-select questions get the "(多选)" suffix; every other qa_type shows the question
		// text alone.
		if (material.qa_type == 1) {
			viewHolder.tv_question.setText(material.question + "(多选)");
		} else {
			viewHolder.tv_question.setText(material.question);
		}

		return convertView;
	}

	private static class ViewHolder {
		public TextView tv_question;
		LinearLayout ll_content_item;

		CheckBox cb_item;
		RadioButton rb_item;
		TextView multiple_question_item;
		ImageView iv_right;
	}
	
	/**
	 * Creates the DAO on first use. Every call returns all saved records through queryAllRecord.
	 */
	private List<MuLtipleQueFinishInfo> queryCacheRecord() {
		
		if (muLtipleQueDao == null) {
			muLtipleQueDao = new MuLtipleQueFinishInfoDao(mContext);
		}
		
		List<MuLtipleQueFinishInfo> queFinishInfos = muLtipleQueDao
				.queryAllRecord();
		return queFinishInfos;
	}
}
