/*
 * Lists check members as rows with an avatar, name, job, department and a checkbox, and lets the
 * user pick several members. The selection is kept in two places: each member's isChecked flag,
 * and mCheckedMap, which maps a row position to that member's node_job_customer_link_id. getView
 * draws the checkbox from the flag. It also sets listeners on the checkbox and on the whole row,
 * and each listener updates the flag and the map together. setData swaps the list and rebuilds the
 * map from the flags. Callers read the chosen ids through getCheckedMap.
 */
package com.talmevex.android.trophy.adapter.task.xundian;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.talmevex.android.trophy.R;
import com.talmevex.android.trophy.application.TrophyApplication;
import com.talmevex.android.trophy.model.task.xundian.CheckMemberResult;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class InspectFourAdapter extends BaseAdapter {
    private Context context;
    private List<CheckMemberResult.CheckMember> checkMemberList;
    /**
     * The avatar uses the touxiang image while loading, for an empty URI and on failure. It is
     * cached in memory and on disk, follows EXIF orientation, and is drawn by a rounded displayer
     * with radius 100.
     */
    private DisplayImageOptions options;

    /**
     * Maps each checked row's position to its node_job_customer_link_id. Unchecking a row removes
     * its position.
     */
    private Map<Integer, Integer> mCheckedMap = new HashMap<>();
    private List<String> mSelected;

    public InspectFourAdapter(Context context, List<CheckMemberResult.CheckMember> checkMemberList) {
        this.context = context;
        this.checkMemberList = checkMemberList;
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

    /**
     * Returns the adapter's own map, not a copy. Later clicks show up in it, and changes the
     * caller makes affect the adapter.
     */
    public Map<Integer, Integer> getCheckedMap() {
        return mCheckedMap;
    }

    @Override
    public int getCount() {
        return checkMemberList == null ? 0 : checkMemberList.size();
    }

    @Override
    public Object getItem(int position) {
        return checkMemberList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Replaces the list and rebuilds mCheckedMap from the new list's isChecked flags, so the map
     * only holds positions of the current list.
     */
    public void setData(List<CheckMemberResult.CheckMember> finisherList) {
        this.checkMemberList = finisherList;
        mCheckedMap.clear();
        if (finisherList != null) {
            for (int i = 0; i < finisherList.size(); i++) {
                CheckMemberResult.CheckMember member = finisherList.get(i);
                if (member.isChecked) {
                    mCheckedMap.put(i, member.node_job_customer_link_id);
                }
            }
        }
        this.notifyDataSetChanged();
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;

        if (convertView == null) {
            // Inflating against parent with attachToRoot false keeps the row layout's parameters
            // without adding the row to the list here.
            convertView = LayoutInflater.from(context).inflate(R.layout.item_target_set_finisher, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        final CheckMemberResult.CheckMember account = checkMemberList.get(position);
        holder.render(account);
        holder.cbTargetSet.setTag(position);
        // A reused row may still show another member's state, so the flag is applied again on
        // every call.
        if (account.isChecked == false) {
            holder.cbTargetSet.setChecked(false);
        } else {
            holder.cbTargetSet.setChecked(true);
        }

        final ViewHolder itemHolder = holder;
        // Tapping the checkbox itself: it has already toggled, so isChecked() is the new state,
        // and the flag and map follow it. For example, checking row 2 stores 2 -> that member's
        // link id.
        holder.cbTargetSet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemHolder.cbTargetSet.isChecked() == false) {
                    itemHolder.cbTargetSet.setChecked(false);
                    account.isChecked = false;
                    mCheckedMap.remove(position);
                } else {
                    itemHolder.cbTargetSet.setChecked(true);
                    account.isChecked = true;
                    mCheckedMap.put(position, account.node_job_customer_link_id);
                }
            }
        });

        // Tapping anywhere else on the row does not toggle the checkbox, so this handler flips it
        // directly and updates the flag and map the same way. Neither handler redraws the list;
        // only this row's checkbox changes.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemHolder.cbTargetSet.isChecked() == false) {
                    itemHolder.cbTargetSet.setChecked(true);
                    account.isChecked = true;
                    mCheckedMap.put(position, account.node_job_customer_link_id);
                } else {
                    itemHolder.cbTargetSet.setChecked(false);
                    account.isChecked = false;
                    mCheckedMap.remove(position);
                }
            }
        });
        return convertView;
    }

    class ViewHolder {
        @Bind(R.id.cb_target_set)
        CheckBox cbTargetSet;
        @Bind(R.id.iv_target_set_finisher_icon)
        ImageView ivTargetSetFinisherIcon;
        @Bind(R.id.tv_target_set_finisher_name)
        TextView ivTargetSetFinisherName;
        @Bind(R.id.tv_target_set_finisher_job)
        TextView tvTargetSetFinisherJob;
        @Bind(R.id.tv_target_set_finisher_department)
        TextView tvTargetSetFinisherDepartment;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }

        /**
         * If the member has an avatar URL, the loader fetches it with the shared options.
         * Otherwise any pending load into this reused ImageView is cancelled first, so an earlier
         * row's image cannot arrive late, and then the userpic drawable is set.
         */
        private void render(CheckMemberResult.CheckMember account) {
            if (!TextUtils.isEmpty(account.avatar)) {
                TrophyApplication.getInstance().getImageLoader()
                        .displayImage(account.avatar, ivTargetSetFinisherIcon, options);
            } else {
                TrophyApplication.getInstance().getImageLoader().cancelDisplayTask(ivTargetSetFinisherIcon);
                ivTargetSetFinisherIcon.setImageDrawable(context.getResources().getDrawable(R.mipmap.userpic));
            }
            // An empty name shows a fixed placeholder text, while an empty department or job shows
            // blank.
            ivTargetSetFinisherName.setText(TextUtils.isEmpty(account.customer_name) ? "暂未设置" : account.customer_name);
            tvTargetSetFinisherDepartment.setText(TextUtils.isEmpty(account.node_name) ? "" : account.node_name);
            tvTargetSetFinisherJob.setText(TextUtils.isEmpty(account.job_name) ? "" : account.job_name);
        }
    }
}
