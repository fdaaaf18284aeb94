/*
 * Shows a list of check standards as checkbox rows, any number of which may be checked. Each row's
 * state lives on the standard's isChecked flag. getView copies that flag onto the reused checkbox
 * and mirrors it into states, keyed by position. A click writes the checkbox's new state back to
 * the item and to states, then redraws the list. getSelectPosition reads states, so it only knows
 * positions that were rendered or clicked.
 */
package com.talmevex.android.trophy.adapter.task.xundian;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.talmevex.android.trophy.R;
import com.talmevex.android.trophy.model.task.xundian.CheckDetailResult;
import com.talmevex.android.trophy.utils.YzLog;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GridCheckboxAdapter extends BaseAdapter {

    /**
     * Holds the checked state of each rendered row, keyed by String.valueOf(position), for example
     * "3" -> true. getSelectPosition parses the key back into an int.
     */
    HashMap<String, Boolean> states = new HashMap<String, Boolean>();

    private List<CheckDetailResult.CheckStandardList> standards;
    private Context context;

    public GridCheckboxAdapter(Context context, List<CheckDetailResult.CheckStandardList> standards) {
        this.context = context;
        this.standards = standards;
    }

    @Override
    public int getCount() {
        return standards == null ? 0 : standards.size();
    }

    @Override
    public Object getItem(int position) {
        return standards.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }


    /**
     * Returns the position of a true entry, or -1 when none is true or nothing has been rendered
     * yet. HashMap order is unspecified, so if several rows are checked, any one of them may be
     * returned.
     */
    public int getSelectPosition() {
        for (Map.Entry<String, Boolean> entry : states.entrySet()) {
            if (entry.getValue() != null && entry.getValue()) {
                return Integer.parseInt(entry.getKey());
            }
        }
        return -1;
    }

    public class ViewHolder {
        @Bind(R.id.cb_assign_test)
        CheckBox mCheckbox;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }

        public void render(CheckDetailResult.CheckStandardList info) {
            mCheckbox.setText(TextUtils.isEmpty(info.standard) ? "" : info.standard);
        }
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;

        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_inspect_checkbox, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        final CheckDetailResult.CheckStandardList standardItem = standards.get(position);
        holder.render(standardItem);

        final ViewHolder itemHolder = holder;
        // The listener is set again on every getView because a reused holder may now show another
        // position. The closure keeps this call's position and item.
        holder.mCheckbox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                YzLog.e("bbbbb onItemClick", "getSelectPosition() " + getSelectPosition() + "  " + itemHolder.mCheckbox.isChecked());
                // The checkbox has already toggled itself when onClick runs, so isChecked() is the
                // new state. Both branches keep that state and copy it onto the item.
                if (itemHolder.mCheckbox.isChecked() == false) {
                    itemHolder.mCheckbox.setChecked(false);
                    standardItem.isChecked = false;
                } else {
                    itemHolder.mCheckbox.setChecked(true);
                    standardItem.isChecked = true;
                }
                states.put(String.valueOf(position), itemHolder.mCheckbox.isChecked());
                //通知更新，这里必须要执行，不然页面不会刷新
                notifyDataSetChanged();

            }
        });

        // A reused checkbox still shows the previous row's state, so the item's flag is applied to
        // it every time.
        if (standardItem.isChecked == false) {
            holder.mCheckbox.setChecked(false);
            states.put(String.valueOf(position), holder.mCheckbox.isChecked());
            YzLog.e("bbbbb onItemClick", "false ");
        } else {
            holder.mCheckbox.setChecked(true);
            states.put(String.valueOf(position), holder.mCheckbox.isChecked());
            YzLog.e("bbbbb onItemClick", "true ");
        }

        return convertView;
    }
}
