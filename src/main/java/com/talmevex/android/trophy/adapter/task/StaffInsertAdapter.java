/*
 * Lists staff search results as rows showing avatar, name, department, job and phone, each with an
 * insert area that opens the staff detail screen for that person. getView reuses rows through a
 * tagged ViewHolder and tags the insert area with its row position. The click handler reads that
 * tag back, fetches the item, converts it to a StaffInfo and starts the detail activity from the
 * hosting StaffInsertActivity. setData and clearData change the backing list in place and then
 * refresh the list view.
 */
package com.talmevex.android.trophy.adapter.task;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.talmevex.android.trophy.R;
import com.talmevex.android.trophy.activities.task.staff.StaffInfoActivity;
import com.talmevex.android.trophy.activities.task.staff.StaffInsertActivity;
import com.talmevex.android.trophy.customview.CircleImageView;
import com.talmevex.android.trophy.model.task.staff.StaffInfo;
import com.talmevex.android.trophy.model.task.staff.StaffQueryInfo;

import java.util.ArrayList;
import java.util.List;

public class StaffInsertAdapter extends BaseAdapter {

    private List<StaffQueryInfo> mList = new ArrayList<>();
    /**
     * Passed unchanged as an argument when the detail activity is started; nothing else reads it.
     */
    private int TAG = 7;
    private Context mContext;
    private LayoutInflater mInflater;

    public StaffInsertAdapter(Context context) {
        mContext = context;
        mInflater = LayoutInflater.from(context);
    }

    /**
     * Keeps the caller's list by reference, so setData and clearData later clear and refill that
     * same list, and the caller sees those changes.
     */
    public StaffInsertAdapter(Context context, List<StaffQueryInfo> list) {
        mContext = context;
        mList = list;
        mInflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return mList == null ? 0 : mList.size();
    }

    @Override
    public StaffQueryInfo getItem(int position) {
        return mList == null ? null : mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Copies the entries into the existing list instead of keeping the argument, so later changes
     * to the argument do not show; a null or empty argument leaves the list empty.
     */
    public void setData(List<StaffQueryInfo> list) {
        mList.clear();
        if (list !=null && list.size()>0) {
            mList.addAll(list);
        }
        notifyDataSetChanged();
    }

    public void clearData() {
        mList.clear();
        notifyDataSetChanged();
    }


    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_staff_insert, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        StaffQueryInfo staff = mList.get(position);
        // The position is stored on the insert area because the holder is reused across positions.
        // insertStaff reads this tag on click, so it must be reset on every getView.
        holder.mInsertLayout.setTag(Integer.valueOf(position));
        holder.render(staff);
        return convertView;
    }


    /**
     * Copies the eight fields the detail screen needs into a new StaffInfo; its other fields keep
     * their defaults.
     */
    private StaffInfo convert2StaffInfo (StaffQueryInfo staffQueryInfo) {
        StaffInfo staffInfo = new StaffInfo();
        staffInfo.job_name = staffQueryInfo.job_name;
        staffInfo.node_name = staffQueryInfo.node_name;
        staffInfo.customer_id = staffQueryInfo.customer_id;
        staffInfo.customer_name = staffQueryInfo.customer_name;
        staffInfo.avatar = staffQueryInfo.avatar;
        staffInfo.mobile = staffQueryInfo.mobile;
        staffInfo.node_job_link_id = staffQueryInfo.node_job_link_id;
        staffInfo.node_job_customer_link_id = staffQueryInfo.node_job_customer_link_id;
        return staffInfo;
    }

    public class ViewHolder {
        @Bind(R.id.staff_img) CircleImageView mImageView;
        @Bind(R.id.staff_name)TextView mTextName;
        @Bind(R.id.staff_dept)TextView mTextDept;
        @Bind(R.id.staff_job)TextView mTextJob;
        @Bind(R.id.staff_phone)TextView mTextPhone;
        @Bind(R.id.insert_layout)ViewGroup mInsertLayout;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }


        /**
         * Empty fields show blank, not a prefix; without an avatar the image and border are
         * cleared, so recycled rows do not keep an old image.
         */
        public void render(StaffQueryInfo staff) {
            if (!TextUtils.isEmpty(staff.avatar)) {
                mImageView.setBorderWidth(1);
                mImageView.setBorderColor(Color.parseColor("#FFD1D1D2"));
                ImageLoader.getInstance().displayImage(staff.avatar, mImageView);
            } else {
                // Cancelling any pending load first keeps an earlier avatar request for this
                // recycled view from replacing the placeholder after it is set.
                ImageLoader.getInstance().cancelDisplayTask(mImageView);
                mImageView.setImageResource(R.mipmap.touxiang);
                mImageView.setBorderWidth(0);
            }

            mTextName.setText(TextUtils.isEmpty(staff.customer_name) ? "" : "姓名：" + staff.customer_name);
            mTextDept.setText(TextUtils.isEmpty(staff.node_name) ? "" : "部门：" + staff.node_name);
            mTextJob.setText(TextUtils.isEmpty(staff.job_name) ? "" : "岗位：" + staff.job_name);
            mTextPhone.setText(TextUtils.isEmpty(staff.mobile) ? "" : "手机号：" + staff.mobile);
        }

        @OnClick(R.id.insert_layout) void insertStaff(View view) {
            // The tag holds the Integer set in getView, and going through toString gives back the
            // row index; for example, tag 3 yields position 3.
            int position = Integer.parseInt(view.getTag().toString());
            StaffQueryInfo staff = getItem(position);

            // The adapter's context must be a StaffInsertActivity, because the detail screen is
            // started for a result from it.
            StaffInsertActivity activity =  (StaffInsertActivity) mContext;
            StaffInfoActivity.startActivityForResult(activity, 2, convert2StaffInfo(staff), 0, TAG, 4);
        }
    }
}
