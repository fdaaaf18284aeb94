/*
 * Lists accounts that a task can be assigned to, each row with a check box whose state is kept by
 * row position in mCheckedMap. getView renders each row through a ViewHolder, tags the check box
 * with its position, and applies any preselected ids passed to the second constructor. It then
 * sets the box from the map, and the holder's onCheckedChanged keeps the map in step with changes.
 * Callers read the selection through getCheckedMap. The SectionIndexer methods map between rows
 * and the first letter of name_firstchar.
 */
package com.talmevex.android.trophy.adapter.task.assign;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.SectionIndexer;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnCheckedChanged;

import com.talmevex.android.trophy.R;
import com.talmevex.android.trophy.application.TrophyApplication;
import com.talmevex.android.trophy.model.task.AssignAccountInfo;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class AssignAccountAdapter extends BaseAdapter implements SectionIndexer {
    private List<AssignAccountInfo.AssignAccount> mList = new ArrayList<>();
    /**
     * Key is the row position and value is that account's node_job_customer_link_id; it holds
     * checked rows only.
     */
    private Map<Integer, Integer> mCheckedMap = new HashMap<Integer, Integer>();
    /**
     * Ids as strings, set only by the second constructor and compared with each row's
     * node_job_customer_link_id.
     */
    private List<String> mSelected;
    /**
     * Records the preselected ids already applied, so a preselected row the user unchecks is not
     * checked again when it scrolls back into view.
     */
    private Set<String> mAppliedSelected = new HashSet<String>();
    private LayoutInflater mInflater;
    private Context mContext;
    private DisplayImageOptions options;

    public AssignAccountAdapter(Context context) {
        this.mContext = context;
        mInflater = LayoutInflater.from(context);
        options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.mipmap.iv_default) // 设置图片在下载期间显示的图片
                .showImageForEmptyUri(R.mipmap.iv_default)// 设置图片Uri为空或是错误的时候显示的图片
                .showImageOnFail(R.mipmap.iv_default) // 设置图片加载/解码过程中错误时候显示的图片
                .cacheInMemory(true)// 设置下载的图片是否缓存在内存中
                .cacheOnDisk(true)// 设置下载的图片是否缓存在SD卡中
                .considerExifParams(true) // 是否考虑JPEG图像EXIF参数（旋转，翻转）
                .displayer(new RoundedBitmapDisplayer(100))// 设置成圆角图片
                .build();
    }

    /**
     * Unlike the first constructor, these options set no placeholder images and no memory caching.
     */
    public AssignAccountAdapter(Context context,List<String> selected) {
        this.mContext = context;
        mInflater = LayoutInflater.from(context);
        this.mSelected=selected;
        options = new DisplayImageOptions.Builder()
                .cacheOnDisk(true)  // 设置下载的图片是否缓存在SD卡中
                .considerExifParams(true) // 是否考虑JPEG图像EXIF参数（旋转，翻转）
                .displayer(new RoundedBitmapDisplayer(100))// 设置成圆角图片
                .build();
    }

    public Map<Integer, Integer> getCheckedMap() {
        // Returns the live map rather than a copy.
        return mCheckedMap;
    }

    @Override
    public int getCount() {
        return null == mList ? 0 : mList.size();
    }

    @Override
    public AssignAccountInfo.AssignAccount getItem(int position) {
        return null == mList ? null : mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public Object[] getSections() {
        return null;
    }

    /**
     * The section index is compared against the upper-cased first char of name_firstchar, e.g. 'A'
     * is 65. Rows with an empty name_firstchar are skipped.
     */
    @Override
    public int getPositionForSection(int sectionIndex) {
        // Scans from the top, so the first matching row wins; the result is -1 when no row
        // matches, e.g. for index 90 when no name_firstchar starts with 'z' or 'Z'.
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
        AssignAccountInfo.AssignAccount info = mList.get(position);
        if (info != null && !TextUtils.isEmpty(info.name_firstchar)) {
            // Returns the code of the first char as stored, without upper-casing, e.g. "b" gives
            // 98.
            return info.name_firstchar.charAt(0);
        }
        return -1;
    }

    public void setData(List<AssignAccountInfo.AssignAccount> newList) {
        mList.clear();
        // A null or empty list leaves the adapter empty; mCheckedMap is left as it is.
        if (newList != null && newList.size() > 0) {
            mList.addAll(newList);
        }
        notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (null == convertView) {
            convertView = mInflater.inflate(R.layout.item_assign_account, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        AssignAccountInfo.AssignAccount assignAccount = mList.get(position);
        holder.render(assignAccount);
        // The tag must be set before any setChecked below. Those calls fire onCheckedChanged,
        // which reads the tag to find its row, so a stale tag from a recycled row would update
        // another position's entry.
        holder.mCheckBox.setTag(position);
        if (null != mSelected&&!mSelected.isEmpty()){
            for (String str:mSelected){
                // add returns false for an id applied earlier, so each preselected id checks its
                // row and enters the map only the first time that row is drawn.
                if (str.equals(""+assignAccount.node_job_customer_link_id) && mAppliedSelected.add(str)){
                    holder.mCheckBox.setChecked(true);
                    mCheckedMap.put(position, assignAccount.node_job_customer_link_id);
                }
            }
        }
        // The map decides the final box state. Unchecking a recycled box here also fires the
        // listener, which removes this position from the map, where it was not present anyway.
        if (mCheckedMap != null && mCheckedMap.containsKey(position)) {
            holder.mCheckBox.setChecked(true);
        } else {
            holder.mCheckBox.setChecked(false);
        }
        return convertView;
    }

    /**
     * Not static, so render and the listener can use the adapter's options, context, getItem and
     * mCheckedMap.
     */
    public class ViewHolder {
        @Bind(R.id.check_btn)
        CheckBox mCheckBox;
        @Bind(R.id.account_img)
        ImageView mImageView;
        @Bind(R.id.account_name)
        TextView mTextName;
        @Bind(R.id.node_name)
        TextView mTextNode;
        @Bind(R.id.job_name)
        TextView mTextJob;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }

        public void render(AssignAccountInfo.AssignAccount assignAccount) {
            // With no avatar, any pending load for this recycled ImageView is cancelled so it
            // cannot replace the default picture later.
            if (!TextUtils.isEmpty(assignAccount.avatar)) {
                TrophyApplication.getInstance().getImageLoader().displayImage(assignAccount.avatar, mImageView, options);
            } else {
                TrophyApplication.getInstance().getImageLoader().cancelDisplayTask(mImageView);
                mImageView.setImageDrawable(mContext.getResources().getDrawable(R.mipmap.userpic));
            }

            // A missing name shows a not-set label; the department and job labels always show,
            // with an empty value when absent.
            mTextName.setText(TextUtils.isEmpty(assignAccount.customer_name) ? "暂未设置" : assignAccount.customer_name);
            mTextNode.setText("部门：" + (TextUtils.isEmpty(assignAccount.node_name) ? "" : assignAccount.node_name));
            mTextJob.setText("岗位：" + (TextUtils.isEmpty(assignAccount.job_name) ? "" : assignAccount.job_name));
            // Already dispatched accounts get a disabled box, so taps cannot change their state.
            if (assignAccount.has_dispatch) {
                mCheckBox.setEnabled(false);
            } else {
                mCheckBox.setEnabled(true);
            }
        }

        @OnCheckedChanged(R.id.check_btn)
        void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            // The tag holds the row position set in getView; toString and parseInt turn it back
            // into an int.
            int position = Integer.parseInt(buttonView.getTag().toString());
            AssignAccountInfo.AssignAccount assignAccount = getItem(position);
            // Checking stores the account's id under its position; unchecking removes that
            // position.
            if (isChecked) {
                mCheckedMap.put(position, assignAccount.node_job_customer_link_id);
            } else {
                mCheckedMap.remove(position);
            }
        }
    }
}
