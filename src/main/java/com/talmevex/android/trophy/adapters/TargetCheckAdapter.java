/*
 * Feeds a list of target check records to a ListView. Each record becomes one recycled row that
 * shows the check date, a pair of met/not-met checkboxes, and, when input is required, a quantity
 * with its unit. setData replaces the list and the input mode together and triggers a redraw.
 * getView reuses a row's ViewHolder through the view tag and asks it to render the record at that
 * position.
 */
package com.talmevex.android.trophy.adapters;

import android.graphics.Color;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.talmevex.android.api.model.TargetCheckPageData.TargetCheckInfo;
import com.talmevex.android.trophy.R;
import com.talmevex.android.trophy.utils.DateUtil;

import java.util.Date;
import java.util.List;

public class TargetCheckAdapter extends BaseAdapter {
    private FragmentActivity fragmentActivity;
    private List<TargetCheckInfo> targetCheckList;
    /**
     * Starts at -1, which matches neither mode, so the quantity views stay hidden until setData
     * passes 0.
     */
    private int input_type = -1; //0---需要 1---不需要

    public TargetCheckAdapter(FragmentActivity fragmentActivity) {
        this.fragmentActivity = fragmentActivity;
    }

    /**
     * The list reference itself is stored, not copied. The input mode applies to every row.
     */
    public void setData(List<TargetCheckInfo> targetCheckList, int input_type) {
        this.targetCheckList = targetCheckList;
        this.input_type = input_type;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so no rows are requested before setData.
        return targetCheckList != null ? targetCheckList.size() : 0;

    }

    @Override
    public TargetCheckInfo getItem(int position) {
        return targetCheckList != null ? targetCheckList.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * A new row is inflated only when no recycled view is offered. Its holder is stored as the
     * tag, so a reused view gets its holder back without looking up the views again.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup viewGroup) {
        ViewHolder holder = null;
        if (convertView == null) {
            convertView = fragmentActivity.getLayoutInflater().inflate(R.layout.item_target_check, viewGroup, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        TargetCheckInfo targetCheckInfo = this.getItem(position);
        holder.render(targetCheckInfo);

        return convertView;
    }


    class ViewHolder {
        @InjectView(R.id.tvCheckDate)
        TextView tvCheckDate;

        @InjectView(R.id.cbFinished)
        CheckBox cbFinished;

        @InjectView(R.id.cbDoNotFinished)
        CheckBox cbDoNotFinished;

        @InjectView(R.id.tvQNumber)
        TextView tvQNumber;

        @InjectView(R.id.tvQUnit)
        TextView tvQUnit;

        public ViewHolder(View view) {
            ButterKnife.inject(this, view);
        }

        public void render(TargetCheckInfo targetCheckInfo) {
            if (targetCheckInfo != null) {
                // real_chk_time is in seconds. The literal 1000L makes the product a long
                // millisecond value, for example 86400 seconds becomes 86400000 milliseconds.
                tvCheckDate.setText(DateUtil.format(new Date(targetCheckInfo.getReal_chk_time() * 1000L), "yyyy-MM-dd"));
                // meet_target 1 checks only cbFinished and 0 checks only cbDoNotFinished. Any
                // other value leaves both unchecked.
                cbFinished.setChecked(targetCheckInfo.getMeet_target() == 1);
                cbDoNotFinished.setChecked(targetCheckInfo.getMeet_target() == 0);
                // INVISIBLE rather than GONE keeps the space for the quantity, so rows line up in
                // both modes. The text is still set even when hidden.
                tvQNumber.setVisibility(input_type == 0 ? View.VISIBLE : View.INVISIBLE);
                tvQNumber.setText(targetCheckInfo.getQ_number() + "");
                // The colour depends on meet_target, with one value for 1 and another for every
                // other value.
                tvQNumber.setTextColor(targetCheckInfo.getMeet_target() == 1 ?
                        Color.parseColor("#818181") : Color.parseColor("#f5b055"));
                tvQUnit.setVisibility(input_type == 0 ? View.VISIBLE : View.INVISIBLE);
                tvQUnit.setText(targetCheckInfo.getUnit_name());
            }
        }
    }
}
