package com.talmevex.android.trophy.adapter.repository;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.talmevex.android.trophy.R;
import com.talmevex.android.trophy.model.repository.FAQDetailInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 常见问题分类下的问题与解答
 */
public class FAQDetailAdapter extends BaseAdapter {
    private List<FAQDetailInfo> mList = new ArrayList<>();
    private LayoutInflater mInflater;

    public FAQDetailAdapter(Context context) {
        mInflater = LayoutInflater.from(context);
    }

    public void setData(List<FAQDetailInfo> list) {
        mList.clear();
        if (list != null) {
            mList.addAll(list);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public FAQDetailInfo getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_faq_detail, parent, false);
        }
        FAQDetailInfo info = getItem(position);
        ((TextView) convertView.findViewById(R.id.faq_question)).setText(info.question);
        ((TextView) convertView.findViewById(R.id.faq_answer)).setText(info.answer);
        return convertView;
    }
}
