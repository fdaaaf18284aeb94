/*
 * Lists targets found by a search, each row showing a title and a time line chosen by the type
 * string given at construction: a start-to-end range for "resolve" and "result", the assigned time
 * for any other type. setData swaps in a new list and asks the list view to redraw. getView reuses
 * recycled rows via the holder kept in each row's tag.
 */
package com.talmevex.android.trophy.adapter.task.target;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.talmevex.android.trophy.R;
import com.talmevex.android.trophy.model.task.target.TargetData;
import com.talmevex.android.trophy.utils.TrophyUtil;

import java.util.ArrayList;

public class TargetSearchAdapter extends BaseAdapter {
    private Context context;
    private ArrayList<TargetData> targetList;
    /**
     * Must be non-null, because render calls equals on it for every row.
     */
    private String type;

    public TargetSearchAdapter(Context context, ArrayList<TargetData> targetList, String type) {
        this.context = context;
        this.targetList = targetList;
        this.type = type;
    }


    @Override
    public int getCount() {
        if (targetList == null) {
            return 0;
        } else {
            return targetList.size();
        }
    }

    @Override
    public Object getItem(int position) {
        return targetList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public void setData(ArrayList<TargetData> list) {
        // The list is held by reference, not copied; null is accepted and gives zero rows through
        // getCount.
        this.targetList = list;
        notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_target_search, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        TargetData target = targetList.get(position);
        holder.render(target);
        return convertView;
    }

    class ViewHolder {

        @Bind(R.id.tv_target_search_description)
        TextView tvTargetSearchDescription;
        @Bind(R.id.tv_target_search_time)
        TextView tvTargetSearchTime;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }

        private void render(TargetData target) {
            String description = target.title;
            // All three stamps go through TrophyUtil.timeStampToDate on every render, even though
            // the type shows either the range or recv_time.
            String startTime = TrophyUtil.timeStampToDate(target.start_date);
            String endTime = TrophyUtil.timeStampToDate(target.end_date);
            String recvTime = TrophyUtil.timeStampToDate(target.recv_time);
            tvTargetSearchDescription.setText(description);
            // For example, type "result" shows start and end joined by a hyphen after the range
            // label, and any other value shows only recv_time after the assignment label.
            if(type.equals("resolve")||type.equals("result")){
                tvTargetSearchTime.setText("起止时间:" + startTime + "-" + endTime);
            }else{
                tvTargetSearchTime.setText("分配时间:" + recvTime);

            }
        }
    }

}
