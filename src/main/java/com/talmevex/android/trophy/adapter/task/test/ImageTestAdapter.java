package com.talmevex.android.trophy.adapter.task.test;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;

import com.talmevex.android.trophy.R;
import com.talmevex.android.trophy.application.TrophyApplication;
import com.talmevex.android.trophy.model.task.test.MyTestInfo;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * 图案题的选项: each answer is a picture (its url in answer) with a check box; a tap on the cell
 * toggles it.
 */
public class ImageTestAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    private List<MyTestInfo.TestAnswer> data;

    public ImageTestAdapter(Context context, List<MyTestInfo.TestAnswer> data) {
        this.inflater = LayoutInflater.from(context);
        this.data = data;
    }

    /**
     * The ids of the answers checked so far.
     */
    public Set<Integer> getSelectedAnswers() {
        Set<Integer> selected = new HashSet<>();
        for (MyTestInfo.TestAnswer answer : data) {
            if (answer.isChecked) {
                selected.add(answer.id);
            }
        }
        return selected;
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
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_test_answer_image, parent, false);
        }
        final MyTestInfo.TestAnswer answer = data.get(position);
        ImageView image = (ImageView) convertView.findViewById(R.id.answer_image);
        final CheckBox check = (CheckBox) convertView.findViewById(R.id.answer_check);
        TrophyApplication.getInstance().getImageLoader().displayImage(answer.answer, image);
        check.setOnCheckedChangeListener(null);
        check.setChecked(answer.isChecked);
        check.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                answer.isChecked = isChecked;
            }
        });
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                check.toggle();
            }
        });
        return convertView;
    }
}
