/*
 * Feeds contacts into a list view whose rows show an avatar, name, node and job texts, a label
 * grid and a selection checkbox, with a letter header over the first row of each initial. setData
 * replaces the rows and clears two position-keyed maps. labelMap is filled by the holder's render
 * from each contact's friend_flag. isCheckedMap maps a checked row position to that contact's
 * customer_id. getView binds a new or recycled row through ListItemHolder, then restores the check
 * state and label grid for that position. Check changes report the selected count to the hosting
 * ManageContactActivity, so the adapter must be built with that activity as its context.
 */
package com.talmevex.android.trophy.adapters.task;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.SectionIndexer;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnCheckedChanged;

import com.zenletor.android.utils.imageloader.TrophyImageLoader;
import com.talmevex.android.api.model.ContactInfo;
import com.talmevex.android.api.model.ContactInfo.Contact;
import com.talmevex.android.trophy.R;
import com.talmevex.android.trophy.activities.ManageContactActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ContactAdapter extends BaseAdapter implements SectionIndexer {

    private Context mContext;
    private LayoutInflater inflater;

    /**
     * Changed only in place by setData, so the list handed out by getData stays live.
     */
    private List<Contact> mList = new ArrayList<>();
    /**
     * Entries are added by render and removed only by setData.
     */
    private Map<Integer, List<String>> labelMap = new HashMap<>();
    /**
     * Holds one entry per checked row, so its size is the selected count sent to the activity.
     */
    private Map<Integer, Integer> isCheckedMap = new HashMap<>();

    public ContactAdapter(Context context) {
        mContext = context;
        inflater = LayoutInflater.from(context);
    }

    /**
     * Returns the live map rather than a copy, so callers see the current selection and can alter
     * it.
     */
    public Map<Integer, Integer> getIsCheckedMap() {
        return isCheckedMap;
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
        // This is a linear scan for the first row whose uppercased initial equals sectionIndex,
        // and rows with an empty name_firstchar are skipped. For example, initials a, B, b give 0
        // for 'A' and 1 for 'B'. A section of -1 never equals a char, so it yields -1.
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
     * The section is the uppercased first char of name_firstchar, matching the comparison in
     * getPositionForSection.
     */
    @Override
    public int getSectionForPosition(int position) {
        // A section of -1 marks a row with no initial. getView then hides that row's header,
        // because no position equals -1.
        Contact contact = mList.get(position);
        return contact == null || TextUtils.isEmpty(contact.name_firstchar) ? -1 : contact.name_firstchar.toUpperCase().charAt(0);
    }

    /**
     * Clears labels and isCheckedMap, so no old checked positions apply to the new list's rows.
     */
    public void setData(List<Contact> list) {
        // mList is cleared and refilled rather than replaced, so a list returned earlier by
        // getData shows the new rows.
        mList.clear();
        labelMap.clear();
        isCheckedMap.clear();
        if (list == null || list.size() <= 0) {
            // 空数据，只刷新
        } else {
            // 填充数据
            mList.addAll(list);
        }
        // This also runs for empty input, so the view drops the old rows.
        notifyDataSetChanged();
    }

    public List<Contact> getData() {
        return mList;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ListItemHolder holder;

        // A new row inflates item_contact and keeps its holder in the view tag. A recycled row
        // reuses that holder, so every widget below must be set again for the new position.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_contact, parent, false);
            holder = new ListItemHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ListItemHolder)convertView.getTag();
        }

        Contact contact = getItem(position);

        int section = getSectionForPosition(position);
        // The header shows only on the first row of its initial. For example, rows 3 and 4 with
        // initial 'B' both give section 66, and getPositionForSection(66) is 3, so only row 3
        // shows 'B'.
        if (position == getPositionForSection(section)) {
            holder.mContactIndexText.setVisibility(View.VISIBLE);
            holder.mContactIndexText.setText(contact.name_firstchar);
        } else {
            holder.mContactIndexText.setVisibility(View.GONE);
        }

        // render must run before the labelMap lookup below, because render is what stores this
        // position's friend_flag labels.
        holder.render(contact, position);
        // The tag is set before setChecked. If setChecked fires the listener, onCheckedChanged
        // then reads this row's position, not the one the recycled view showed before.
        holder.mContactCheckbox.setTag(position);

        // Both branches set the state, because a recycled checkbox keeps the previous row's check.
        if (isCheckedMap != null && isCheckedMap.containsKey(position)) {
            holder.mContactCheckbox.setChecked(true);
        } else {
            holder.mContactCheckbox.setChecked(false);
        }

        List<String> labels = labelMap.get(position);
        // With no labels the grid's adapter is cleared so a recycled view shows no stale labels.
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
     * This class is inner, not static, so it can read and write the adapter's mContext, labelMap
     * and isCheckedMap and call getItem.
     */
    public class ListItemHolder {
        @InjectView(R.id.contact_index)
        TextView mContactIndexText;

        @InjectView(R.id.contact_check)
        CheckBox mContactCheckbox;

        @InjectView(R.id.contact_image)
        ImageView mContactImageView;

        @InjectView(R.id.contact_name)
        TextView mContactNameText;

        @InjectView(R.id.contact_node_name)
        TextView mContactNodeNameText;

        @InjectView(R.id.contact_job_name)
        TextView mContactJobNameText;

        @InjectView(R.id.contact_item_label)
        GridView mContactLabelGrid;

        /**
         * getView rebuilds this for each bind of a row with labels and sets it to null otherwise.
         */
        private SimpleLabelAdapter mLabelAdapter;

        ListItemHolder(View view) {
            ButterKnife.inject(this, view);
        }

        /**
         * A null contact changes nothing. An empty person_imageUrl shows the touxiang drawable;
         * otherwise TrophyImageLoader loads the URL. Labels are only stored here, and getView
         * reads them back from labelMap to fill the grid.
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

        @OnCheckedChanged(R.id.contact_check)
        void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            // The tag is the Integer position set in getView.
            int position = Integer.parseInt(buttonView.getTag().toString());
            Contact contact = getItem(position);
            // Checking stores customer_id under the position and unchecking removes it, so
            // checking the same row again still counts once.
            if (isChecked) {
                isCheckedMap.put(position, contact.customer_id);
            } else {
                isCheckedMap.remove(position);
            }
            // This cast fails with ClassCastException if the adapter's context is not a
            // ManageContactActivity.
            ManageContactActivity manageContactManageContactActivity = (ManageContactActivity)mContext;
            manageContactManageContactActivity.processSelected(isCheckedMap.size());

        }
    }

}
