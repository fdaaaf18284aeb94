/*
 * Shows the child entries of one report menu as rows and routes taps by url. It uses the same row
 * layout, holder pattern and in-place setData as the top-level report adapter, but its items are
 * RoleMenu.MenuItem and cannot nest further. A url that starts with the http or https scheme opens
 * in the web view. Three fixed paths open native report screens.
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
import com.talmevex.android.trophy.activities.task.result.ClassFinishResultActivity;
import com.talmevex.android.trophy.activities.task.result.TestResultListActivity;
import com.talmevex.android.trophy.activities.task.target.TargetSearchActivity;
import com.talmevex.android.trophy.application.TrophyApplication;
import com.talmevex.android.trophy.model.task.RoleMenu;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ReportFormSubAdapter extends BaseAdapter {

    private Context mContext;

    private List<RoleMenu.MenuItem> mList;

    private static Map<String, Integer> menuMap = new HashMap<String, Integer>();


    private static Map<String, Integer> menuMap_press = new HashMap<String, Integer>();



    public static boolean allow;

    /**
     * Keeps the given list object itself, which setData later clears and refills in place.
     */
    public ReportFormSubAdapter(Context context, List<RoleMenu.MenuItem> list) {
        super();
        mContext = context;
        mList = list;
    }

    /**
     * The list is emptied first, then a non-empty argument is copied in; null or an empty list
     * leaves zero rows, and the view is refreshed in either case.
     */
    public void setData(List<RoleMenu.MenuItem> list) {
        mList.clear();
        if (list != null && list.size() > 0) {
            mList.addAll(list);
        }
        this.notifyDataSetChanged();
    }


    @Override
    public int getCount() {
        // A null list reports zero rows.
        return mList == null ? 0 : mList.size();
    }

    @Override
    public RoleMenu.MenuItem getItem(int position) {
        return mList == null ? null : mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // Only new rows inflate the layout and bind a holder; recycled rows reuse the holder from
        // their tag.
        if (convertView == null) {

            convertView = LayoutInflater.from(mContext).inflate(
                    R.layout.item_report_form, null);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);


        } else {
            viewHolder = (ViewHolder) convertView.getTag();

        }

        // The item is held in a final local, so the listener acts on the entry this row showed at
        // its last bind.
        final RoleMenu.MenuItem menu = mList.get(position);

        viewHolder.render(menu, convertView);

        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Only urls starting with "http:" or "https:" open the web view; unmatched
                // relative paths do nothing on tap.
                if (menu.url.startsWith("http:") || menu.url.startsWith("https:")) {
                    WebViewActivity.startActivityLoadUrl(mContext, menu.name, menu.url, "reportForm", true);
                } else if (menu.url.equals("/test_report")) { //考试结果统计
                    Intent intent = new Intent(mContext, TestResultListActivity.class);
                    intent.putExtra("title", menu.name);
                    mContext.startActivity(intent);
                } else if (menu.url.equals("/class_report")) { //课程结束结果统计
                    Intent intent = new Intent(mContext, ClassFinishResultActivity.class);
                    intent.putExtra("title", menu.name);
                    mContext.startActivity(intent);
                } else if (menu.url.equals("/target_report")) { //目标结果统计
                    // Unlike the other two native screens, the target screen also receives a type
                    // extra with the value result.
                    Intent intentTargetResult = new Intent(mContext, TargetSearchActivity.class);
                    intentTargetResult.putExtra("title", menu.name);
                    intentTargetResult.putExtra("type", "result");
                    mContext.startActivity(intentTargetResult);
                }
            }
        });

        return convertView;
    }

    /**
     * Binds the two widgets of the shared report row layout through ButterKnife.
     */
    public class ViewHolder {
        @Bind(R.id.iv_report_form_icon)
        ImageView ivIcon;
        @Bind(R.id.tv_report_form_text)
        TextView tvText;


        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }

        public void render(RoleMenu.MenuItem menu, View view) {
            // Null and empty names both show as an empty string.
            tvText.setText(TextUtils.isEmpty(menu.name) ? "" : menu.name);// 名称

            // The icon load runs only when the item has a non-empty icon.
            if (menu.icon != null && !menu.icon.equals("")) {
                TrophyApplication.getInstance().getImageLoader().displayImage(menu.icon,ivIcon);
            }

        }

    }


}
