/*
 * Shows a checkable list of finishers with avatar, name, job and department, and records the
 * checked rows in a map from row position to the finisher's node_job_customer_link_id that callers
 * read through getCheckedMap. getView renders a row, stores its position in the checkbox tag, then
 * sets the check state. The checkbox listener updates the map, so both user taps and these
 * programmatic changes go through onCheckedChanged. setData replaces the list and empties the map.
 */
package com.talmevex.android.trophy.adapter.task.target;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnCheckedChanged;

import com.talmevex.android.trophy.R;
import com.talmevex.android.trophy.application.TrophyApplication;
import com.talmevex.android.trophy.model.task.target.Finisher;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TargetSetFinisherAdapter extends BaseAdapter{
    private List<Finisher> finisherList;
    private Context context;
    /**
     * Keys are row positions, so entries only mean something for the list they were recorded
     * against; values are the checked finishers' link ids.
     */
    private Map<Integer, Integer> mCheckedMap = new HashMap<>();
    private List<String> mSelected;
    private DisplayImageOptions options;

    public TargetSetFinisherAdapter(Context context, List<Finisher> finisherList) {
        this.context = context;
        this.finisherList = finisherList;
        //设置圆角图片，圆角半径是100
        options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.mipmap.touxiang)       //默认图片
                .showImageForEmptyUri(R.mipmap.touxiang)         //url为空时显示的图片
                .showImageOnFail(R.mipmap.touxiang)              //加载失败时显示的图片
                .cacheInMemory(true)                        //开启内存缓存
                .cacheOnDisk(true)                          //开启sdcard缓存
                .considerExifParams(true)
                .displayer(new RoundedBitmapDisplayer(100)) //设置成圆角图片
                .build();
    }

    /**
     * Returns the live map, not a copy, so it reflects later checks and unchecks.
     */
    public Map<Integer, Integer> getCheckedMap() {
        return mCheckedMap;
    }

    @Override
    public int getCount() {
        if (finisherList == null) {
            return 0;
        } else {
            return finisherList.size();
        }
    }

    @Override
    public Object getItem(int position) {
        return finisherList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public void setData(List<Finisher> finisherList) {
        this.finisherList = finisherList;
        // Cleared because its position keys refer to the old list; kept, they would mark unrelated
        // rows of the new one.
        mCheckedMap.clear();
        notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_target_set_finisher, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        Finisher account = finisherList.get(position);
        holder.render(account);
        // The tag must be set before setChecked, because that call may fire onCheckedChanged,
        // which reads this tag to decide which position to add or remove.
        holder.cbTargetSet.setTag(position);
        // Each bind forces row 0 checked; other rows show the state held in the map.
        if (position == 0){
            holder.cbTargetSet.setChecked(true);
            mCheckedMap.put(position,account.node_job_customer_link_id);
        }else{
            // If a recycled checkbox shows the wrong state, flipping it fires the listener, which
            // puts or removes this position in line with containsKey, so the map's contents stay
            // the same in effect.
            holder.cbTargetSet.setChecked(mCheckedMap.containsKey(position));

        }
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

        @OnCheckedChanged(R.id.cb_target_set)
        void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            // The tag holds the Integer position set in getView; toString and parseInt get it
            // back.
            int position = Integer.parseInt(buttonView.getTag().toString());// 取出之前的setTag
            // getItem is the enclosing adapter's method, reachable because ViewHolder is an inner
            // class.
            Finisher account = (Finisher) getItem(position);
            if (isChecked) {
                mCheckedMap.put(position, account.node_job_customer_link_id);
            } else {
                mCheckedMap.remove(position);
            }
        }


        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }

        private void render(Finisher account) {
            if(!TextUtils.isEmpty(account.avatar)){
                TrophyApplication.getInstance().getImageLoader().displayImage(account.avatar,ivTargetSetFinisherIcon,options);
            }else{
                // Cancelling matters for recycled rows: a load started for an earlier entry in
                // this image view could otherwise finish and replace the default picture.
                TrophyApplication.getInstance().getImageLoader().cancelDisplayTask(ivTargetSetFinisherIcon);
                ivTargetSetFinisherIcon.setImageDrawable(context.getResources().getDrawable(R.mipmap.userpic));
            }
            // A missing name shows a fixed placeholder text, while a missing job or department is
            // set to blank, so no earlier row's text remains.
            ivTargetSetFinisherName.setText(TextUtils.isEmpty(account.customer_name)?"暂未设置":account.customer_name);
            tvTargetSetFinisherDepartment.setText(TextUtils.isEmpty(account.node_name)?"":account.node_name);
            tvTargetSetFinisherJob.setText(TextUtils.isEmpty(account.job_name)?"":account.job_name);

        }
    }
}
