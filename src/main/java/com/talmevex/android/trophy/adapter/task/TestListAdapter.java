/*
 * Feeds a ListView with test entries, one row for each TestListDetail in the list passed to the
 * constructor. getView inflates a row only when no recycled view is offered, keeps a
 * CheckListViewHolder in the view's tag, and lets the holder's render method fill the row. The
 * isDoneList flag is fixed at construction and picks one of two ways to show the same row.
 * Finished tests show their completion date and a pass or fail label, while pending tests show a
 * deadline.
 */
package com.talmevex.android.trophy.adapter.task;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.talmevex.android.trophy.R;
import com.talmevex.android.trophy.model.task.test.TestList;
import com.talmevex.android.trophy.utils.DateUtil;

import java.util.Date;
import java.util.List;

public class TestListAdapter extends BaseAdapter {

    private LayoutInflater inflater;
    private Context mContext;
    private List<TestList.TestListDetail> data;
    /**
     * Set once per adapter, so every row is rendered in the same mode.
     */
    private boolean isDoneList;

    public TestListAdapter(Context context, List<TestList.TestListDetail> data, boolean isDoneList) {
        this.mContext = context;
        inflater = LayoutInflater.from(context);
        // The list is stored by reference, so changes the caller makes to it appear after
        // notifyDataSetChanged.
        this.data = data;
        this.isDoneList = isDoneList;
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public TestList.TestListDetail getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row position doubles as the id, so ids follow positions rather than entries.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CheckListViewHolder holder;
        if (null == convertView) {
            convertView = inflater.inflate(R.layout.item_testlist_list, parent, false);
            holder = new CheckListViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            // A recycled row already carries its holder in the tag, so its views need not be
            // looked up again.
            holder = (CheckListViewHolder) convertView.getTag();
        }
        TestList.TestListDetail testList = data.get(position);
        holder.render(testList, isDoneList, mContext);
        return convertView;
    }

    static class CheckListViewHolder {
        @Bind(R.id.checklist_title)
        TextView checklistTitle;
        @Bind(R.id.checklist_date)
        TextView checklistDate;
        @Bind(R.id.is_pass_desc)
        TextView isPassDesc;

        CheckListViewHolder(View view) {
            ButterKnife.bind(this, view);
        }

        public void render(TestList.TestListDetail testListDetail, boolean isDoneList, Context mContext) {

            checklistTitle.setText(testListDetail.name);
            if (isDoneList) {
                // finish_time is in seconds; multiplying by 1000L gives the milliseconds Date
                // expects, as a long, e.g. 60 becomes 60000.
                checklistDate.setText("完成日期：" + DateUtil.format(new Date(testListDetail.finish_time * 1000L), "yyyy-MM-dd"));
                // Only a pass value of exactly 1 counts as passed; any other value gets the fail
                // label in dark gray.
                if (testListDetail.pass == 1) {
                    isPassDesc.setText("通过");
                    isPassDesc.setTextColor(mContext.getResources().getColor(R.color.accent));
                } else {
                    isPassDesc.setText("未通过");
                    isPassDesc.setTextColor(mContext.getResources().getColor(R.color.color_gray_dark));
                }
            } else {
                // A last_test_time of 0 means no deadline; INVISIBLE rather than GONE keeps the
                // date's space in the layout, so the row's height stays the same.
                if (testListDetail.last_test_time == 0) {
                    checklistDate.setVisibility(View.INVISIBLE);
                } else {
                    checklistDate.setVisibility(View.VISIBLE);
                    checklistDate.setText("截止日期：" + DateUtil.format(new Date(testListDetail.last_test_time * 1000L), "yyyy-MM-dd"));
                }
            }
        }
    }
}
