package com.talmevex.android.trophy.adapter.task;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.talmevex.android.trophy.R;
import com.talmevex.android.trophy.application.TrophyApplication;
import com.talmevex.android.trophy.model.task.staff.StaffInfo;

import java.util.List;

/**
 * 查找人员的结果列表
 */
public class StaffQueryAdapter extends BaseAdapter {

    private List<StaffInfo> mList;
    private LayoutInflater mInflater;
    private DisplayImageOptions options;

    public StaffQueryAdapter(Context context, List<StaffInfo> list) {
        mList = list;
        mInflater = LayoutInflater.from(context);
        options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.mipmap.touxiang)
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

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_staff_insert, parent, false);
        }
        StaffInfo staff = mList.get(position);
        if (!TextUtils.isEmpty(staff.avatar)) {
            TrophyApplication.getInstance().getImageLoader().displayImage(staff.avatar,
                    (ImageView) convertView.findViewById(R.id.staff_img), options);
        } else {
            TrophyApplication.getInstance().getImageLoader().displayImage(null,
                    (ImageView) convertView.findViewById(R.id.staff_img), options);
        }
        ((TextView) convertView.findViewById(R.id.staff_name)).setText(TextUtils.isEmpty(staff.customer_name) ? "未设置姓名" : staff.customer_name);
        ((TextView) convertView.findViewById(R.id.staff_dept)).setText(TextUtils.isEmpty(staff.node_name) ? "部门：未设置" : "部门：" + staff.node_name);
        ((TextView) convertView.findViewById(R.id.staff_job)).setText(TextUtils.isEmpty(staff.job_name) ? "岗位：未设置" : "岗位：" + staff.job_name);
        ((TextView) convertView.findViewById(R.id.staff_phone)).setText(TextUtils.isEmpty(staff.mobile) ? "" : "手机号：" + staff.mobile);
        return convertView;
    }
}
