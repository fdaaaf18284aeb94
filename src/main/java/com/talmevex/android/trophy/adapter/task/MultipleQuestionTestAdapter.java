package com.talmevex.android.trophy.adapter.task;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.talmevex.android.trophy.R;
import com.talmevex.android.trophy.activities.task.test.MultipleQuestionTestActivity;
import com.talmevex.android.trophy.model.task.test.MyTestInfo;

import java.util.List;

/**
 * 多选测验题的选项: one check box per answer; a change is reported to the activity by position.
 */
public class MultipleQuestionTestAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    private Context mContext;
    private List<MyTestInfo.TestAnswer> data;

    public MultipleQuestionTestAdapter(Context context, List<MyTestInfo.TestAnswer> data) {
        this.mContext = context;
        this.inflater = LayoutInflater.from(context);
        this.data = data;
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public MyTestInfo.TestAnswer getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_test_answer_check, parent, false);
        }
        final MyTestInfo.TestAnswer answer = data.get(position);
        CheckBox check = (CheckBox) convertView.findViewById(R.id.answer_check);
        check.setOnCheckedChangeListener(null);
        check.setText(answer.answer);
        check.setChecked(answer.isChecked);
        check.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                answer.isChecked = isChecked;
                ((MultipleQuestionTestActivity) mContext).onCheckAnswers(position, isChecked);
            }
        });
        return convertView;
    }
}
