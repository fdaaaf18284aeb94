/*
 * Shows a list of CheckList entries and recycles row views through a CheckListViewHolder kept in
 * each view's tag. getView inflates a row only when no view is offered for reuse, then render
 * fills in the title and either a date or an icon. Which one appears depends on auto_dispatch, on
 * the isDone flag fixed at construction, and on the entry's status and freq.
 */
package com.talmevex.android.trophy.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.talmevex.android.api.model.CheckList;
import com.talmevex.android.trophy.R;
import com.talmevex.android.trophy.utils.DateUtil;

import java.util.Date;
import java.util.List;

public class CheckListAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    /**
     * Kept as given, not copied, so getCount and getItem follow later changes to the caller's
     * list; the list must not be null.
     */
    private List<CheckList> data;
    private boolean isDone;
    private Context mContext;

    public CheckListAdapter(Context context, List<CheckList> list, boolean isDone) {
        mContext = context;
        inflater = LayoutInflater.from(context);
        data = list;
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
        if (convertView == null) {
            // Inflating with parent and false takes the parent's layout parameters without
            // attaching the view, which the list then adds itself.
            convertView = inflater.inflate(R.layout.item_checklist_list, parent, false);
            checkListViewHolder = new CheckListViewHolder(convertView);
            convertView.setTag(checkListViewHolder);
        } else {
            checkListViewHolder = (CheckListViewHolder) convertView.getTag();
        }
        CheckList checkList = data.get(position);
        checkListViewHolder.render(mContext, checkList, isDone);
        return convertView;
    }


    static class CheckListViewHolder {
        @InjectView(R.id.checklist_title)
        TextView checklistTitle;
        @InjectView(R.id.checklist_date)
        TextView checklistDate;
        @InjectView(R.id.icon)
        ImageView icon;

        CheckListViewHolder(View view) {
            ButterKnife.inject(this, view);
        }


        /**
         * The date is cleared first, so a recycled row never keeps the text of its earlier entry;
         * the icon is set only when auto_dispatch is not 1 and freq is 0, 1 or 2.
         */
        private void render(Context mContext, CheckList checkList, boolean isDone) {
            checklistTitle.setText(checkList.name);
            checklistDate.setText("");
            // Auto-dispatched entries show a deadline only while the list is not done;
            // last_check_time is read as seconds, so 1700 becomes 1700000 ms for Date, and 0 shows
            // an empty string.
            if (checkList.auto_dispatch == 1) {
                if (!isDone)
                    checklistDate.setText(checkList.last_check_time == 0 ? "" : "截止日期：" + DateUtil.format(new Date(checkList.last_check_time * 1000), "yyyy-MM-dd"));
            } else {
                // For other entries, a done list or a status other than 0 uses the plain icon for
                // its freq, while an open entry with status 0 uses the _dian variant; freq 0, 1
                // and 2 each select one of three icons.
                if (isDone) {
                    if (checkList.freq == 0) {
                        icon.setImageDrawable(mContext.getResources().getDrawable(R.mipmap.ri_blue));
                    } else if (checkList.freq == 1) {
                        icon.setImageDrawable(mContext.getResources().getDrawable(R.mipmap.zhou_blue));
                    } else if (checkList.freq == 2) {
                        icon.setImageDrawable(mContext.getResources().getDrawable(R.mipmap.yue_blue));
                    }
                } else {
                    if (checkList.status == 0) {
                        if (checkList.freq == 0) {
                            icon.setImageDrawable(mContext.getResources().getDrawable(R.mipmap.ri_blue_dian));
                        } else if (checkList.freq == 1) {
                            icon.setImageDrawable(mContext.getResources().getDrawable(R.mipmap.zhou_blue_dian));
                        } else if (checkList.freq == 2) {
                            icon.setImageDrawable(mContext.getResources().getDrawable(R.mipmap.yue_blue_dian));
                        }
                    } else {
                        if (checkList.freq == 0) {
                            icon.setImageDrawable(mContext.getResources().getDrawable(R.mipmap.ri_blue));
                        } else if (checkList.freq == 1) {
                            icon.setImageDrawable(mContext.getResources().getDrawable(R.mipmap.zhou_blue));
                        } else if (checkList.freq == 2) {
                            icon.setImageDrawable(mContext.getResources().getDrawable(R.mipmap.yue_blue));
                        }
                    }
                }

            }
        }
    }

}
