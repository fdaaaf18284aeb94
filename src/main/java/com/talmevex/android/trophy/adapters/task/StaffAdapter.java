/*
 * Shows the staff of the management screen as swipeable rows, each row's content wrapped in a
 * SlideViewWithTwoButton whose revealed edit and delete icons act on that person. getView builds
 * or reuses the sliding row, binds both click handlers again for the current position and renders
 * the data. The adapter listens to every row's slide events, so opening one row collapses the one
 * opened before. Edit starts the staff detail screen from the hosting StaffManagementActivity;
 * delete calls the API and then asks that activity to reload its list according to its mType.
 */
package com.talmevex.android.trophy.adapters.task;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.zenletor.android.utils.imageloader.TrophyImageLoader;
import com.talmevex.android.api.ApiClient;
import com.talmevex.android.api.callbacks.HttpRequestCallback;
import com.talmevex.android.api.model.StaffInfo;
import com.talmevex.android.trophy.R;
import com.talmevex.android.trophy.activities.StaffInfoActivity;
import com.talmevex.android.trophy.activities.StaffManagementActivity;
import com.talmevex.android.trophy.widget.SlideViewWithTwoButton;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

import retrofit.RetrofitError;

public class StaffAdapter extends BaseAdapter implements SlideViewWithTwoButton.OnSlideListener {

    private List<StaffInfo> mList = new ArrayList<>();
    private Context mContext;
    private LayoutInflater mInflater;

    /**
     * The row last reported as opened; onSlide collapses it when a different row slides.
     */
    private SlideViewWithTwoButton mSlideView;

    public StaffAdapter(Context context) {
        mContext = context;
        mInflater = LayoutInflater.from(context);
    }

    public StaffAdapter(Context context, List<StaffInfo> list) {
        mContext = context;
        mList = list;
        mInflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return mList == null ? 0 : mList.size();
    }

