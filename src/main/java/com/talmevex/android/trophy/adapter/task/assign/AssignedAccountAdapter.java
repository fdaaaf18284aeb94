package com.talmevex.android.trophy.adapter.task.assign;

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
import com.talmevex.android.trophy.model.task.AssignAccountInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 已选人员列表: 分配课程时选中的人员
 */
public class AssignedAccountAdapter extends BaseAdapter {
    private List<AssignAccountInfo.AssignAccount> mList = new ArrayList<>();
    private LayoutInflater mInflater;
    private Context mContext;
    private DisplayImageOptions options;

    public AssignedAccountAdapter(Context context) {
        this.mContext = context;
        mInflater = LayoutInflater.from(context);
        options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.mipmap.iv_default)
                .showImageForEmptyUri(R.mipmap.iv_default)
                .showImageOnFail(R.mipmap.iv_default)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .considerExifParams(true)
                .displayer(new RoundedBitmapDisplayer(100))
                .build();
    }

    public List<AssignAccountInfo.AssignAccount> getData() {
        return mList;
    }

    public void setData(List<AssignAccountInfo.AssignAccount> newList) {
        mList.clear();
        if (newList != null && newList.size() > 0) {
            mList.addAll(newList);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public AssignAccountInfo.AssignAccount getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (null == convertView) {
            convertView = mInflater.inflate(R.layout.item_assigned_account, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.render(mList.get(position));
        return convertView;
    }

    class ViewHolder {
        ImageView mImageView;
        TextView mTextName;
        TextView mTextNode;
        TextView mTextJob;

        ViewHolder(View view) {
            mImageView = (ImageView) view.findViewById(R.id.account_img);
            mTextName = (TextView) view.findViewById(R.id.account_name);
            mTextNode = (TextView) view.findViewById(R.id.node_name);
            mTextJob = (TextView) view.findViewById(R.id.job_name);
        }

        void render(AssignAccountInfo.AssignAccount account) {
            if (!TextUtils.isEmpty(account.avatar)) {
                TrophyApplication.getInstance().getImageLoader().displayImage(account.avatar, mImageView, options);
            } else {
                TrophyApplication.getInstance().getImageLoader().cancelDisplayTask(mImageView);
                mImageView.setImageDrawable(mContext.getResources().getDrawable(R.mipmap.userpic));
            }
            mTextName.setText(TextUtils.isEmpty(account.customer_name) ? "暂未设置" : account.customer_name);
            mTextNode.setText("部门：" + (TextUtils.isEmpty(account.node_name) ? "" : account.node_name));
            mTextJob.setText("岗位：" + (TextUtils.isEmpty(account.job_name) ? "" : account.job_name));
        }
    }
}
