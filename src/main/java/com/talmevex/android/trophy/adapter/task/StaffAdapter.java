/*
 * Backs a list of staff entries in which each row can slide open to show edit and delete buttons.
 * getView wraps the inflated row in a SlideViewWithTwoButton and keeps a ViewHolder in its tag. On
 * every call it rebinds the row's text, avatar and button handlers. onSlide is the listener for
 * every such row and tracks which one is open. Edit and delete both cast the context to
 * StaffManagementActivity, so the adapter must be created with that activity. A successful delete
 * asks that activity to reload its list.
 */
package com.talmevex.android.trophy.adapter.task;

import android.content.Context;
import android.content.res.ColorStateList;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.talmevex.android.trophy.R;
import com.talmevex.android.trophy.activities.task.staff.StaffInfoActivity;
import com.talmevex.android.trophy.activities.task.staff.StaffManagementActivity;
import com.talmevex.android.trophy.application.TrophyApplication;
import com.talmevex.android.trophy.customview.SlideViewWithTwoButton;
import com.talmevex.android.trophy.model.task.staff.StaffInfo;
import com.talmevex.android.trophy.request.ApiClient;
import com.talmevex.android.trophy.request.callbacks.HttpRequestCallback;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import java.util.ArrayList;
import java.util.List;

import retrofit.RetrofitError;

public class StaffAdapter extends BaseAdapter implements SlideViewWithTwoButton.OnSlideListener {

    /**
     * The row onSlide last recorded as open; it is shrunk when a different row reports a slide. It
     * is null until the first recording.
     */
    private SlideViewWithTwoButton mSlideView;

    private Context mContext;
    private LayoutInflater mInflater;
    /**
     * Starts as an empty list so setData works after the one-argument constructor. The
     * two-argument constructor keeps the caller's list object itself, so later setData calls clear
     * and refill that same object.
     */
    private List<StaffInfo> mList = new ArrayList<>();

    /**
     * Shared avatar options: one placeholder for loading, empty URI and failure, with memory and
     * disk caching, EXIF orientation honoured, and a rounded display with a radius of 100.
     */
    private DisplayImageOptions options;

    public StaffAdapter(Context context) {
        mContext = context;
        mInflater = LayoutInflater.from(context);
        options = new DisplayImageOptions
                .Builder().showImageOnLoading(R.mipmap.touxiang)
                .showImageForEmptyUri(R.mipmap.touxiang)
                .showImageOnFail(R.mipmap.touxiang)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .considerExifParams(true)
                .displayer(new RoundedBitmapDisplayer(100))
                .build();
    }

