/*
 * Lists assignable accounts, each with a checkbox, and records the checked rows in a map from
 * position to link id that callers read through getCheckedMap. setData replaces the rows. getView
 * binds each row through the ViewHolder, seeds the map once per position from an optional list of
 * preselected ids, and then sets the checkbox from the map. The checkbox listener keeps the map in
 * step with taps, and the SectionIndexer methods let a letter index jump to the first account
 * whose name_firstchar matches.
 */
package com.talmevex.android.trophy.adapters.task;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.SectionIndexer;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnCheckedChanged;

import com.zenletor.android.utils.imageloader.TrophyImageLoader;
import com.talmevex.android.api.model.AssignAccountInfo;
import com.talmevex.android.trophy.R;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class AssignAccountAdapter extends BaseAdapter implements SectionIndexer {

    private Context mContext;
    private LayoutInflater mInflater;

    private List<AssignAccountInfo.AssignAccount> mList;

    private List<String> mSelected;

    /**
     * Keys are list positions and values are each row's node_job_customer_link_id. Views are
     * recycled and keep no state of their own, so this map alone decides whether a checkbox shows
     * as checked.
     */
    private Map<Integer, Integer> mCheckedMap;

    /**
     * Holds the positions already seeded from mSelected. Set.add returns false for a repeat, which
     * skips the seeding on later binds of the same position.
     */
    private Set<Integer> mSeeded = new HashSet<Integer>();

    public AssignAccountAdapter(Context context) {
        this.mList = new ArrayList<AssignAccountInfo.AssignAccount>();
        this.mCheckedMap = new HashMap<Integer, Integer>();
        this.mContext = context;
        this.mInflater = LayoutInflater.from(context);
    }

    /**
     * selected holds link ids as strings, and rows whose id matches start out checked.
     */
    public AssignAccountAdapter(Context context, List<String> selected) {
        this.mList = new ArrayList<AssignAccountInfo.AssignAccount>();
        this.mCheckedMap = new HashMap<Integer, Integer>();
        this.mContext = context;
        this.mInflater = LayoutInflater.from(context);
        this.mSelected = selected;
    }

    /**
     * Returns the live map, not a copy, so callers see later toggles, and any changes they make to
     * it show on the next getView.
     */
    public Map<Integer, Integer> getCheckedMap() {
        return mCheckedMap;
    }

    @Override
    public int getCount() {
        return mList == null ? 0 : mList.size();
    }

    @Override
    public AssignAccountInfo.AssignAccount getItem(int i) {
        return mList == null ? null : mList.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public Object[] getSections() {
        // No section labels are given; only the lookups between positions and sections are
        // implemented.
        return null;
    }

    /**
     * Section index is a character code, e.g. 'B' (66) finds the first account whose
     * name_firstchar starts with b or B; returns -1 when none match. Rows with a null or
     * empty name_firstchar are skipped.
     */
    @Override
    public int getPositionForSection(int sectionIndex) {
        for (int i = 0; i < getCount(); i++) {
            String sortStr = mList.get(i).name_firstchar;
            if (TextUtils.isEmpty(sortStr)) {
                continue;
            }
            char firstChar = sortStr.toUpperCase().charAt(0);
            if (firstChar == sectionIndex) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public int getSectionForPosition(int position) {
        // Returns the upper-cased first character of name_firstchar as an int, so "li" gives 'L'
        // (76). Rows missing a customer_name or name_firstchar return -1.
        AssignAccountInfo.AssignAccount account = mList.get(position);
        if (account != null && !TextUtils.isEmpty(account.customer_name) && !TextUtils.isEmpty(account.name_firstchar)) {
            return account.name_firstchar.toUpperCase().charAt(0);
        }
        return -1;
    }

    /**
     * Entries are copied into the adapter's own list, and a null or empty list leaves no rows.
     * mCheckedMap and mSeeded are not touched.
     */
    public void setData(List<AssignAccountInfo.AssignAccount> list) {
        this.mList.clear();
        if (list != null && list.size() > 0) {
            this.mList.addAll(list);
        }
        this.notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        ViewHolder holder = null;
        // A new row is inflated only when there is no recycled view to reuse, and its holder is
        // kept as the view's tag.
        if (view == null) {
            view = mInflater.inflate(R.layout.item_assign_account, viewGroup, false);
            holder = new ViewHolder(view);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        AssignAccountInfo.AssignAccount account = mList.get(position);
        holder.render(account);
        // This tag must be set before any setChecked call below, because setChecked fires
        // onCheckedChanged, which reads the tag to find which position to update in mCheckedMap.
        holder.mCheckBox.setTag(position);
        // Rows whose id is in mSelected are recorded in mCheckedMap on their first bind only, so
        // a later uncheck by the user is kept; the block below sets the checkbox from mCheckedMap.
        if (mSelected != null && !mSelected.isEmpty() && mSeeded.add(position)) {
            // The comparison is done on strings: the int link id is turned into text, so 42
            // becomes "42", and it must equal an entry of mSelected exactly.
            for (String id : mSelected) {
                if (id.equals(account.node_job_customer_link_id + "")) {
                    holder.mCheckBox.setChecked(true);
                    mCheckedMap.put(position, account.node_job_customer_link_id);
                }
            }
        }
        if (mCheckedMap != null && mCheckedMap.containsKey(position)) {
            holder.mCheckBox.setChecked(true);
        } else {
            holder.mCheckBox.setChecked(false);
        }
        return view;
    }

    public class ViewHolder {

        @InjectView(R.id.account_img)
        CircleImageView mImageView;

        @InjectView(R.id.account_name)
        TextView mTextName;

        @InjectView(R.id.node_name)
        TextView mTextNode;

        @InjectView(R.id.job_name)
        TextView mTextJob;

        @InjectView(R.id.check_btn)
        CheckBox mCheckBox;

        ViewHolder(View view) {
            ButterKnife.inject(this, view);
        }

        /**
         * A placeholder drawable is used when there is no avatar, and placeholder text is used for
         * an empty name. The department and job lines keep their label prefix even when the value
         * is empty. When has_dispatch is set the checkbox is disabled, which stops taps but not
         * setChecked from getView.
         */
        public void render(AssignAccountInfo.AssignAccount account) {
            if (!TextUtils.isEmpty(account.avatar)) {
                TrophyImageLoader.displayImage(account.avatar, mImageView);
            } else {
                mImageView.setImageDrawable(mContext.getResources().getDrawable(R.drawable.bg_image));
            }
            mTextName.setText(TextUtils.isEmpty(account.customer_name) ? "暂未设置" : account.customer_name);
            mTextNode.setText("部门：" + (TextUtils.isEmpty(account.node_name) ? "" : account.node_name));
            mTextJob.setText("岗位：" + (TextUtils.isEmpty(account.job_name) ? "" : account.job_name));

            if (account.has_dispatch) {
                mCheckBox.setEnabled(false);
            } else {
                mCheckBox.setEnabled(true);
            }

        }

        @OnCheckedChanged(R.id.check_btn)
        void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            // The tag holds the Integer that getView stored, and parsing its string form gives the
            // same position back. The map follows the new state: checking row 3 with link id 42
            // stores 3 -> 42, and unchecking it removes key 3.
            int position = Integer.parseInt(buttonView.getTag().toString());
            AssignAccountInfo.AssignAccount account = getItem(position);
            if (isChecked) {
                mCheckedMap.put(position, account.node_job_customer_link_id);
            } else {
                mCheckedMap.remove(position);
            }
        }
    }
}
