/*
 * Shows a user's role menus as grid cells. Each cell gets an icon chosen by the menu's url, a
 * name, and a click action that opens the matching screen. Two static maps link each known url to
 * a grey icon and to a coloured icon. render shows the grey one first and swaps in the coloured
 * one only when the menu is allowed. getView stores the position in the cell's tag after render,
 * and the click listener reads it back at click time. Because of this, a recycled cell opens the
 * menu it currently shows.
 */
package com.talmevex.android.trophy.adapters;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.talmevex.android.api.model.RoleMenu;
import com.talmevex.android.trophy.R;
import com.talmevex.android.trophy.activities.AssignCourseActivity;
import com.talmevex.android.trophy.activities.CheckInActivity;
import com.talmevex.android.trophy.activities.ContactListActivity;
import com.talmevex.android.trophy.activities.MyCheckListActivity;
import com.talmevex.android.trophy.activities.MyTestListActivity;
import com.talmevex.android.trophy.activities.ReportActivity;
import com.talmevex.android.trophy.activities.StaffManagementActivity;
import com.talmevex.android.trophy.activities.SubordinateSituationActivity;
import com.talmevex.android.trophy.activities.WebViewActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TaskMenuAdapter extends BaseAdapter {

    private Context mContext;
    private List<RoleMenu> mList = new ArrayList<RoleMenu>();
    /**
     * Holds the grey icons, keyed by url. Both maps are filled once in the static block and shared
     * by all instances.
     */
    private static Map<String, Integer> menuMap = new HashMap<String, Integer>();
    private static Map<String, Integer> menuMap_press = new HashMap<String, Integer>();
    /**
     * Holds the allow flag of the check-in menu's first child. It is written just before the
     * check-in screen starts.
     */
    public static boolean allow;

    static {
        menuMap.put("/test", R.mipmap.ic_test_gary);
        menuMap.put("/checklist", R.mipmap.ic_check_gary);
        menuMap.put("/report_form", R.mipmap.ic_report_gary);
        menuMap.put("/target", R.mipmap.ic_target_gary);
        menuMap.put("/checkin", R.mipmap.ic_qiandao_gary);
        menuMap.put("/iwantreport", R.mipmap.ic_comment_gary);
        menuMap.put("/management_list", R.mipmap.ic_person_gary);
        menuMap.put("/assignment_course", R.mipmap.ic_assign_gary);
        menuMap.put("/subordinate_status", R.mipmap.ic_result_gary);

        menuMap_press.put("/test", R.mipmap.ic_test);
        menuMap_press.put("/checklist", R.mipmap.ic_check);
        menuMap_press.put("/report_form", R.mipmap.ic_report);
        menuMap_press.put("/target", R.mipmap.ic_target);
        menuMap_press.put("/checkin", R.mipmap.ic_qiandao);
        menuMap_press.put("/iwantreport", R.mipmap.ic_comment);
        menuMap_press.put("/management_list", R.mipmap.ic_person);
        menuMap_press.put("/assignment_course", R.mipmap.ic_assign);
        menuMap_press.put("/subordinate_status", R.mipmap.ic_result);

    }

    public TaskMenuAdapter(Context context) {
        mContext = context;
    }

    /**
     * Keeps the given list itself. Unlike the default empty list, a null list passed here makes
     * setData fail on clear.
     */
    public TaskMenuAdapter(Context context, List<RoleMenu> mList) {
        mContext = context;
        this.mList = mList;
    }

    /**
     * Copies the items into the adapter's own list, so later changes to the caller's list do not
     * alter what is shown. A null or empty list leaves the grid empty.
     */
    public void setData(List<RoleMenu> list) {
        mList.clear();
        if (list != null && list.size() > 0) {
            mList.addAll(list);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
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
        ViewHolder holder;
        if (convertView == null) {
            // No parent is passed to inflate, so the cell is built without the grid's layout
            // parameters.
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_task_menu, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.render(getItem(position), convertView);
        // Must follow render, because render sets mItem to this cell. The tag carries the current
        // position, which the click listener reads.
        holder.mItem.setTag(R.id.tag_first, position);
        return convertView;
    }

    public class ViewHolder {

        @InjectView(R.id.menu_icon)
        TextView mTextMenu;
        @InjectView(R.id.grid_red_rel)
        RelativeLayout gridRedRel;

        View mItem;

        ViewHolder(View view) {
            ButterKnife.inject(this, view);
        }

        /**
         * Runs on every bind, so each call resets the marker, the icon, the text, the enabled
         * state and the listener for the menu now in this cell.
         */
        public void render(final RoleMenu menu, View view) {
            // Hides the marker on each bind, so a recycled cell does not keep one from an earlier
            // menu.
            gridRedRel.setVisibility(View.INVISIBLE);
            mItem = view;
            final List<RoleMenu.MenuItem> childs = menu.childs;
            // The url must be one of the nine keys in menuMap. The grey icon is applied first and
            // stays for menus that are not allowed.
            int iconResId = menuMap.get(menu.url);
            Drawable drawable = mContext.getResources().getDrawable(iconResId);
            // Compound drawables need explicit bounds. These use the drawable's minimum size, and
            // top placement puts the icon above the text.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            mTextMenu.setCompoundDrawables(null, drawable, null, null);
            mTextMenu.setText(TextUtils.isEmpty(menu.name) ? "" : menu.name);

            // An allowed menu is enabled, shows its coloured icon and gets a new click listener. A
            // menu that is not allowed is only disabled.
            if (menu.allow) {
                mItem.setEnabled(true);
                if ("/test".equals(menu.url)) {
                    setPressBg(menu);
                } else if ("/checklist".equals(menu.url)) {
                    setPressBg(menu);
                } else if ("/subordinate_status".equals(menu.url)) {
                    setPressBg(menu);
                } else if ("/report_form".equals(menu.url)) {
                    setPressBg(menu);
                } else if ("/assignment_course".equals(menu.url)) {
                    setPressBg(menu);
                } else if ("/management_list".equals(menu.url)) {
                    setPressBg(menu);
                } else if ("/checkin".equals(menu.url)) {
                    setPressBg(menu);
                } else if ("/iwantreport".equals(menu.url)) {
                    setPressBg(menu);
                } else if ("/target".equals(menu.url)) {
                    setPressBg(menu);
                }
                mItem.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // The position comes from the tag set in getView, and the menu is looked
                        // up again, so the current item decides the screen. For example, a cell
                        // tagged 2 opens whatever menu now sits at index 2.
                        int position = Integer.parseInt(v.getTag(R.id.tag_first).toString());
                        RoleMenu menu = getItem(position);
                        if (menu != null) {
                            if ("/test".equals(menu.url)) {
                                mContext.startActivity(new Intent(mContext, MyTestListActivity.class));
                            } else if ("/checklist".equals(menu.url)) {
                                mContext.startActivity(new Intent(mContext, MyCheckListActivity.class));
                            } else if ("/subordinate_status".equals(menu.url)) {
                                SubordinateSituationActivity.startActivityWithParams(mContext);
                            } else if ("/report_form".equals(menu.url)) {
                                WebViewActivity.startActivityLoadUrl(mContext, "报表", "http://develop.appserver.example:80/app/report",
                                        true);
                            } else if ("/assignment_course".equals(menu.url)) {
                                AssignCourseActivity.startActivityWithParams(mContext);
                            } else if ("/management_list".equals(menu.url)) {
                                StaffManagementActivity.startActivity(mContext);
                            } else if ("/checkin".equals(menu.url)) {
                                // Uses the childs list captured when this cell was last rendered.
                                // The allow flag of its first entry is stored in the static field
                                // before the activity is started.
                                allow = childs.get(0).allow;
                                CheckInActivity.startActivity(mContext);
                            } else if ("/iwantreport".equals(menu.url)) {
                                ReportActivity.startActivity(mContext);
                            } else if ("/target".equals(menu.url)) {
                                WebViewActivity.startActivityLoadUrl(mContext, "目标", "http://develop.appserver.example:8002/nodev",
                                        true);
                            } else {
                                // Handles any url that matches none of the listed ones.
                                ContactListActivity.startActivityWithType(mContext);
                            }
                        }
                    }
                });
            } else {
                mItem.setEnabled(false);
            }
        }

        /**
         * Replaces the grey icon with the coloured icon for the same url, for example ic_test_gary
         * becomes ic_test for "/test". The bounds are set the same way as in render.
         */
        private void setPressBg(RoleMenu menu) {
            int iconResId_press = menuMap_press.get(menu.url);
            Drawable drawable_press = mContext.getResources().getDrawable(iconResId_press);
            drawable_press.setBounds(0, 0, drawable_press.getMinimumWidth(), drawable_press.getMinimumHeight());
            mTextMenu.setCompoundDrawables(null, drawable_press, null, null);
        }
    }

}
