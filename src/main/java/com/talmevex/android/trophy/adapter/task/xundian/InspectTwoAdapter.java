/*
 * Shows each check-list item as a radio button and keeps at most one of them selected, using a
 * string-keyed map that holds a checked flag for each position. setData fills the map with false
 * for every index. A click, or ViewHolder.setCheckStatus, sets every entry to false, stores the
 * new state for one position and redraws the list. getView copies the map's state onto each row it
 * draws. getSelectPosition reads the selected position back out of the map. ViewHolder is an inner
 * class, so it uses the same map as the adapter.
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
import com.talmevex.android.trophy.model.task.xundian.CheckListResult;
import com.talmevex.android.trophy.utils.YzLog;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class InspectTwoAdapter extends BaseAdapter {


    private Context context;
    private List<CheckListResult.CheckList> checklist;

    // Checked state per item, keyed by the item position as a string
    HashMap<String, Boolean> states = new HashMap<String, Boolean>();

    public InspectTwoAdapter(Context context, List<CheckListResult.CheckList> checklist) {
        this.context = context;
        this.checklist = checklist;
    }

    @Override
    public int getCount() {
        // A null list gives 0 rows, so the list draws nothing until data is set.
        return checklist == null ? 0 : checklist.size();
    }

    @Override
    public Object getItem(int position) {
        return checklist.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * The list must be non-null, because its size sets how many keys ("0" up to "n-1") are stored
     * as false.
     */
    public void setData(List<CheckListResult.CheckList> checklist) {
        this.checklist = checklist;
        states.clear();
        notifyDataSetChanged();
        for (int i = 0; i < checklist.size(); i++) {
            states.put(String.valueOf(i), false);
        }


    }

    /**
     * Returns the index of the first entry holding true, parsed back from its string key. The
     * other methods leave at most one entry true. For example, {"0"=false, "2"=true} gives 2, and
     * a map with no true entry gives -1.
     */
    public int getSelectPosition() {
        for (Map.Entry<String, Boolean> stateEntry : states.entrySet()) {
            if (stateEntry.getValue() != null && stateEntry.getValue()) {
                return Integer.parseInt(stateEntry.getKey());
            }
        }
        return -1;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Inflates a row and its holder only when there is no view to reuse; a reused row gets its
        // holder back from the tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_inspect_two, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        final ViewHolder itemHolder = holder;
        CheckListResult.CheckList CheckList = checklist.get(position);
        holder.rbtnRadio.setText(CheckList.name);
        holder.rbtnRadio.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                YzLog.e("aaaaa onItemClick", "onItemClick vvvv");
                // Clears every entry first, so the position stored next is the only one that can
                // be true.
                for (String key : states.keySet()) {
                    states.put(key, false);
                }
                // Stores the button's state as it is after the click. The redraw then shows every
                // other row as unchecked.
                states.put(String.valueOf(position), itemHolder.rbtnRadio.isChecked());
                notifyDataSetChanged();
            }
        });

        boolean res;
        // A missing or false entry shows as unchecked. The false is written back so this position
        // has a key for the clearing loops and getSelectPosition to see.
        if (states.get(String.valueOf(position)) == null || states.get(String.valueOf(position)) == false) {
            res = false;
            states.put(String.valueOf(position), false);
        } else
            res = true;

        // Sets the checked state on every call, so a reused row shows this position's state and
        // not the one it showed before.
        holder.rbtnRadio.setChecked(res);
        return convertView;
    }

    public class ViewHolder {
        @Bind(R.id.rbtn_radio)
        RadioButton rbtnRadio;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }

        /**
         * Clears all entries, then flips this row's button. For example, a checked row at position
         * 1 becomes unchecked with "1"=false, and an unchecked row becomes checked with "1"=true.
         * It then redraws.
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
            notifyDataSetChanged();
        }
    }
}
