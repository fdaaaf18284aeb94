/*
 * Shows targets in a list, one item_target_info row per TargetInfo. Each row shows a flipper page
 * chosen by frequency, the title, the frequency name, and start and end dates as yyyy-MM-dd.
 * setData swaps in a new list and a type: type 0 shows the set-object label on every row, and any
 * other value hides it. Rows reuse their ViewHolder through the view tag.
 */
package com.talmevex.android.trophy.adapters;

import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;
import android.widget.ViewFlipper;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.talmevex.android.api.model.TargetPageData;
import com.talmevex.android.trophy.R;
import com.talmevex.android.trophy.utils.DateUtil;

import java.util.Date;
import java.util.List;

public class TargetAdapter extends BaseAdapter {
    /**
     * Kept by reference, not copied; null is allowed and reads as an empty list.
     */
    private List<TargetPageData.TargetInfo> targetList;
    private FragmentActivity fragmentActivity;
    /**
     * Passed to every row's render, where only 0 makes tvSetObject visible.
     */
    private int type = 0;

    public TargetAdapter(FragmentActivity fragmentActivity,
                         List<TargetPageData.TargetInfo> targetList) {
        this.targetList = targetList;
        this.fragmentActivity = fragmentActivity;
        notifyDataSetChanged();
    }

    public void setData(List<TargetPageData.TargetInfo> targetList, int type) {
        this.targetList = targetList;
        this.type = type;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return targetList != null ? targetList.size() : 0;
    }

    @Override
    public TargetPageData.TargetInfo getItem(int position) {
        return targetList != null ? targetList.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup viewGroup) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = fragmentActivity.getLayoutInflater().inflate(
                    R.layout.item_target_info, viewGroup, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        holder.render(getItem(position), type);

        return convertView;
    }

    class ViewHolder {
        @InjectView(R.id.vfFreq)
        ViewFlipper vfFreq;
        @InjectView(R.id.tvTitle)
        TextView tvTitle;
        @InjectView(R.id.tvFreq)
        TextView tvFreq;
        @InjectView(R.id.tvStartDate)
        TextView tvStartDate;
        @InjectView(R.id.tvEndDate)
        TextView tvEndDate;
        @InjectView(R.id.tvSetObject)
        TextView tvSetObject;

        public ViewHolder(View view) {
            ButterKnife.inject(this, view);
        }

        public void render(TargetPageData.TargetInfo targetInfo, int type) {
            if (targetInfo != null) {
                // The frequency selects a flipper page only when it is a valid child index. E.g.
                // freq 2 with three children shows the third page, while freq 5 keeps the page the
                // recycled row showed last.
                if (targetInfo.getFreq() >= 0 &&
                        targetInfo.getFreq() < vfFreq.getChildCount()) {
                    vfFreq.setDisplayedChild(targetInfo.getFreq());
                }
                tvTitle.setText(targetInfo.getTitle());
                tvFreq.setText(targetInfo.getFreq_name());
                // The dates are in seconds; multiplying by 1000L gives Date its milliseconds as a
                // long, so a value like 1500000000 does not wrap as it would in int arithmetic.
                tvStartDate.setText(DateUtil.format(
                        new Date(targetInfo.getStart_date() * 1000L),
                        "yyyy-MM-dd"));
                tvEndDate.setText(DateUtil.format(
                        new Date(targetInfo.getEnd_date() * 1000L),
                        "yyyy-MM-dd"));
                // INVISIBLE rather than GONE keeps the row's layout the same for both types.
                tvSetObject.setVisibility(type ==
                        0 ? View.VISIBLE : View.INVISIBLE);
            }
        }
    }
}