    public StaffAdapter(Context context, List<StaffInfo> list) {
        mContext = context;
        mList = list;
        mInflater = LayoutInflater.from(context);
        options = new DisplayImageOptions
                .Builder().showImageOnLoading(R.mipmap.touxiang)
                .showImageForEmptyUri(R.mipmap.touxiang)
                .showImageOnFail(R.mipmap.touxiang)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .considerExifParams(true)
                .displayer(new RoundedBitmapDisplayer(100))
                .build();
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
     * Copies the entries into the held list rather than keeping the argument, then refreshes the
     * list view. Null or empty input leaves the list empty.
     */
    public void setData(List<StaffInfo> data) {
        mList.clear();
        if (data != null && data.size() > 0) {
            mList.addAll(data);
        }
        notifyDataSetChanged();
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // The cast holds because every view this method returns is a SlideViewWithTwoButton built
        // below.
        SlideViewWithTwoButton slideView = (SlideViewWithTwoButton) convertView;

        ViewHolder holder;

        if (slideView == null) {
            View itemView = mInflater.inflate(R.layout.item_staff, null);
            slideView = new SlideViewWithTwoButton(mContext);
            slideView.setContentView(itemView);
            // Binding through the slide view works because the inflated content set on it holds
            // the bound ids.
            holder = new ViewHolder(slideView);
            // Every row shares this adapter as its listener so onSlide can close whichever row was
            // open before.
            slideView.setOnSlideListener(this);
            slideView.setTag(holder);
        } else {
            holder = (ViewHolder) slideView.getTag();
        }

        final StaffInfo staff = mList.get(position);
        final SlideViewWithTwoButton twoButtonView = slideView;
        // Listeners are set on every call, not only on creation, because a recycled row must act
        // on its new position and entry.
        holder.mHolderEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                twoButtonView.shrink();
                StaffManagementActivity activity = (StaffManagementActivity) mContext;
                StaffInfoActivity.startActivityForResult(activity, 3, getItem(position), activity.mType, 0, 2);
            }
        });

        holder.mHolderDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Deletes by the entry's node_job_customer_link_id. The row is shrunk at once,
                // before the server answers.
                int node_job_customer_link_id = staff.node_job_customer_link_id;
                deleteStaff(node_job_customer_link_id);
                twoButtonView.shrink();
            }
        });


        holder.render(staff);

        return slideView;
    }

    /**
     * Called by every row. A slide from any row other than the recorded one shrinks the recorded
     * row first.
     */
    @Override
    public void onSlide(View view, int status) {
        // 同一时间只打开一个View
        if (mSlideView != null && mSlideView != view) {
            mSlideView.shrink();
        }

        // Only a status of 2 records the view. Other statuses can still close a different recorded
        // row above, but they leave mSlideView unchanged.
        if (status == 2) {
            mSlideView = (SlideViewWithTwoButton) view;
        }
    }

    /**
     * Holds one row's views. It is created once per slide view and reused through that view's tag.
     */
    public class ViewHolder {
        @Bind(R.id.staff_img)
        ImageView mImageView;
        @Bind(R.id.staff_img_tip)
        TextView mImageViewTip;
        @Bind(R.id.staff_name)
        TextView mTextName;
        @Bind(R.id.staff_dept)
        TextView mTextDept;
        @Bind(R.id.staff_job)
        TextView mTextJob;

        @Bind(R.id.edit)
        ImageView mHolderEdit;
        @Bind(R.id.delete)
        ImageView mHolderDelete;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }

        public void render(StaffInfo staff) {

            // With no avatar any pending load is cancelled and the placeholder is shown.
            if (!TextUtils.isEmpty(staff.avatar)) {
                TrophyApplication.getInstance().getImageLoader().displayImage(staff.avatar, mImageView, options);
            } else {
                TrophyApplication.getInstance().getImageLoader().cancelDisplayTask(mImageView);
                mImageView.setImageResource(R.mipmap.touxiang);
            }
            // Both branches set visibility because a recycled row may still show the previous
            // entry's state. An is_regular of 0 shows the tip, and any other value hides it.
            if (staff.is_regular == 0) {
                mImageViewTip.setVisibility(View.VISIBLE);
            } else {
                mImageViewTip.setVisibility(View.GONE);
            }

            ColorStateList grayColor = mContext.getResources().getColorStateList(R.color.gray_light); //根据id从xml中获取 //获取资源
            ColorStateList blackColor = mContext.getResources().getColorStateList(R.color.black); //根据id从xml中获取 //获取资源

            // An empty or null name shows placeholder text in gray, and a real name shows in
            // black. The null checks skip the colour change rather than fail.
            if (TextUtils.isEmpty(staff.customer_name)) {
                mTextName.setText("未设置姓名");
                if (grayColor != null) {
                    mTextName.setTextColor(grayColor);
                }
            } else {
                mTextName.setText(staff.customer_name);
                if (blackColor != null) {
                    mTextName.setTextColor(blackColor);
                }
            }

            mTextName.setText(TextUtils.isEmpty(staff.customer_name) ? "未设置姓名" : staff.customer_name);
            // Example: node_name "Sales" gives "部门：Sales", while a null or empty value gives
            // "部门：未设置". The job line follows the same pattern.
            mTextDept.setText(TextUtils.isEmpty(staff.node_name) ? "部门：未设置" : "部门：" + staff.node_name);
            mTextJob.setText(TextUtils.isEmpty(staff.job_name) ? "岗位：未设置" : "岗位：" + staff.job_name);

        }
    }

    /**
     * Sends a delete request with the action "delete". On success it shows a toast and asks the
     * activity to reload the department list when mType is 0, otherwise the full list; that reload
     * is what removes the row. Server errors show the server's message, and transport failures
     * show a fixed network tip.
     */
    private void deleteStaff(int id) {
        ApiClient.taskService.deleteStaff(id, "delete", new HttpRequestCallback<Object>() {
            @Override
            public void onSuccess(Object obj) {
                Toast.makeText(mContext, "删除成功", Toast.LENGTH_SHORT).show();
                StaffManagementActivity activity = (StaffManagementActivity) mContext;
                if (activity.mType == 0) {
                    //部门
                    activity.loadDeptStaff();
                } else {
                    activity.loadAllStaff();
                }
            }

            @Override
            public void onError(int status, String defaultErrMsg) {
                Toast.makeText(mContext, defaultErrMsg, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onFailure(RetrofitError error) {
                Toast.makeText(mContext, mContext.getResources().getString(R.string.v2_network_error_tip), Toast.LENGTH_SHORT).show();
            }
        });
    }

}
