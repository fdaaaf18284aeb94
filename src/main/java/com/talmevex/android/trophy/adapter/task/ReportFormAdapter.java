/*
 * Shows the top-level report menu entries as rows, each with a name and an icon, and routes every
 * tap to a screen. Rows reuse their ViewHolder from the view tag, and render fills them from the
 * RoleMenu at that position. A tap opens a sub menu screen when the entry has children. Otherwise
 * it opens one of three native report screens for fixed paths, or the entry's url in the web view.
 * setData refills the constructor's list in place and then refreshes the rows.
 */
package com.talmevex.android.trophy.adapter.task;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.talmevex.android.trophy.R;
import com.talmevex.android.trophy.activities.WebViewActivity;
import com.talmevex.android.trophy.activities.task.ReportFormSubActivity;
import com.talmevex.android.trophy.activities.task.result.ClassFinishResultActivity;
import com.talmevex.android.trophy.activities.task.result.TestResultListActivity;
import com.talmevex.android.trophy.activities.task.target.TargetSearchActivity;
import com.talmevex.android.trophy.application.TrophyApplication;
import com.talmevex.android.trophy.model.task.RoleMenu;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ReportFormAdapter extends BaseAdapter {

    private Context mContext;

    private List<RoleMenu> mList;


    private static Map<String, Integer> menuMap = new HashMap<String, Integer>();


    private static Map<String, Integer> menuMap_press = new HashMap<String, Integer>();


    public static boolean allow;

    /**
     * The list object is kept as given, and setData later clears and refills this same object, so
     * the caller's list changes too and has to be mutable.
     */
    public ReportFormAdapter(Context context, List<RoleMenu> list) {
        super();
        mContext = context;
        mList = list;
    }

    /**
     * The clear always runs first, so a null or empty argument leaves zero rows; for example, with
     * 3 items, setData(null) gives a count of 0 and still refreshes the view.
     */
    public void setData(List<RoleMenu> list) {
        mList.clear();
        if (list != null && list.size() > 0) {
            mList.addAll(list);
        }
        this.notifyDataSetChanged();
    }


    @Override
    public int getCount() {
        // A null list counts as zero rows.
        return mList == null ? 0 : mList.size();
    }

    @Override
    public RoleMenu getItem(int position) {
        return mList == null ? null : mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {

            convertView = LayoutInflater.from(mContext).inflate(
                    R.layout.item_report_form, null);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);


        } else {
            viewHolder = (ViewHolder) convertView.getTag();

        }


        // The entry and its children are captured in final locals, so a tap acts on the entry this
        // row showed at its last bind, whatever the list holds later.
        final RoleMenu menu = mList.get(position);
        viewHolder.render(menu, convertView);
        final List<RoleMenu.MenuItem> childs = menu.childs;
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Children take priority over the url: an entry with any child opens the sub menu
                // screen with its name as title and the child list as an extra, whatever its url
                // is.
                if (childs.size() > 0) {
                    Intent intent = new Intent(mContext, ReportFormSubActivity.class);
                    intent.putExtra("title", menu.name);
                    intent.putExtra("menu", (Serializable) childs);
                    mContext.startActivity(intent);
                } else if (menu.url.equals("/test_report")) { //考试结果统计
                    Intent intent = new Intent(mContext, TestResultListActivity.class);
                    intent.putExtra("title", menu.name);
                    mContext.startActivity(intent);
                } else if (menu.url.equals("/class_report")) { //课程结束结果统计
                    Intent intent = new Intent(mContext, ClassFinishResultActivity.class);
                    intent.putExtra("title", menu.name);
                    mContext.startActivity(intent);
                } else if (menu.url.equals("/target_report")) { //目标结果统计
                    Intent intentTargetResult = new Intent(mContext, TargetSearchActivity.class);
                    intentTargetResult.putExtra("title", menu.name);
                    intentTargetResult.putExtra("type", "result");
                    mContext.startActivity(intentTargetResult);
                } else {
                    WebViewActivity.startActivityLoadUrl(mContext, menu.name, menu.url, "reportForm", true);
                }

            }
        });

        return convertView;
    }


    /**
     * Binds the two row widgets once for each inflated view through ButterKnife.
     */
    public class ViewHolder {
        @Bind(R.id.iv_report_form_icon)
        ImageView ivIcon;
        @Bind(R.id.tv_report_form_text)
        TextView tvText;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }

        public void render(RoleMenu menu, View view) {
            // Null and empty names both show as an empty string.
            tvText.setText(TextUtils.isEmpty(menu.name) ? "" : menu.name);// 名称

            // The icon is loaded only when menu.icon is neither null nor empty.
            if (menu.icon != null && !menu.icon.equals("")) {
                TrophyApplication.getInstance().getImageLoader().displayImage(menu.icon,ivIcon);
            }

        }

    }


}
