/*
 * Lists accounts with an avatar, name, department, job and a read-only check box that is shown
 * ticked only for accounts with a result. setData replaces the contents, and getView reuses each
 * row's ViewHolder through the view tag and re-renders it. As a SectionIndexer it maps rows to and
 * from the character code of the upper-cased first char of name_firstchar, so a letter index can
 * jump to the first account under a letter.
 */
package com.talmevex.android.trophy.adapters;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.SectionIndexer;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.zenletor.android.utils.imageloader.TrophyImageLoader;
import com.talmevex.android.api.model.AssignAccountInfo;
import com.talmevex.android.trophy.R;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

public class TargetAccountAdapter extends BaseAdapter implements SectionIndexer {

    /**
     * Owned by the adapter: setData copies the items in, so later changes to a caller's list do
     * not show up here.
     */
    private List<AssignAccountInfo.AssignAccount> mList = new ArrayList<>();

    private Context mContext;
    private LayoutInflater mInflater;

    public TargetAccountAdapter(Context context) {
        mContext = context;
        mInflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return ((mList == null) ? 0 : mList.size());
    }

    public AssignAccountInfo.AssignAccount getItem(int position) {
        return (mList == null) ? null :  mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * No section objects are supplied; the two methods below map positions and sections by
     * character code alone.
     */
    @Override
    public Object[] getSections() {
        return null;
    }

    /**
     * Returns the first row whose upper-cased first char equals sectionIndex, or -1; for example
     * section 65 matches a name starting with "a" or "A". Rows with an empty name_firstchar are
     * skipped.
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
        // Returns the code of the upper-cased first char, e.g. "b" gives 66, or -1 when the row is
        // null or name_firstchar is empty.
        AssignAccountInfo.AssignAccount info = mList.get(position);
        return (info == null || TextUtils.isEmpty(info.name_firstchar)) ? -1 : info.name_firstchar.toUpperCase().charAt(0);
    }

    /**
     * A null or empty list leaves the adapter empty; rows are copied, not referenced.
     */
    public void setData(List<AssignAccountInfo.AssignAccount> list) {
        mList.clear();
        if (list != null && list.size() > 0) {
            mList.addAll(list);
        }

        notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_assign_account, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        AssignAccountInfo.AssignAccount info = mList.get(position);
        holder.render(info);
        // Re-tagged on every bind, because a recycled check box still carries the position of the
        // row it last showed.
        holder.mCheckBox.setTag(Integer.valueOf(position));

        return convertView;
    }

    public class ViewHolder {
        // 选择框
        @InjectView(R.id.check_btn)
        CheckBox mCheckBox;
        // 头像
        @InjectView(R.id.account_img)
        CircleImageView mImageView;
        // 名称
        @InjectView(R.id.account_name)
        TextView mTextName;
        // 部门名称
        @InjectView(R.id.node_name)
        TextView mTextNode;
        // 岗位名称
        @InjectView(R.id.job_name)
        TextView mTextJob;

        ViewHolder(View view) {
            ButterKnife.inject(this, view);
        }

        public void render(AssignAccountInfo.AssignAccount info) {
            // Without an avatar URL the bg_image drawable is set, so a recycled row does not keep
            // the previous account's picture.
            if (!TextUtils.isEmpty(info.avatar)) {
                TrophyImageLoader.displayImage(info.avatar, mImageView);
            } else {
                mImageView.setImageDrawable(mContext.getResources().getDrawable(R.drawable.bg_image));
            }

            mTextName.setText(TextUtils.isEmpty(info.customer_name) ? "" : info.customer_name);
            // The department and job labels stay even when a value is empty; e.g. an empty
            // node_name shows the label alone.
            mTextNode.setText("部门：" + (TextUtils.isEmpty(info.node_name) ? "" : info.node_name));
            mTextJob.setText("岗位：" + (TextUtils.isEmpty(info.job_name) ? "" : info.job_name));

            // Disabled so the user cannot toggle it, since it only reflects has_result; INVISIBLE
            // rather than GONE keeps every row's layout the same.
            mCheckBox.setEnabled(false);
            if (info.has_result) {
                mCheckBox.setChecked(true);
                mCheckBox.setVisibility(View.VISIBLE);
            } else {
                mCheckBox.setChecked(false);
                mCheckBox.setVisibility(View.INVISIBLE);
            }
        }

    }
}
