/*
 * Adapter for an alphabetical contact list that shows each contact's avatar, name, department,
 * post and a grid of labels, with a letter header on the first row of each letter group. getView
 * reuses a recycled row's ListItemHolder from the tag and decides the header with the
 * SectionIndexer methods. It then calls render, which records the contact's labels in labelMap by
 * position, and finally builds the label grid from that map. setData replaces the rows and clears
 * labelMap.
 */
package com.talmevex.android.trophy.adapter.task;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.SectionIndexer;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.talmevex.android.trophy.R;
import com.talmevex.android.trophy.application.TrophyApplication;
import com.talmevex.android.trophy.model.task.ContactInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ContactListItemAdapter extends BaseAdapter implements SectionIndexer {

    private List<ContactInfo.Contact> mList = new ArrayList<>();
    private Context mContext;
    /**
     * Labels per position, filled by render and read back in getView; only setData clears it.
     */
    private Map<Integer, List<String>> labelMap = new HashMap<>();

    public ContactListItemAdapter(Context context) {
        this.mContext = context;

    }

    /**
     * Keeps the given list itself; setData later clears and refills that same object.
     */
    public ContactListItemAdapter(Context context, List<ContactInfo.Contact> list) {
        this.mContext = context;
        this.mList = list;

    }

    @Override
    public int getCount() {
        return mList == null ? 0 : mList.size();
    }

    @Override
    public ContactInfo.Contact getItem(int i) {
        return mList == null ? null : mList.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public Object[] getSections() {
        return null;
    }

    /**
     * Linear scan for the first row whose uppercased first char equals sectionIndex. Rows with a
     * null or empty name_firstchar are skipped.
     */
    @Override
    public int getPositionForSection(int sectionIndex) {
        for (int i = 0; i < getCount(); i++) {
            ContactInfo.Contact contact = mList.get(i);
            if (contact == null || TextUtils.isEmpty(contact.name_firstchar)) {
                continue;
            }
            String sortStr = contact.name_firstchar;
            char firstChar = sortStr.toUpperCase().charAt(0);
            // A char compared with an int compares its code, so section 65 matches a first char of
            // "A" or "a".
            if (firstChar == sectionIndex) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Returns the uppercased first char, or -1 when name_firstchar is missing.
     */
    @Override
    public int getSectionForPosition(int position) {
        ContactInfo.Contact contact = mList.get(position);
        if (contact != null && !TextUtils.isEmpty(contact.name_firstchar)) {
            return Character.toUpperCase(contact.name_firstchar.charAt(0));
        }
        return -1;
    }

    public void setData(List<ContactInfo.Contact> list) {
        if (list != null) {
            // Copying first matters when list is mList itself, for instance the result of getData.
            // Without the copy, mList.clear() would empty the input before addAll.
            list = new ArrayList<>(list);
        }
        mList.clear();
        labelMap.clear();
        if (list != null && list.size() > 0) {
            mList.addAll(list);
        }
        notifyDataSetChanged();

    }

    /**
     * This is the live list, not a copy; changes made through it show only after
     * notifyDataSetChanged.
     */
    public List<ContactInfo.Contact> getData() {
        return mList;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ListItemHolder holder;
        if (view == null) {
            view = LayoutInflater.from(mContext).inflate(R.layout.item_contact_list, viewGroup, false);
            holder = new ListItemHolder(view);
            view.setTag(holder);
        } else {
            holder = (ListItemHolder) view.getTag();
        }
        ContactInfo.Contact ci = getItem(i);
        int section = getSectionForPosition(i);
        // The header shows only on the first row of its letter. Example: with first chars "a",
        // "A", "b", rows 0 and 1 both give section 65, which maps back to row 0, so only rows 0
        // and 2 show a header. A missing first char gives -1, which never equals a position, so
        // the header stays hidden.
        if (i == getPositionForSection(section)) {
            holder.mContactIndexText.setVisibility(View.VISIBLE);
            holder.mContactIndexText.setText(ci.name_firstchar);
        } else {
            holder.mContactIndexText.setVisibility(View.GONE);
        }
        // render must run first: it puts this position's labels into labelMap, which the next
        // lines read.
        holder.render(ci, i);
        // Labels recorded by render for this position. When there are none, the grid's adapter
        // is cleared.
        List<String> labels = labelMap.get(i);
        if (labels != null && labels.size() > 0) {
            holder.mLabelAdapter = new SimpleLabelAdapter(mContext, labels);
            holder.mContactLabelGrid.setAdapter(holder.mLabelAdapter);
        } else {
            // Clearing the adapter keeps a recycled row from showing the labels of the contact it
            // held before.
            holder.mLabelAdapter = null;
            holder.mContactLabelGrid.setAdapter(null);
        }
        return view;
    }

    public class ListItemHolder {
        @Bind(R.id.contact_item_index)
        TextView mContactIndexText;//索引栏
        @Bind(R.id.contact_item_image)
        ImageView mContactImageView;//头像
        @Bind(R.id.contact_item_name)
        TextView mContactNameText;//姓名
        @Bind(R.id.contact_item_job_name)
        TextView mContactJobNameText;//岗位
        @Bind(R.id.contact_item_node_name)
        TextView mContactNodeNameText;//部门
        @Bind(R.id.contact_item_label)
        GridView mContactLabelGrid;//标签
        private SimpleLabelAdapter mLabelAdapter;

        ListItemHolder(View view) {
            ButterKnife.bind(this, view);
        }

        public void render(ContactInfo.Contact ci, int i) {
            if (ci != null) {
                // A null or empty avatar URL shows the touxiang drawable directly instead of
                // asking the image loader.
                if (TextUtils.isEmpty(ci.person_imageUrl)) {
                    mContactImageView.setImageDrawable(mContext.getResources().getDrawable(R.mipmap.touxiang));
                } else {
                    TrophyApplication.getInstance().getImageLoader().displayImage(ci.person_imageUrl, mContactImageView);
                }
                mContactNameText.setText(ci.name);
                mContactNodeNameText.setText(ci.node_name);
                mContactJobNameText.setText(ci.job_name);
                List<String> labels = ci.friend_flag;
                if (labels != null && labels.size() > 0) {
                    labelMap.put(i, labels);
                }

            }
        }
    }
}
