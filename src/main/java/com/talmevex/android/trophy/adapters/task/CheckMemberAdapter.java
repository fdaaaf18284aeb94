/*
 * Lists the members of a check and marks which ones have finished. setData replaces the adapter's
 * own list and redraws. getView reuses rows through a CheckMemberHolder stored as the row's tag.
 * Each row shows the avatar, name, department, job and, for finished members, the finish date.
 */
package com.talmevex.android.trophy.adapters.task;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.zenletor.android.utils.imageloader.TrophyImageLoader;
import com.talmevex.android.api.model.CheckMember;
import com.talmevex.android.trophy.R;

import de.hdodenhof.circleimageview.CircleImageView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class CheckMemberAdapter extends BaseAdapter{

    private Context mContext;

    /**
     * Created once and only cleared and refilled, so it is never null.
     */
    private List<CheckMember> mList = new ArrayList<CheckMember>();

    private LayoutInflater mInflater;

    public CheckMemberAdapter(Context mContext){
        this.mContext = mContext;
        this.mInflater = LayoutInflater.from(mContext);
    }

    /**
     * A null or empty list leaves the adapter empty; otherwise the elements are copied, so later
     * changes to the argument don't reach the adapter.
     */
    public void setData(List<CheckMember> list){
        this.mList.clear();
        if (list!=null && list.size()>0){
            mList.addAll(list);
        }
        this.notifyDataSetChanged();
    }

    /**
     * Returns the live internal list, not a copy.
     */
    public List<CheckMember> getData(){
        return mList;
    }

    @Override
    public int getCount() {
        return mList == null ? 0 : mList.size();
    }

    @Override
    public CheckMember getItem(int position) {
        return mList == null ? null : mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CheckMemberHolder holder = null;
        // A recycled row already has its holder as its tag.
        if (null == convertView) {
            convertView = mInflater.inflate(R.layout.item_check_member, parent, false);
            holder = new CheckMemberHolder(convertView);
            convertView.setTag(holder);
        } else{
            holder = (CheckMemberHolder)convertView.getTag();
        }

        CheckMember member = mList.get(position);
            // A null entry leaves a recycled row showing its previous member.
            if (member != null){
                holder.member_image.setBorderWidth(1);
                holder.member_image.setBorderColor(Color.parseColor("#FFD1D1D2"));
                TrophyImageLoader.displayImage(member.avatar,holder.member_image);
                // An empty name shows a placeholder, while empty department or job fields show an
                // empty string.
                holder.mTextName.setText(TextUtils.isEmpty(member.customer_name)?"暂未设置" : member.customer_name);
                holder.mTextNode.setText(TextUtils.isEmpty(member.node_name)?"" : "部门：" + member.node_name);
                holder.mTextJob.setText(TextUtils.isEmpty(member.job_name)?"" : "岗位：" + member.job_name);

                // A positive finish_time means finished. It checks the radio button and shows the
                // date, formatted in the device's default time zone.
                if (member.finish_time > 0L){
                    holder.mRadioSelect.setChecked(true);
                    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                    holder.mTextTime.setVisibility(View.VISIBLE);
                    // finish_time is in seconds
                    holder.mTextTime.setText("完成时间：" + sdf.format(new Date(member.finish_time * 1000L)));
                } else {
                    // Both branches set the radio and time views, so a recycled row never keeps
                    // another member's state.
                    holder.mRadioSelect.setChecked(false);
                    holder.mTextTime.setVisibility(View.GONE);
                }
            }

        return convertView;
    }

    static class CheckMemberHolder {

        @InjectView(R.id.member_select) RadioButton mRadioSelect;
        @InjectView(R.id.member_image) CircleImageView member_image;
        @InjectView(R.id.member_name) TextView mTextName;
        @InjectView(R.id.member_node) TextView mTextNode;
        @InjectView(R.id.member_job) TextView mTextJob;
        @InjectView(R.id.member_time) TextView mTextTime;

        CheckMemberHolder(View view) {
            ButterKnife.inject(this, view);
        }
    }

}
