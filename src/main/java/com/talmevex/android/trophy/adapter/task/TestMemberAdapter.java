/*
 * Shows the members of a test in a list, one row per TestMember. Each row has a rounded avatar,
 * name, department and job, and for finished members a checked radio button and the completion
 * date. The adapter owns its list: setData replaces the contents and refreshes the view, and
 * getView reuses recycled rows through a TestMemberHolder kept in the row's tag. Avatars load
 * through the application's shared image loader, using display options built once in the
 * constructor.
 */
package com.talmevex.android.trophy.adapter.task;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.talmevex.android.trophy.R;
import com.talmevex.android.trophy.application.TrophyApplication;
import com.talmevex.android.trophy.model.task.test.TestMember;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 考核的成员列表
 *
 */
public class TestMemberAdapter extends BaseAdapter {
    /**
     * Never reassigned; setData only clears and refills it, so the reference returned by getData
     * stays current.
     */
    private List<TestMember> mList = new ArrayList<TestMember>();
    private LayoutInflater mInflater;
    private Context mContext;
    private DisplayImageOptions options;

    public TestMemberAdapter(Context context) {
        this.mContext = context;
        mInflater = LayoutInflater.from(context);
        // Shows the placeholder avatar while loading, for an empty address and on failure, caches
        // images in memory and on disk, and draws them with corner radius 100 so they appear
        // rounded.
        options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.mipmap.touxiang) // 设置图片在下载期间显示的图片
                .showImageForEmptyUri(R.mipmap.touxiang)// 设置图片Uri为空或是错误的时候显示的图片
                .showImageOnFail(R.mipmap.touxiang) // 设置图片加载/解码过程中错误时候显示的图片
                .cacheInMemory(true)// 设置下载的图片是否缓存在内存中
                .cacheOnDisk(true)// 设置下载的图片是否缓存在SD卡中
                .considerExifParams(true) // 是否考虑JPEG图像EXIF参数（旋转，翻转）
                .displayer(new RoundedBitmapDisplayer(100))// 设置成圆角图片
                .build();
    }

    public void setData(List<TestMember> list) {
        mList.clear();
        // A null or empty list leaves the adapter empty instead of failing.
        if (list != null && list.size() > 0) {
            mList.addAll(list);
        }
        notifyDataSetChanged();
    }

    public List<TestMember> getData() {
        // Returns the adapter's own list rather than a copy, so changes made through it reach the
        // rows on the next refresh.
        return mList;
    }

    @Override
    public int getCount() {
        return null == mList ? 0 : mList.size();
    }

    @Override
    public TestMember getItem(int position) {
        return null == mList ? null : mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TestMemberHolder holder;
        if (null == convertView) {
            convertView = mInflater.inflate(R.layout.item_test_member, parent, false);
            holder = new TestMemberHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (TestMemberHolder) convertView.getTag();
        }
        TestMember info = mList.get(position);
        if (info != null) {
            TrophyApplication.getInstance().getImageLoader().displayImage(info.avatar, holder.member_image, options);
            // An empty field becomes empty text, so a recycled row does not keep the previous
            // member's values; the department and job labels are added only when a value is
            // present.
            holder.mTextName.setText(TextUtils.isEmpty(info.customer_name)?"":info.customer_name);
            holder.mTextNode.setText(TextUtils.isEmpty(info.node_name)?"": " 部门："+info.node_name);
            holder.mTextJob.setText(TextUtils.isEmpty(info.job_name)?"":"岗位："+info.job_name);
            // A positive finish_time marks the member as done; for 0 or less the radio is
            // unchecked and the time is hidden with GONE, so it takes no space.
            if (info.finish_time>0){
                holder.mRadioSelect.setChecked(true);
                SimpleDateFormat sdf=new SimpleDateFormat("yyyy-MM-dd");
                holder.mTextTime.setVisibility(View.VISIBLE);
                // finish_time is in seconds; multiplying by 1000L gives milliseconds for Date,
                // e.g. 5 becomes 5000.
                holder.mTextTime.setText("完成时间："+sdf.format(new Date(info.finish_time * 1000L)));
            }else{
                holder.mRadioSelect.setChecked(false);
                holder.mTextTime.setVisibility(View.GONE);
            }
        }
        return convertView;
    }

    /**
     * Holds a row's views after binding, so getView can refill a recycled row without searching
     * its view tree.
     */
    static class TestMemberHolder {
        @Bind(R.id.member_select)
        RadioButton mRadioSelect;


        @Bind(R.id.member_name)
        TextView mTextName;

        @Bind(R.id.member_node)
        TextView mTextNode;

        @Bind(R.id.member_job)
        TextView mTextJob;

        @Bind(R.id.member_time)
        TextView mTextTime;

        @Bind(R.id.member_image)
        ImageView member_image;

        TestMemberHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
