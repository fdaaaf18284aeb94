/*
 * Shows check-in options as radio-button rows, where one option can be chosen. The choice is held
 * only in states, keyed by position as a string. setData resets it to one false entry per row. A
 * click clears all entries and records the clicked row, and getView sets each button from states.
 * getSelectPosition turns the single true entry back into a row index, or returns -1.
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
import com.talmevex.android.trophy.model.task.CheckinData;
import com.talmevex.android.trophy.utils.YzLog;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class InspectOneAdapter extends BaseAdapter {

    HashMap<String, Boolean> states = new HashMap<String, Boolean>();
    private Map<Integer, Boolean> map;
    private List<CheckinData> checkinList;
    private Context context;

    public InspectOneAdapter(Context context, List<CheckinData> checkinList) {
        this.context = context;
        this.checkinList = checkinList;
    }

    @Override
    public int getCount() {
        return checkinList == null ? 0 : checkinList.size();
    }

    @Override
    public Object getItem(int position) {
        return checkinList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Resets every position to unselected for the new list; keys from an older list are
     * discarded.
     */
    public void setData(List<CheckinData> checklist) {
        // checklist must not be null, because size() is called on it.
        checkinList = checklist;
        states.clear();
        for (int i = 0; i < checklist.size(); i++) {
            states.put(String.valueOf(i), false);
        }
        this.notifyDataSetChanged();
    }

    /**
     * Returns the position of the true entry, or -1 if there is none. The click handler clears
     * every entry before setting one, so at most one entry is true.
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
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;

        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_inspect_two, parent, false);
            holder = new ViewHolder(convertView);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        final CheckinData checkItem = checkinList.get(position);
        holder.rbtnRadio.setText(checkItem.name);
        final ViewHolder itemHolder = holder;
        // The listener is set again on each call because a reused holder may now show another
        // position. The closure keeps this call's position.
        holder.rbtnRadio.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                YzLog.e("aaaaa onItemClick", "onItemClick vvvv");
                for (String key : states.keySet()) {
                    states.put(key, false);
                }
                // A click only ever checks a RadioButton, so this stores true for the clicked row
                // after the loop has cleared the others. The redraw then unchecks the row that was
                // chosen before.
                states.put(String.valueOf(position), itemHolder.rbtnRadio.isChecked());
                InspectOneAdapter.this.notifyDataSetChanged();
            }
        });
        boolean res = false;
        // A missing key means unselected and is stored as false, so later clicks clear it too.
        if (states.get(String.valueOf(position)) == null || states.get(String.valueOf(position)) == false) {
            res = false;

            states.put(String.valueOf(position), false);
        } else {

            res = true;
        }

        holder.rbtnRadio.setChecked(res);
        return convertView;
    }
}
