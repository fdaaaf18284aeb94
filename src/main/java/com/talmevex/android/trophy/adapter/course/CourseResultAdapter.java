/*
 * Shows answered quiz questions: each row holds a question's text and one inflated option view per
 * answer, with a mark on correct answers and a tick on answers found in the cached records. For
 * single- and multi-select questions, getView loads every cached record through queryCacheRecord,
 * parses each record's JSON into a map and collects its qa_answer ids into the shared integers
 * list. It then ticks any option whose answer id is in that list. Other question types get only
 * the question text.
 */
package com.talmevex.android.trophy.adapter.course;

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

import com.talmevex.android.trophy.R;
import com.talmevex.android.trophy.database.bean.MuLtipleQueFinishInfo;
import com.talmevex.android.trophy.database.dao.MuLtipleQueFinishInfoDao;
import com.talmevex.android.trophy.model.base.Material;
import com.talmevex.android.trophy.model.task.test.Answer;
import com.talmevex.android.trophy.request.utils.FastJsonConverter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CourseResultAdapter extends BaseAdapter {

    private LayoutInflater inflater;
    private Context mContext;
    private List<Material> materialList;
    /**
     * Created on the first queryCacheRecord call and reused for every later query.
     */
    private MuLtipleQueFinishInfoDao muLtipleQueDao;
    /**
     * Scratch holder for the record JSON being parsed; after a row is filled it holds only the
     * last record's text.
     */
    private String jsonString;
    /**
     * Answer ids gathered from every cached record. The list is rebuilt each time a row is
     * filled.
     */
    private ArrayList<Integer> integers;

    public CourseResultAdapter(Context context, List<Material> mts) {
        mContext = context;
        inflater = LayoutInflater.from(context);
        materialList = mts;
    }

    @Override
    public int getCount() {
        // A null list reports zero rows, so the list view never asks getView, which reads
        // materialList with no null check.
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
    public View getView(int position, View convertView, ViewGroup parent) {
        final Material material = materialList.get(position);
        ViewHolder holder = null;
        // Option rows are rebuilt on every call. A recycled row drops the options it was built
        // with and gets those of the current question.
        if (convertView == null) {
            holder = new ViewHolder();
            //加载layout
            convertView = inflater.inflate(R.layout.item_list_result, null);
            holder.tv_question = (TextView) convertView.findViewById(R.id.tv_question);
            holder.ll_content_item = (LinearLayout) convertView.findViewById(R.id.ll_content_item);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Question types other than 0 and 1 leave this container empty after the clear, so such
        // rows show only the title.
        holder.ll_content_item.removeAllViews();
            //多选
            if (material.qa_type == 1) {
                // The list is shared by all rows and replaced here, so it holds only ids read
                // during this call.
                integers = new ArrayList<Integer>();
                // Records are not filtered by question: ids from every cached record are merged,
                // and an option is ticked if its id appears in any of them. For example, records
                // with qa_answer [3, 5] and [7] give [3, 5, 7].
                if (queryCacheRecord().size() != 0) {
                    List<String> videoFinishs = new ArrayList<String>();
                    List<MuLtipleQueFinishInfo> muLtipleQueFinishInfos = queryCacheRecord();
                    for (MuLtipleQueFinishInfo muLtipleQueFinishInfo : muLtipleQueFinishInfos) {
                        videoFinishs.add(muLtipleQueFinishInfo.getQuestionData());

                    }
                    for (int i = 0; i < videoFinishs.size(); i++) {
                        jsonString = videoFinishs.get(i);
                        Map<String, Object> jsonToMap = new HashMap<String, Object>();
                        jsonToMap = FastJsonConverter.getJsonToMap(jsonString);
                        // The cast expects each record's JSON to hold a qa_answer array of
                        // integers; addAll needs that value to be non-null.
                        List<Integer> integersa = (List<Integer>) jsonToMap.get("qa_answer");
                        integers.addAll(integersa);
                    }
                }
                for (int i = 0; i < material.answers.size(); i++) {
                    //添加选项,cb和iv_right,判断
                    View multQuesition = inflater.inflate(R.layout.multiple_questions_item, null);
                    // The holder's option fields point at the newest option only; after the loop
                    // they refer to the last answer's views.
                    holder.multiple_question_item = (TextView) multQuesition.findViewById(R.id.multiple_question_item);
                    holder.cb_item = (CheckBox) multQuesition.findViewById(R.id.multiple_question_check);
                    holder.iv_right = (ImageView) multQuesition.findViewById(R.id.iv_right);
                    Answer answer = material.answers.get(i);
                    // Only answers with is_correct equal to 1 reveal the mark; the others keep the
                    // visibility the option layout gives them.
                    if (answer.is_correct==1) {holder.iv_right.setVisibility(View.VISIBLE);
                    }
                    // The tag carries the answer id for the match below. equals compares boxed
                    // values, so a tick needs the tag and the list element to be of the same type,
                    // such as two Integer 5 values.
                    holder.cb_item.setTag(answer.answer_id);
                    for (int j = 0; j < integers.size(); j++) {
                        if (holder.cb_item.getTag().equals(integers.get(j))) {
                            holder.cb_item.setChecked(true);
                        }
                    }
                    holder.multiple_question_item.setText(answer.answer);
                    holder.ll_content_item.addView(multQuesition);
                }
            } else {//单选
                if (material.qa_type == 0) {//单选(还要查询数据库是否有记录)
                    integers = new ArrayList<Integer>();
                    if (queryCacheRecord().size() != 0) {
                        List<String> videoFinishs = new ArrayList<String>();
                        List<MuLtipleQueFinishInfo> muLtipleQueFinishInfos = queryCacheRecord();
                        for (MuLtipleQueFinishInfo muLtipleQueFinishInfo : muLtipleQueFinishInfos) {
                            videoFinishs.add(muLtipleQueFinishInfo.getQuestionData());

                        }
                        for (int i = 0; i < videoFinishs.size(); i++) {
                            jsonString = videoFinishs.get(i);
                            Map<String, Object> jsonToMap = new HashMap<String, Object>();
                            jsonToMap = FastJsonConverter.getJsonToMap(jsonString);
                            List<Integer> integersa = (List<Integer>) jsonToMap.get("qa_answer");
                            integers.addAll(integersa);
                        }
                    }
                    for (int i = 0; i < material.answers.size(); i++) {
                        // Each radio button comes from its own inflation, so these buttons share
                        // no group here, and several can show checked if several ids match.
                        View singleFQuesition = inflater.inflate(R.layout.single_question_item, null);
                        holder.rb_item = (RadioButton) singleFQuesition.findViewById(R.id.rb_item);
                        holder.iv_right = (ImageView) singleFQuesition.findViewById(R.id.iv_right);
                        Answer answer = material.answers.get(i);
                        if (answer.is_correct==1) {holder.iv_right.setVisibility(View.VISIBLE);
                        }
                        holder.rb_item.setText(answer.answer);
                        holder.rb_item.setTag(answer.answer_id);
                        for (int j = 0; j < integers.size(); j++) {
                            if (holder.rb_item.getTag().equals(integers.get(j))) {
                                holder.rb_item.setChecked(true);
                            }
                        }

                        holder.ll_content_item.addView(singleFQuesition);
                    }
                }
            }

        // Type 1 titles get a multi-select suffix; every other type shows the question text
        // unchanged.
        if (material.qa_type == 1) {
            holder.tv_question.setText(material.question + "(多选)");
        } else {
            holder.tv_question.setText(material.question);
        }
        return convertView;
    }

    /**
     * 查询所有缓存的答题记录
     */
    private List<MuLtipleQueFinishInfo> queryCacheRecord() {
        // The DAO is built from the adapter's context on first use and then kept.
        if (muLtipleQueDao == null) {
            muLtipleQueDao = new MuLtipleQueFinishInfoDao(mContext);
        }
        return muLtipleQueDao.queryAllRecord();
    }

    /**
     * Holds the row's fixed views. The option fields are overwritten for each option built in
     * getView.
     */
    private static class ViewHolder {
        TextView tv_question;
        TextView multiple_question_item;
        CheckBox cb_item;
        RadioButton rb_item;
        ImageView  iv_right;
        LinearLayout ll_content_item;
    }

}
