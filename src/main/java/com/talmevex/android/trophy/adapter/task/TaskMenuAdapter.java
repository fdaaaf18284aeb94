/*
 * Fills a grid of role menu entries, each a label with a top icon and a red badge, and sends a tap
 * to the screen for that entry's url. getView reuses cells through a ViewHolder in the tag and
 * stores the position in tag_first, which the click handler reads when tapped, so a recycled cell
 * opens its current entry. Badge visibility comes from counters in the application's shared
 * preferences. Icons come from two static url maps: the gray one applies to every entry, and the
 * coloured one is swapped in for allowed entries. Some taps clear a counter through MainActivity,
 * so for those the context must be that activity.
 */
package com.talmevex.android.trophy.adapter.task;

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
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.talmevex.android.trophy.R;
import com.talmevex.android.trophy.activities.MainActivity;
import com.talmevex.android.trophy.activities.task.ReportFormSubActivity;
import com.talmevex.android.trophy.activities.task.assign.AssignMainActivity;
import com.talmevex.android.trophy.activities.task.checkin.CheckInActivity;
import com.talmevex.android.trophy.activities.task.feedback.ReportListActivity;
import com.talmevex.android.trophy.activities.task.result.SubordinateSituationActivity;
import com.talmevex.android.trophy.activities.task.staff.StaffManagementActivity;
import com.talmevex.android.trophy.activities.task.target.TargetActivity;
import com.talmevex.android.trophy.activities.task.test.MyTestListActivity;
import com.talmevex.android.trophy.activities.task.xundian.ShopInspectionActivity;
import com.talmevex.android.trophy.application.TrophyApplication;
import com.talmevex.android.trophy.fragments.HomePageActivity;
import com.talmevex.android.trophy.model.task.RoleMenu;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TaskMenuAdapter extends BaseAdapter {
    private Context mContext;
    /**
     * Starts empty so setData works after the one-argument constructor. The two-argument
     * constructor keeps the caller's list object, which setData then clears and refills.
     */
    private List<RoleMenu> mList = new ArrayList<>();

    public TaskMenuAdapter(Context context) {
        mContext = context;
    }

    public TaskMenuAdapter(Context context, List<RoleMenu> list) {
        mContext = context;
        mList = list;
    }

    /**
     * Copies the entries into the held list; null or empty input leaves it empty. The grid is
     * notified in every case.
     */
    public void setData(List<RoleMenu> data) {
        mList.clear();
        if (data != null && data.size() > 0) {
            mList.addAll(data);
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
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_task_menu, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Render runs before the tag is set, which works because the click handler reads tag_first
        // only at tap time, not while render runs.
        holder.render(getItem(position), convertView);
        holder.mItem.setTag(R.id.tag_first, position);

        return convertView;
    }

    public class ViewHolder {

        @Bind(R.id.menu_icon)
        TextView mTextMenu;
        @Bind(R.id.grid_red_rel)
        RelativeLayout gridRedRel;
        /**
         * The whole cell view, kept so render can set its enabled state and click handler.
         */
        View mItem;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }

        /**
         * menu.url must be non-null, since equals is called on it directly below.
         */
        public void render(final RoleMenu menu, final View view) {

            // Hidden first because the cell may be recycled from an entry whose badge was shown.
            // Each check below can only turn it back on.
            gridRedRel.setVisibility(View.INVISIBLE);

            mItem = view;

            // Captured for the /checkin tap handler, which reads its first entry.
            final List<RoleMenu.MenuItem> childs = menu.childs;

            // A url with no menuMap entry, such as "/subordinate_status" or "/report_form", shows
            // no icon.
            Integer xll = menuMap.get(menu.url);
            Drawable drawable = xll == null ? null : mContext.getResources().getDrawable(xll);
            // setCompoundDrawables draws nothing for a drawable without bounds, so the drawable's
            // own minimum size is applied. A null drawable just clears the top icon.
            if (drawable != null) drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            mTextMenu.setCompoundDrawables(null, drawable, null, null);

            mTextMenu.setText(TextUtils.isEmpty(menu.name) ? "" : menu.name);

            if (menu.url.equals("/test") && TrophyApplication.getInstance().getmShared().getInt("test", 0) > 0) {
                gridRedRel.setVisibility(View.VISIBLE);
            }

            // Unlike the other badge checks, this one matches on the display name rather than the
            // url.
            if ("检查".equals(menu.name) && TrophyApplication.getInstance().getmShared().getInt("checklist", 0) > 0) {
                gridRedRel.setVisibility(View.VISIBLE);
            }

            // Example: target_resolve 2 and target_progress 0 give a count of 2, so the badge
            // shows; when both are 0 it stays hidden.
            if (menu.url.equals("/target")) {
                int target_resolve = TrophyApplication.getInstance().getmShared().getInt("target_resolve", 0);
                int target_progress = TrophyApplication.getInstance().getmShared().getInt("target_progress", 0);
                int count = target_resolve + target_progress;
                if (count > 0) {
                    gridRedRel.setVisibility(View.VISIBLE);
                }
            }

            if (menu.url.equals("/class_begin") && TrophyApplication.getInstance().getmShared().getInt("classes", 0) > 0) {
                gridRedRel.setVisibility(View.VISIBLE);
            }

            // Allowed entries are enabled and get the coloured icon and real navigation. Other
            // entries keep the gray icon, and a tap only shows a toast.
            if (menu.allow) {

                mItem.setEnabled(true);

                // Each url listed here swaps to its pressed icon. A url not listed keeps the gray
                // icon set above.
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
                } else if ("/class_begin".equals(menu.url)) {
                    setPressBg(menu);
                }

                mItem.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Reads the position from the tapped view's tag rather than the captured
                        // menu, so a recycled cell follows the position getView stored last.
                        int index = Integer.parseInt(v.getTag(R.id.tag_first).toString());
                        RoleMenu child = getItem(index);
                        if (child != null) {
                            if ("/test".equals(child.url)) {
                                int test_count = TrophyApplication.getInstance().getmShared().getInt("test", 0);
                                // The counter is cleared through MainActivity only when it is
                                // positive, but the badge is hidden either way.
                                if (test_count > 0) {
                                    ((MainActivity) mContext).clearRed("test", "true");
                                }
                                Intent intent = new Intent(mContext, MyTestListActivity.class);
                                intent.putExtra("title", child.name);
                                mContext.startActivity(intent);
                                gridRedRel.setVisibility(View.INVISIBLE);
                            } else if ("/checklist".equals(child.url)) {
                                Intent intent = new Intent(mContext, ShopInspectionActivity.class);
                                intent.putExtra("title", child.name);
                                mContext.startActivity(intent);
                                gridRedRel.setVisibility(View.INVISIBLE);
                            } else if ("/subordinate_status".equals(child.url)) {
                                SubordinateSituationActivity.startActivityWithParams(mContext);
                            } else if ("/report_form".equals(child.url)) {
                                Intent intent = new Intent(mContext, ReportFormSubActivity.class);
                                intent.putExtra("title", child.name);
                                // The cast needs the child list's runtime type to be Serializable,
                                // or it throws. The opened screen receives this entry's sub-menu
                                // entries.
                                intent.putExtra("menu", (Serializable) child.childs);
                                mContext.startActivity(intent);
                            } else if ("/assignment_course".equals(child.url)) {
                                Intent intent = new Intent(mContext, AssignMainActivity.class);
                                intent.putExtra("title", child.name);
                                mContext.startActivity(intent);
                            } else if ("/management_list".equals(child.url)) {
                                Intent intent = new Intent(mContext, StaffManagementActivity.class);
                                intent.putExtra("title", child.name);
                                mContext.startActivity(intent);
                            } else if ("/checkin".equals(child.url)) {
                                // Stores the first sub-entry's permission in the static allow flag
                                // before opening check-in, so childs must be non-empty here.
                                allow = childs.get(0).allow;
                                Intent intent = new Intent(mContext, CheckInActivity.class);
                                intent.putExtra("title", child.name);
                                mContext.startActivity(intent);
                            } else if ("/iwantreport".equals(child.url)) {
                                Intent intent = new Intent(mContext, ReportListActivity.class);
                                intent.putExtra("title", child.name);
                                mContext.startActivity(intent);
                            } else if ("/target".equals(child.url)) {
                                //目标
                                Intent intent = new Intent(mContext, TargetActivity.class);
                                intent.putExtra("title", child.name);
                                intent.putExtra("menu", (Serializable) child.childs);
                                mContext.startActivity(intent);
                            } else if ("/class_begin".equals(child.url)) {
                                //课程
                                int course = TrophyApplication.getInstance().getmShared().getInt("classes", 0);
                                // Clears the class counter through MainActivity only when the
                                // "classes" preference is positive. The badge is then hidden and
                                // the course home screen opens either way.
                                if (course > 0) {
                                    ((MainActivity) mContext).clearRed("class", "true");
                                }
                                gridRedRel.setVisibility(View.INVISIBLE);
                                Intent intent = new Intent(mContext, HomePageActivity.class);
                                intent.putExtra("title", child.name);
                                mContext.startActivity(intent);
                            }
                        }

                    }
                });

            } else {

                // The tap shows only the no-permission toast; no screen opens.
                mItem.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Toast.makeText(mContext, "您暂无权限使用此功能", Toast.LENGTH_SHORT).show();
                    }
                });

            }


        }

        /**
         * Replaces the top icon with the coloured variant for the url, bounded the same way as the
         * gray icon in render.
         */
        private void setPressBg(RoleMenu menu) {
            // A url with no menuMap_press entry, as with "/subordinate_status" and "/report_form",
            // which call this too, shows no icon.
            Integer xll_press = menuMap_press.get(menu.url);
            Drawable drawable_press = xll_press == null ? null : mContext.getResources().getDrawable(xll_press);
            if (drawable_press != null) drawable_press.setBounds(0, 0, drawable_press.getMinimumWidth(), drawable_press.getMinimumHeight());
            mTextMenu.setCompoundDrawables(null, drawable_press, null, null);
        }
    }

    /**
     * Maps a url to its gray icon, which is applied to every entry before permission is
     * considered. The map is static, so all adapters share it.
     */
    private static Map<String, Integer> menuMap = new HashMap<>();
    /**
     * Maps a url to its coloured icon, which setPressBg uses for allowed entries. Both maps hold
     * the same eight urls.
     */
    private static Map<String, Integer> menuMap_press = new HashMap<>();

    static {
        menuMap.put("/test", R.mipmap.ic_test_gary);
        menuMap.put("/checklist", R.mipmap.ic_xudian_un);
        menuMap.put("/target", R.mipmap.ic_target_gary);
        menuMap.put("/checkin", R.mipmap.ic_qiandao_gary);
        menuMap.put("/iwantreport", R.mipmap.ic_comment_gary);
        menuMap.put("/management_list", R.mipmap.ic_person_gary);
        menuMap.put("/assignment_course", R.mipmap.ic_assign_gary);
        menuMap.put("/class_begin", R.mipmap.ic_class_un);
        menuMap_press.put("/test", R.mipmap.ic_test);
        menuMap_press.put("/checklist", R.mipmap.ic_xudian);
        menuMap_press.put("/target", R.mipmap.ic_target);
        menuMap_press.put("/checkin", R.mipmap.ic_qiandao);
        menuMap_press.put("/iwantreport", R.mipmap.ic_comment);
        menuMap_press.put("/management_list", R.mipmap.ic_person);
        menuMap_press.put("/assignment_course", R.mipmap.ic_assign);
        menuMap_press.put("/class_begin", R.mipmap.ic_class);
    }

    /**
     * Static, so it is shared across all instances. In this class it is written only by the
     * /checkin tap, from the first sub-entry's allow value.
     */
    public static boolean allow = false;


}
