package com.talmevex.android.trophy.adapter.task;

import android.content.Context;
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

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnCheckedChanged;

import com.talmevex.android.trophy.R;
import com.talmevex.android.trophy.activities.course.ManageContactActivity;
import com.talmevex.android.trophy.application.TrophyApplication;
import com.talmevex.android.trophy.model.task.ContactInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 联系人列表适配器
 */
public class ContactAdapter extends BaseAdapter implements SectionIndexer {

    private List<ContactInfo.Contact> mList = new ArrayList<>();
    private Context mContext;
    private LayoutInflater inflater;
    private Map<Integer, List<String>> labelMap = new HashMap<>();
    /**
     * Maps a list position to the selected contact's customer_id. An entry exists only while that
     * row's checkbox is checked. Keys are positions, so setData clears the map when it
     * replaces the list.
     */
    private Map<Integer, Integer> isCheckedMap = new HashMap<>();// 每条item选中的状态

    public ContactAdapter(Context context) {
        this.mContext = context;
        inflater = LayoutInflater.from(context);

    }

    /**
     * Returns the live map, not a copy. Callers read the current selection from it directly.
     */
    public Map<Integer, Integer> getIsCheckedMap() {
        return isCheckedMap;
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
     * Returns the first position whose uppercased first character equals sectionIndex, or -1 if
     * none does. Example: section 'A' (65) matches the first contact whose name_firstchar starts
     * with "a" or "A". Positions with a null or empty name_firstchar are skipped.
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

    /**
     * The section is the uppercased first char code, so it matches getPositionForSection for
     * lowercase letters too. -1 means the name_firstchar is missing.
     */
    @Override
    public int getSectionForPosition(int position) {
        ContactInfo.Contact contact = mList.get(position);
        if (contact != null && !TextUtils.isEmpty(contact.name_firstchar)) {
            return Character.toUpperCase(contact.name_firstchar.charAt(0));
        }
        return -1;
    }

    /**
     * Replaces the contents of the list in place, so a reference taken from getData sees the
     * change. Labels are cleared and are collected again as rows render. isCheckedMap is
     * cleared too.
     */
    public void setData(List<ContactInfo.Contact> list) {
        mList.clear();
        labelMap.clear();
        isCheckedMap.clear();
        if (list != null && list.size() > 0) {
            mList.addAll(list);
        }
        notifyDataSetChanged();

    }

    public List<ContactInfo.Contact> getData() {
        return mList;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ListItemHolder holder;
        if (view == null) {
            view = inflater.inflate(R.layout.item_contact, viewGroup, false);
            holder = new ListItemHolder(view);
            view.setTag(holder);
        } else {
            holder = (ListItemHolder) view.getTag();
        }
        ContactInfo.Contact ci = getItem(i);
        int section = getSectionForPosition(i);
        // Shows the letter header only on the first row of each section, so each letter appears
        // once above its group.
        if (i == getPositionForSection(section)) {
            holder.mContactIndexText.setVisibility(View.VISIBLE);
            holder.mContactIndexText.setText(ci.name_firstchar);
        } else {
            holder.mContactIndexText.setVisibility(View.GONE);
        }
        holder.render(ci, i);
        // The position is stored on the checkbox so the listener can find its row after recycling.
        // The tag is set before setChecked, so the listener sees the current row's position.
        holder.mContactCheckbox.setTag(i);
        // Checked state comes from isCheckedMap, not from the recycled checkbox. setChecked also
        // fires the listener, which writes the map again and notifies the activity.
        if (isCheckedMap != null && isCheckedMap.containsKey(i)) {// 根据isCheckedMap来设置checkbox的选中状况
            holder.mContactCheckbox.setChecked(true);
        } else {
            holder.mContactCheckbox.setChecked(false);
        }
        // labelMap is filled by render just above, so this row's labels are available here. When
        // the row has no labels, the grid's adapter is cleared.
        List<String> labels = labelMap.get(i);
        if (labels != null && labels.size() > 0) {
            holder.mLabelAdapter = new SimpleLabelAdapter(mContext, labels);
            holder.mContactLabelGrid.setAdapter(holder.mLabelAdapter);
        } else {
            holder.mLabelAdapter = null;
            holder.mContactLabelGrid.setAdapter(null);
        }

        return view;
    }

    public class ListItemHolder {
        @Bind(R.id.contact_index)
        TextView mContactIndexText;//索引栏
        @Bind(R.id.contact_image)
        ImageView mContactImageView;//头像
        @Bind(R.id.contact_name)
        TextView mContactNameText;//姓名
        @Bind(R.id.contact_job_name)
        TextView mContactJobNameText;//岗位
        @Bind(R.id.contact_node_name)
        TextView mContactNodeNameText;//部门
        @Bind(R.id.contact_item_label)
        GridView mContactLabelGrid;//标签
        @Bind(R.id.contact_check)
        CheckBox mContactCheckbox;//选中
        private SimpleLabelAdapter mLabelAdapter;

        ListItemHolder(View view) {
            ButterKnife.bind(this, view);
        }

        /**
         * Puts this contact's labels into labelMap as a side effect. Rows with no labels leave any
         * older entry for that position in place.
         */
        public void render(ContactInfo.Contact ci, int i) {
            if (ci != null) {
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

        /**
         * Assumes mContext is a ManageContactActivity, since the cast throws otherwise. Sends the
         * new selection count after every change.
         */
        @OnCheckedChanged(R.id.contact_check)
        void onCheckedChanged(CompoundButton checkBox, boolean isChecked) {
            int position = Integer.parseInt(checkBox.getTag().toString());
            ContactInfo.Contact contact = ContactAdapter.this.getItem(position);
            if (isChecked) {
                isCheckedMap.put(position, contact.customer_id); // 当前View被选中时，把position存到isCheckedMap里面
            } else {
                isCheckedMap.remove(position); // 未被选中，从isCheckedMap中移除该position
            }
            ManageContactActivity context = (ManageContactActivity) mContext;
            context.processSelected(isCheckedMap.size());
        }
    }
}
