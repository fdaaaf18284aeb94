/*
 * Lists tests as recycled rows, each showing a name and a date line. One flag, fixed at
 * construction, switches every row between two modes. The done mode shows the finish date with a
 * pass or fail label, and the pending mode shows the deadline. getView reuses a row's holder from
 * the view tag and passes it the record, the mode and the context for resources.
 */
package com.talmevex.android.trophy.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.talmevex.android.api.model.TestList;
import com.talmevex.android.trophy.R;
import com.talmevex.android.trophy.utils.DateUtil;

import java.util.Date;
import java.util.List;

public class TestListAdapter extends BaseAdapter {
    private Context mContext;
    private LayoutInflater inflater;
    private List<TestList.TestListDetail> data;
    /**
     * When true, rows show finish_time and the pass result. When false, they show last_test_time
     * only.
     */
    private boolean isDoneList;

    /**
     * The list is kept by reference and must not be null, because getCount and getView use it
     * directly.
     */
    public TestListAdapter(Context context, List<TestList.TestListDetail> data, boolean isDoneList) {
        this.mContext = context;
        this.inflater = LayoutInflater.from(context);
        this.data = data;
        this.isDoneList = isDoneList;
    }

    @Override
    public int getCount() {
        return this.data.size();
    }

    @Override
    public TestList.TestListDetail getItem(int position) {
        return this.data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * A new row is inflated with the parent for layout parameters, but not attached. It is reused
     * later through the tag holding its holder.
     */
    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        CheckListViewHolder checkListViewHolder;
        if (view == null) {
            view = inflater.inflate(R.layout.item_testlist_list, viewGroup, false);
            checkListViewHolder = new CheckListViewHolder(view);
            view.setTag(checkListViewHolder);
        } else {
            checkListViewHolder = (CheckListViewHolder) view.getTag();
        }

        TestList.TestListDetail testList = data.get(i);
        checkListViewHolder.render(testList, isDoneList, mContext);

        return view;
    }

    /**
     * Static, so it holds no adapter reference. The context is passed into render instead.
     */
    static class CheckListViewHolder {
        @InjectView(R.id.checklist_title)
        TextView checklistTitle;

        @InjectView(R.id.checklist_date)
        TextView checklistDate;
        @InjectView(R.id.is_pass_desc)
        TextView isPassDesc;


        CheckListViewHolder(View view) {
            ButterKnife.inject(this, view);
        }

        /**
         * Times are in seconds and are turned into milliseconds with 1000L before formatting as
         * yyyy-MM-dd, for example 60 becomes 60000.
         */
        public void render(TestList.TestListDetail testListDetail, boolean isDoneList, Context mContext) {
            checklistTitle.setText(testListDetail.name);

            if (isDoneList) {
                checklistDate.setText("完成日期：" +
                        DateUtil.format(new Date(testListDetail.finish_time * 1000L), "yyyy-MM-dd"));

                // Only pass == 1 gets the pass label in the accent colour. Any other value gets
                // the other label in dark grey.
                if (testListDetail.pass == 1) {
                    isPassDesc.setText("通过");
                    isPassDesc.setTextColor(mContext.getResources().getColor(R.color.accent));
                } else {
                    isPassDesc.setText("未通过");
                    isPassDesc.setTextColor(mContext.getResources().getColor(R.color.color_gray_dark));
                }
            } else {
                checklistDate.setText("截止日期：" +
                        DateUtil.format(new Date(testListDetail.last_test_time * 1000L), "yyyy-MM-dd"));
            }
        }
    }


}
