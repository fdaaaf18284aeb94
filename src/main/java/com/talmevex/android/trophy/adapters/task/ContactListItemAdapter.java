/*
 * Shows contacts as read-only rows with an avatar, name, node and job texts, a label grid, and a
 * letter header over the first row of each initial. setData replaces the rows and clears labelMap.
 * getView binds a row through ListItemHolder, whose render stores each contact's friend_flag under
 * its position; getView then builds the label grid from that map. Sections compare the uppercased
 * first char of name_firstchar, so a header appears only on the first row of each initial,
 * wherever the later rows sit.
 */
package com.talmevex.android.trophy.adapters.task;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.SectionIndexer;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.zenletor.android.utils.imageloader.TrophyImageLoader;
import com.talmevex.android.api.model.ContactInfo;
import com.talmevex.android.api.model.ContactInfo.Contact;
import com.talmevex.android.trophy.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ContactListItemAdapter extends BaseAdapter implements SectionIndexer {

    private Context mContext;

    private List<Contact> mList = new ArrayList<>();
    /**
     * Position-keyed labels, filled by render and cleared only by setData.
     */
    private Map<Integer, List<String>> labelMap = new HashMap<>();

    public ContactListItemAdapter(Context context) {
        mContext = context;
    }

    /**
     * The given list is kept by reference, so setData's clear and addAll act on the caller's list.
     * getCount and getItem accept a null list.
     */
    public ContactListItemAdapter(Context context, List<Contact> contacts) {
        mContext = context;
        mList = contacts;

    }

    @Override
    public int getCount() {
        return mList == null ? 0 : mList.size();
    }

    @Override
    public ContactInfo.Contact getItem(int position) {
        return mList == null ? null : mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public Object[] getSections() {
        return null;
    }

    @Override
    public int getPositionForSection(int sectionIndex) {
        // Returns the first row whose uppercased initial matches; for example, initials c, d, D
        // give 1 for 'D'. Empty initials are skipped, and -1 comes back when nothing matches,
        // including for section -1.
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

    /**
     * Returns the uppercased first char, matching what getPositionForSection compares against.
     */
    @Override
    public int getSectionForPosition(int position) {
        Contact contact = mList.get(position);
        return contact == null || TextUtils.isEmpty(contact.name_firstchar) ? -1 : contact.name_firstchar.toUpperCase().charAt(0);
    }

    /**
     * Clearing labelMap along with the rows keeps labels from old positions off the new rows.
     * notifyDataSetChanged runs even for empty input, so the old rows disappear.
     */
    public void setData(List<Contact> list) {
        mList.clear();
        labelMap.clear();
        if (list == null || list.size() <= 0) {
            // 空数据，只刷新
        } else {
            // 填充数据
            mList.addAll(list);
        }
        notifyDataSetChanged();
    }

    public List<Contact> getData() {
        return mList;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ListItemHolder holder;

        if (convertView == null) {
            // The holder is kept in the view tag, so a recycled row skips the view lookups.
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_contact_list, parent, false);
            holder = new ListItemHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ListItemHolder)convertView.getTag();
        }

        Contact contact = getItem(position);

        int section = getSectionForPosition(position);
        // A row without an initial has section -1, which never matches a position, so its header
        // is hidden.
        if (position == getPositionForSection(section)) {
            holder.mContactIndexText.setVisibility(View.VISIBLE);
            holder.mContactIndexText.setText(contact.name_firstchar);
        } else {
            holder.mContactIndexText.setVisibility(View.GONE);
        }

        // This must come before the labelMap lookup, since render is what records this position's
        // labels.
        holder.render(contact, position);

        List<String> labels = labelMap.get(position);
        // When there are no labels the recycled grid's previous adapter is removed.
        if (labels != null && labels.size() > 0)  {
            holder.mLabelAdapter = new SimpleLabelAdapter(mContext, labels);
            holder.mContactLabelGrid.setAdapter(holder.mLabelAdapter);
        } else {
            holder.mLabelAdapter = null;
            holder.mContactLabelGrid.setAdapter(null);
        }


        return convertView;
    }

    /**
     * This class is inner so render can use mContext and write into the adapter's labelMap.
     */
    public class ListItemHolder {

        @InjectView(R.id.contact_item_index)
        TextView mContactIndexText;

        @InjectView(R.id.contact_item_image)
        ImageView mContactImageView;

        @InjectView(R.id.contact_item_name)
        TextView mContactNameText;

        @InjectView(R.id.contact_item_node_name)
        TextView mContactNodeNameText;

        @InjectView(R.id.contact_item_job_name)
        TextView mContactJobNameText;

        @InjectView(R.id.contact_item_label)
        GridView mContactLabelGrid;

        private SimpleLabelAdapter mLabelAdapter;

        ListItemHolder(View view) {
            ButterKnife.inject(this, view);
        }

        /**
         * A null contact changes nothing. An empty person_imageUrl falls back to the touxiang
         * drawable; otherwise TrophyImageLoader loads the URL into the view.
         */
        public void render(Contact contact, int position) {
            if (contact != null) {
                if (TextUtils.isEmpty(contact.person_imageUrl)) {
                    Drawable touxiangDrawable =  mContext.getResources().getDrawable(R.mipmap.touxiang);
                    mContactImageView.setImageDrawable(touxiangDrawable);
                } else {
                    TrophyImageLoader.displayImage(contact.person_imageUrl, mContactImageView);
                }
                mContactNameText.setText(contact.name);
                mContactNodeNameText.setText(contact.node_name);
                mContactJobNameText.setText(contact.job_name);

                List<String> flags = contact.friend_flag;
                if (flags != null && flags.size() > 0) {
                    labelMap.put(position, flags);
                }
            }
        }
    }

}
