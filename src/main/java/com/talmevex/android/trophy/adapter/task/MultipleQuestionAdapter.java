package com.talmevex.android.trophy.adapter.task;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.talmevex.android.trophy.R;
import com.talmevex.android.trophy.activities.task.test.MultipleQuestionActivity;
import com.talmevex.android.trophy.model.task.test.Answer;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * 课程多选题的选项, 勾选变化告知 MultipleQuestionActivity.onCheckAnswers
 */
public class MultipleQuestionAdapter extends BaseAdapter {

    private Context mContext;
    private LayoutInflater mInflater;
    private List<Answer> mList;
    private Set<Integer> mChecked = new HashSet<>();

    public MultipleQuestionAdapter(Context context, List<Answer> list) {
        mContext = context;
        mInflater = LayoutInflater.from(context);
        mList = list;
    }

    @Override
    public int getCount() {
        return mList == null ? 0 : mList.size();
    }

    @Override
    public Answer getItem(int position) {
        return mList == null ? null : mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.multiple_questions_item, parent, false);
        }
        TextView answerText = (TextView) convertView.findViewById(R.id.multiple_question_item);
        CheckBox checkBox = (CheckBox) convertView.findViewById(R.id.multiple_question_check);
        answerText.setText(getItem(position).answer);
        checkBox.setOnCheckedChangeListener(null);
        checkBox.setChecked(mChecked.contains(position));
        checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    mChecked.add(position);
                } else {
                    mChecked.remove(position);
                }
                ((MultipleQuestionActivity) mContext).onCheckAnswers(position, isChecked);
            }
        });
        return convertView;
    }
}
