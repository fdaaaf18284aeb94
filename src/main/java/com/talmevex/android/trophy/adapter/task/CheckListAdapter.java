/*
 * Shows a list of checklists, one row each, with a name, an optional date and an icon. getView
 * reuses recycled rows through the holder stored as the view's tag, and the holder's render then
 * fills the row. The isDone flag, fixed at construction, works with each item's time_type, freq
 * and status to decide which icon a row gets.
 */
package com.talmevex.android.trophy.adapter.task;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.talmevex.android.trophy.R;
import com.talmevex.android.trophy.model.task.CheckList;
import com.talmevex.android.trophy.utils.DateUtil;

import java.util.Date;
import java.util.List;

public class CheckListAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    private List<CheckList> data;
    private Context mContext;
    /**
     * When true, every periodic row gets the plain icon whatever its status; when false, status
     * chooses between the plain and the dotted variant.
     */
    private boolean isDone;

    public CheckListAdapter(Context context, List<CheckList> data, boolean isDone) {
        this.mContext = context;
        this.inflater = LayoutInflater.from(context);
        this.data = data;
        this.isDone = isDone;
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public CheckList getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CheckListViewHolder checkListViewHolder;
        // A null convertView means there is no row to recycle, so one is inflated and its holder
        // stored as the tag. Otherwise the tag already holds the holder bound to that view.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_checklist_list, parent, false);
            checkListViewHolder = new CheckListViewHolder(convertView);
            convertView.setTag(checkListViewHolder);
        } else {
            checkListViewHolder = (CheckListViewHolder) convertView.getTag();
        }

        CheckList checkList = data.get(position);
        // render must set everything it shows, because a recycled row still carries the previous
        // item's values.
        checkListViewHolder.render(mContext, checkList, isDone);
        return convertView;
    }

    static class CheckListViewHolder {
        @Bind(R.id.checklist_title)
        TextView checklistTitle;
        @Bind(R.id.checklist_date)
        TextView checklistDate;
        @Bind(R.id.icon)
        ImageView icon;

        CheckListViewHolder(View view) {
            ButterKnife.bind(this, view);
        }

        private void render(Context mContext, CheckList checkList, boolean isDone) {
            checklistTitle.setText(checkList.name);
            // Clears any date left from a recycled row before the branch below decides what to
            // show.
            checklistDate.setText("");

            // time_type 1 shows a date and a fixed icon; any other value hides the date and picks
            // the icon from freq.
            if (checkList.time_type == 1) { //表示 日期
                checklistDate.setVisibility(View.VISIBLE);
                // last_check_time is in seconds and 0 gives empty text. For example, 86400 becomes
                // 86400000 ms and is formatted as a yyyy-MM-dd date after the label; the L suffix
                // makes the multiplication long.
                checklistDate.setText(checkList.last_check_time == 0 ? "" :
                        "截止日期：" + DateUtil.format(new Date(checkList.last_check_time * 1000L), "yyyy-MM-dd"));
                icon.setImageDrawable(mContext.getResources().getDrawable(R.mipmap.jc_blue));
            } else {
                checklistDate.setVisibility(View.GONE);

                // freq values other than 0, 1 and 2 set no icon in either branch.
                if (isDone) {  //完成
                    if (checkList.freq == 0) {//日计划
                        icon.setImageDrawable(mContext.getResources().getDrawable(R.mipmap.ri_blue));
                    } else if (checkList.freq == 1) {//周计划
                        icon.setImageDrawable(mContext.getResources().getDrawable(R.mipmap.zhou_blue));
                    } else if (checkList.freq == 2) {//月计划
                        icon.setImageDrawable(mContext.getResources().getDrawable(R.mipmap.yue_blue));
                    }
                } else { //未完成
                    // Only status 0 gets the dotted icon; every other status gets the same plain
                    // icon as the done list.
                    if (checkList.status == 0) { //表示未完成
                        if (checkList.freq == 0) {//日计划
                            icon.setImageDrawable(mContext.getResources().getDrawable(R.mipmap.ri_blue_dian));
                        } else if (checkList.freq == 1) {//周计划
                            icon.setImageDrawable(mContext.getResources().getDrawable(R.mipmap.zhou_blue_dian));
                        } else if (checkList.freq == 2) {//月计划
                            icon.setImageDrawable(mContext.getResources().getDrawable(R.mipmap.yue_blue_dian));
                        }
                    } else { //表示 已完成
                        if (checkList.freq == 0) {//日计划
                            icon.setImageDrawable(mContext.getResources().getDrawable(R.mipmap.ri_blue));
                        } else if (checkList.freq == 1) {//周计划
                            icon.setImageDrawable(mContext.getResources().getDrawable(R.mipmap.zhou_blue));
                        } else if (checkList.freq == 2) {//月计划
                            icon.setImageDrawable(mContext.getResources().getDrawable(R.mipmap.yue_blue));
                        }
                    }
                }
            }
        }
    }

}
