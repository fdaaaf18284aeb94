/*
 * Shows check standards as radio-button rows, with at most one row selected at a time. The
 * selection lives in states, keyed by position as a string. A click clears every stored key,
 * records the clicked button's state and copies it onto the item, then redraws. getView sets each
 * button from states and writes the result back to the item's isChecked, so states, not the item
 * flags, decides what is shown.
 */
package com.talmevex.android.trophy.adapter.task.xundian;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RadioButton;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.talmevex.android.trophy.R;
import com.talmevex.android.trophy.model.task.xundian.CheckDetailResult;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GridRadioAdapter extends BaseAdapter {

    // 用于记录每个RadioButton的状态，并保证只可选一个
    HashMap<String, Boolean> states = new HashMap<String, Boolean>();

    private List<CheckDetailResult.CheckStandardList> standards;
    private Context context;

    public GridRadioAdapter(Context context, List<CheckDetailResult.CheckStandardList> standards) {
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
     * Returns the position of the true entry, or -1 if there is none. Every path that stores true
     * first sets all other keys to false, so at most one entry is true.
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
        @Bind(R.id.rbtn_radio)
        RadioButton rbtnRadio;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }

        /**
         * Sets every stored key to false, then toggles this holder's button and records the result
         * for the given position. A button that was already checked ends up with nothing selected.
         */
        public void setCheckStatus(int position) {
            for (String key : states.keySet()) {
                states.put(key, false);
            }
            if (rbtnRadio.isChecked()) {
                rbtnRadio.setChecked(false);
                states.put(String.valueOf(position), false);
            } else {

                rbtnRadio.setChecked(true);
                states.put(String.valueOf(position), true);
            }
            GridRadioAdapter.this.notifyDataSetChanged();
        }
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;

        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_inspect_two, null);
            holder = new ViewHolder(convertView);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        final CheckDetailResult.CheckStandardList standardItem = standards.get(position);
        holder.rbtnRadio.setText(standardItem.standard);

        final ViewHolder itemHolder = holder;
        holder.rbtnRadio.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The loop only covers keys already stored. Positions never rendered have no key,
                // and getView treats a missing key as unselected.
                for (String key : states.keySet()) {
                    states.put(key, false);
                }
                // A RadioButton is only ever checked, never unchecked, by a click. So this stores
                // true for the clicked row, and the redraw unchecks the row that was selected
                // before.
                states.put(String.valueOf(position), itemHolder.rbtnRadio.isChecked());
                standardItem.isChecked = itemHolder.rbtnRadio.isChecked();

                GridRadioAdapter.this.notifyDataSetChanged();
            }
        });
        boolean res = false;
        // A missing key counts as unselected and is stored as false, so the clearing loop in
        // onClick will reach this position later.
        if (states.get(String.valueOf(position)) == null || states.get(String.valueOf(position)) == false) {
            res = false;

            states.put(String.valueOf(position), false);
        } else {

            res = true;
        }

        holder.rbtnRadio.setChecked(res);
        // Keeps the item's flag in step with the state that states gave this row.
        standardItem.isChecked = holder.rbtnRadio.isChecked();

        return convertView;
    }
}
