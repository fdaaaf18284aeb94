/*
 * Lists check cycles, and each row shows a title and frequency icon taken from one shared
 * CheckResult plus that cycle's own receive date. setData copies entries into the adapter's own
 * list, and getData returns that list itself. getView binds each row through
 * CheckCycleHolder.render, which leaves the row untouched when the result is missing,
 * auto-dispatched, or the cycle is null.
 */
package com.talmevex.android.trophy.adapters.task;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.talmevex.android.api.model.CheckCycle;
import com.talmevex.android.api.model.CheckResult;
import com.talmevex.android.trophy.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class CheckCycleAdapter extends BaseAdapter {

    private Context mContext;
    private LayoutInflater mInflater;

    /**
     * One result shared by every row; only its name, freq and auto_dispatch fields are read.
     */
    private CheckResult mResult;
    private List<CheckCycle> mList;

    public CheckCycleAdapter(Context context, CheckResult result) {
        this.mList = new ArrayList<CheckCycle>();
        this.mContext = context;
        this.mInflater = LayoutInflater.from(mContext);
        this.mResult = result;
    }

    public void setData(List<CheckCycle> list) {
        this.mList.clear();
        if (list != null && list.size() > 0) {
            this.mList.addAll(list);
        }
        this.notifyDataSetChanged();
    }

    public List<CheckCycle> getData() {
        return mList;
    }

    @Override
    public int getCount() {
        return mList == null ? 0 : mList.size();
    }

    @Override
    public CheckCycle getItem(int position) {
        return mList == null ? null : mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        CheckCycleHolder holder = null;
        if (view == null) {
            view = mInflater.inflate(R.layout.item_check_cycle, viewGroup, false);
            holder = new CheckCycleHolder(view);
            view.setTag(holder);
        } else {
            holder = (CheckCycleHolder) view.getTag();
        }
        CheckCycle record = mList.get(position);
        holder.render(mContext, record);
        return view;
    }

    public class CheckCycleHolder {

        @InjectView(R.id.check_icon)
        ImageView mImageIcon;

        @InjectView(R.id.check_title)
        TextView mTextTitle;

        @InjectView(R.id.check_time)
        TextView mTextTime;

        CheckCycleHolder(View view) {
            ButterKnife.inject(this, view);
        }

        private void render(Context mContext, CheckCycle record) {
            // In these cases nothing is set, so the row keeps whatever its views already hold.
            if (mResult == null || mResult.auto_dispatch == 1 || record == null) {
                return;
            }
            mTextTitle.setText(TextUtils.isEmpty(mResult.name) ? "" : mResult.name);
            // freq chooses the icon: 0, 1 and 2 each map to their own image, and any other value
            // leaves the icon as it was.
            switch (mResult.freq) {
                case 0:
                    mImageIcon.setImageDrawable(mContext.getResources().getDrawable(R.mipmap.ri_blue));
                    break;
                case 1:
                    mImageIcon.setImageDrawable(mContext.getResources().getDrawable(R.mipmap.zhou_blue));
                    break;
                case 2:
                    mImageIcon.setImageDrawable(mContext.getResources().getDrawable(R.mipmap.yue_blue));
                    break;
            }
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
            // recv_time is in seconds since the epoch and is multiplied by 1000 for Date's
            // milliseconds. It is then shown as year-month-day in the device's default time zone.
            mTextTime.setText(sdf.format(new Date(record.recv_time * 1000L)));
        }
    }

}
