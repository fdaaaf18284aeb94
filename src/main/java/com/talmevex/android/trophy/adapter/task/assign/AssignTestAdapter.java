/*
 * Lists the tests that can be assigned, one checkbox row per test showing its name. Each test's
 * selection is tracked in its isChecked flag, in mCheckedMap (position to node_dispatch_test_id,
 * read through getCheckedMap) and in map (position to checked state). Every checkbox or row click
 * updates all three, then reports the number of checked entries to OnSelectedItemChanged. setData
 * refills the list and derives both maps from the incoming flags.
 */
package com.talmevex.android.trophy.adapter.task.assign;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.talmevex.android.trophy.R;
import com.talmevex.android.trophy.model.task.assign.AssignTestResult;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AssignTestAdapter extends BaseAdapter {

    private Context mContext;
    private LayoutInflater mInflater;
    private List<AssignTestResult.AssignTest> mList; //测验列表
    private Map<Integer, Integer> mCheckedMap;//测验的id,以position为key值
    private Map<Integer, Boolean> map;//选中的 同mCheckedMap
    /**
     * Called without a null check after every click, so it must be non-null.
     */
    private OnSelectedItemChanged selectedItemChanged;

    /**
     * Returns the live map rather than a copy.
     */
    public Map<Integer, Integer> getCheckedMap() {
        return mCheckedMap;
    }

    /**
     * Keeps the list reference that setData later empties and refills in place.
     */
    public AssignTestAdapter(Context context, List<AssignTestResult.AssignTest> list, OnSelectedItemChanged selectedItemChanged) {
        mCheckedMap = new HashMap<>();
        mContext = context;
        mInflater = LayoutInflater.from(context);
        mList = list;
        this.selectedItemChanged = selectedItemChanged;
        map = new HashMap<>();

    }

    @Override
    public int getCount() {
        // A null list shows as empty.
        return mList == null ? 0 : mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList == null ? null : mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public void setData(List<AssignTestResult.AssignTest> list) {
        // Empties the current list object and copies the new items in. A null or empty argument
        // leaves nothing to show.
        mList.clear();
        if (list != null && list.size() > 0) {
            mList.addAll(list);
        }
        // Rebuilds the count map and mCheckedMap from the isChecked flags of the current list.
        map.clear();
        mCheckedMap.clear();
        // For example, flags [false, true, true] with ids 4, 5 and 6 give map {0: false, 1: true,
        // 2: true} and mCheckedMap {1: 5, 2: 6}, a count of 2. The listener is not told here.
        for (int i = 0; i < mList.size(); i++) {
            AssignTestResult.AssignTest test = mList.get(i);
            map.put(i, test.isChecked);
            if (test.isChecked) {
                mCheckedMap.put(i, test.node_dispatch_test_id);
            }
        }

        notifyDataSetChanged();
    }

    /**
     * Counts the true values; positions missing from map count as unchecked. For example, {0:
     * true, 2: false} gives 1.
     */
    private int getSelectedCount(Map<Integer, Boolean> map) {
        int counts = 0;

        for (Map.Entry<Integer, Boolean> entry : map.entrySet()) {
            if (entry.getValue()) {
                counts = counts + 1;
            }
        }

        return counts;

    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;
        // Reuses the holder from a recycled row's tag, so the view lookups happen once per row
        // view.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_assign_test,
                    parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final AssignTestResult.AssignTest test = mList.get(position);

        holder.render(test);

        // The checkbox is set from test.isChecked on every call, because a recycled row keeps the
        // previous test's state.
        if (test.isChecked == false) {

            holder.mCheckbox.setChecked(false);
        } else {
            holder.mCheckbox.setChecked(true);
        }
        holder.mCheckbox.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // A CheckBox toggles before its click listener runs, so isChecked() is the new
                // state. The listener is rebound each call to this position and test.
                if (!holder.mCheckbox.isChecked()) {

                    holder.mCheckbox.setChecked(false);
                    test.isChecked = false;
                    mCheckedMap.remove(position);
                } else {
                    holder.mCheckbox.setChecked(true);
                    test.isChecked = true;
                    mCheckedMap.put(position, test.node_dispatch_test_id);
                }
                map.put(position, holder.mCheckbox.isChecked());
                selectedItemChanged.selectedItemChanged(getSelectedCount(map));
            }
        });
        // A row tap leaves the checkbox unchanged until this handler flips it, so it branches on
        // the old state.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!holder.mCheckbox.isChecked()) {
                    holder.mCheckbox.setChecked(true);
                    test.isChecked = true;
                    mCheckedMap.put(position, test.node_dispatch_test_id);
                } else {
                    holder.mCheckbox.setChecked(false);
                    test.isChecked = false;
                    mCheckedMap.remove(position);
                }
                map.put(position, holder.mCheckbox.isChecked());
                selectedItemChanged.selectedItemChanged(getSelectedCount(map));
            }
        });
        return convertView;
    }

    public class ViewHolder {
        @Bind(R.id.cb_assign_test)
        CheckBox mCheckbox;
        @Bind(R.id.tv_assign_test_name)
        TextView mTextName;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }

        /**
         * Only the name is shown; a null or empty name becomes blank text.
         */
        public void render(AssignTestResult.AssignTest info) {
            mTextName.setText(TextUtils.isEmpty(info.test_name) ? "" : info.test_name);
        }
    }

    /**
     * Receives the checked-row count after each click, for example 1 after checking one row from
     * none.
     */
    public interface OnSelectedItemChanged {
        void selectedItemChanged(int count);
    }
}
