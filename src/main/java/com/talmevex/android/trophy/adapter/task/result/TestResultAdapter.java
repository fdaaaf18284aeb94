/*
 * Lists test results, each row showing the result's name and, when a last test time is set, that
 * time as a date after a fixed label. setData replaces the adapter's own list with the given
 * entries and asks the list view to redraw. getView reuses recycled rows through the holder kept
 * in each row's tag and renders the entry at that position.
 */
package com.talmevex.android.trophy.adapter.task.result;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.talmevex.android.trophy.R;
import com.talmevex.android.trophy.model.task.result.TestResult;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class TestResultAdapter extends BaseAdapter {

    private List<TestResult> mList = new ArrayList<>();
    private Context mContext;
    private LayoutInflater mInflater;

    public TestResultAdapter(Context context) {
        this.mContext = context;
        mInflater = LayoutInflater.from(mContext);
    }

    /**
     * The list is cleared first, so a null or empty argument empties the adapter instead of
     * keeping old rows; entries are copied in, so later changes to the caller's list are not seen.
     */
    public void setData(List<TestResult> list) {
        mList.clear();
        if (list != null && list.size() > 0) {
            mList.addAll(list);
        }
        notifyDataSetChanged();
    }

    /**
     * Returns the internal list itself, so changes made through it are not followed by
     * notifyDataSetChanged.
     */
    public List<TestResult> getData() {
        return mList;
    }

    @Override
    public int getCount() {
        return mList == null ? 0 : mList.size();
    }

    @Override
    public TestResult getItem(int position) {
        return mList == null ? null : mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TestResultHolder holder;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_test_result, parent, false);
            holder = new TestResultHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (TestResultHolder) convertView.getTag();
        }
        TestResult result = mList.get(position);
        holder.render(result);
        return convertView;
    }

    public class TestResultHolder {

        @Bind(R.id.test_title)
        TextView mTextTitle;

        @Bind(R.id.test_time)
        TextView mTextTime;

        TestResultHolder(View view) {
            ButterKnife.bind(this, view);
        }

        private void render(TestResult result) {
            if (result == null) return;
            mTextTitle.setText(TextUtils.isEmpty(result.name) ? "" : result.name);
            // last_test_time counts seconds: 86400 becomes 86,400,000 ms, and the 1000L literal
            // makes the product a long. Zero or a negative value hides the line, and VISIBLE is
            // set again because a recycled row may still be GONE.
            if (result.last_test_time > 0) {
                mTextTime.setVisibility(View.VISIBLE);
                // SimpleDateFormat uses the device's default time zone, so the same stamp can show
                // a different day on devices in other zones.
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                mTextTime.setText("截止日期：" + sdf.format(new Date(result.last_test_time * 1000L)));
            } else {
                mTextTime.setVisibility(View.GONE);
            }
        }


    }
}