    @Override
    public StaffInfo getItem(int position) {
        return mList == null ? null : mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Refills the existing list instead of adopting the argument; a null or empty argument leaves
     * the adapter empty.
     */
    public void setData(List<StaffInfo> list) {
        mList.clear();
        if (list !=null && list.size()>0) {
            mList.addAll(list);
        }
        notifyDataSetChanged();
    }


    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Recycled views are earlier results of this method, so the cast to the sliding wrapper
        // holds.
        SlideViewWithTwoButton slideView = (SlideViewWithTwoButton) convertView;

        if (slideView == null) {
            View itemView = mInflater.inflate(R.layout.item_staff, null);
            slideView = new SlideViewWithTwoButton(mContext);
            slideView.setContentView(itemView);
            holder = new ViewHolder(slideView);

            // The adapter listens to every row it creates, which is what lets onSlide close the
            // row opened before.
            slideView.setOnSlideListener(this);
            slideView.setTag(holder);
        } else {
            holder = (ViewHolder) slideView.getTag();
        }

        final StaffInfo staff = mList.get(position);
        final SlideViewWithTwoButton twoButtonView = slideView;
        // Listeners are replaced on each call because holders are reused. The closures capture
        // this call's position, staff and row, so a click acts on the item currently shown.
        holder.mHolderEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                twoButtonView.shrink();

                StaffManagementActivity activity =  (StaffManagementActivity) mContext;
                // The context must be a StaffManagementActivity; its mType is passed along with
                // the item and fixed request values.
                StaffInfoActivity.startActivityForResult(activity, 3, getItem(position), activity.mType, 2);
            }
        });

        holder.mHolderDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Deletion is keyed by node_job_customer_link_id, not by the row position.
                int staffId = staff.node_job_customer_link_id;
                deleteStaff(staffId);
                twoButtonView.shrink();
            }
        });
        holder.render(staff);
        return slideView;
    }

    /**
     * A slide on any row other than the remembered one first collapses the remembered row, and
     * only status 2 makes the sliding row the new remembered one. For example, with row A open,
     * sliding row B collapses A, and if B reports status 2 it becomes mSlideView.
     */
    @Override
    public void onSlide(View view, int status) {
        if (null != mSlideView && mSlideView != view) {
            mSlideView.shrink();
        }

        if (status == 2) {
            mSlideView = (SlideViewWithTwoButton) view;
        }
    }

    /**
     * Sends the delete request asynchronously and reports the outcome in a toast. The list is not
     * changed here; on success the activity reloads it.
     */
    private void deleteStaff(int id) {
        ApiClient.taskService.deleteStaff(id, "delete", new HttpRequestCallback<Object>() {
            @Override
            public void onSuccess(Object result) {
                Toast.makeText(mContext, "删除成功", Toast.LENGTH_SHORT).show();
                // 刷新数据
                StaffManagementActivity activity =  (StaffManagementActivity) mContext;
                // mType 0 reloads the department's staff, and any other value reloads all staff.
                if (activity.mType == 0) {
                    activity.loadDeptStaff();
                } else {
                    activity.loadAllStaff();
                }
            }

            @Override
            public void onError(int errorCode, String errorMsg) {
                Toast.makeText(mContext, errorMsg, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onFailure(RetrofitError error) {
                Toast.makeText(mContext, mContext.getResources().getString(R.string.v2_network_error_tip), Toast.LENGTH_SHORT).show();
            }
        });
    }

    public class ViewHolder {
        @InjectView(R.id.staff_img) CircleImageView mImageView;
        @InjectView(R.id.staff_img_tip) TextView mImageViewTip;
        @InjectView(R.id.staff_name)TextView mTextName;
        @InjectView(R.id.staff_dept)TextView mTextDept;
        @InjectView(R.id.staff_job)TextView mTextJob;
        @InjectView(R.id.edit) ImageView mHolderEdit;
        @InjectView(R.id.delete) ImageView mHolderDelete;
        private Drawable mDefaultAvatar;

        ViewHolder(View view) {
            ButterKnife.inject(this, view);
            // Captures the layout's initial avatar drawable once per holder, before any image is
            // loaded, so render can restore it for rows that have no avatar.
            mDefaultAvatar = mImageView.getDrawable();
        }


        /**
         * The avatar is loaded when present; a row with no avatar shows the layout's original
         * image.
         */
        public void render(StaffInfo staff) {
            if (!TextUtils.isEmpty(staff.avatar)) {
                mImageView.setBorderWidth(1);
                mImageView.setBorderColor(Color.parseColor("#FFD1D1D2"));
                TrophyImageLoader.displayImage(staff.avatar, mImageView);
            } else {
                mImageView.setImageDrawable(mDefaultAvatar);
            }

            // The tip badge is shown only when is_regular is exactly 0.
            if (staff.is_regular == 0) {
                mImageViewTip.setVisibility(View.VISIBLE);
            } else {
                mImageViewTip.setVisibility(View.GONE);
            }

            // Both colors are looked up on every render, and the null checks let the name keep its
            // current color if a lookup returns null.
            ColorStateList nullColor = mContext.getResources().getColorStateList(R.color.gray_light);
            ColorStateList customerColor = mContext.getResources().getColorStateList(R.color.black);
            if (TextUtils.isEmpty(staff.customer_name)) {
                mTextName.setText("未设置姓名");
                if (nullColor != null) {
                    mTextName.setTextColor(nullColor);
                }
            } else {
                mTextName.setText(staff.customer_name);
                if (customerColor != null) {
                    mTextName.setTextColor(customerColor);
                }
            }
            mTextName.setText(TextUtils.isEmpty(staff.customer_name) ? "未设置姓名" : staff.customer_name);
            mTextDept.setText(TextUtils.isEmpty(staff.node_name) ? "部门：未设置" : "部门：" + staff.node_name);
            mTextJob.setText(TextUtils.isEmpty(staff.job_name) ? "岗位：未设置" : "岗位：" + staff.job_name);
        }

    }
}
