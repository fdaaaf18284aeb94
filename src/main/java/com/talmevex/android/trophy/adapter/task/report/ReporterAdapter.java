/*
 * Lists people who can receive a report, one row per ReportDetailResult.ToReporter, with avatar,
 * name, job, department and a checkbox for choosing them. Selection is kept in two places. One is
 * each account's isChecked flag. The other is mCheckedMap, whose keys and values are both
 * node_job_customer_link_id, so it works as a set of chosen ids that callers read through
 * getCheckedMap. The type string switches modes: "detail" hides the checkbox and ignores row
 * clicks, "draft" rebuilds the map from the flags as rows are drawn, and other values take
 * selection from the map whenever it is non-empty.
 */
package com.talmevex.android.trophy.adapter.task.report;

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
import com.talmevex.android.trophy.model.task.report.ReportDetailResult;
import com.talmevex.android.trophy.utils.YzLog;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ReporterAdapter extends BaseAdapter {
    private Context context;
    private List<ReportDetailResult.ToReporter> finisherList;
    private List<String> mSelected;
    private String type;
    private DisplayImageOptions options;
    /**
     * getCheckedMap hands out this same map, so a caller sees later clicks, and its own changes
     * affect which rows show as checked.
     */
    private Map<Integer, Integer> mCheckedMap = new HashMap<Integer, Integer>();

    public ReporterAdapter(Context context, List<ReportDetailResult.ToReporter> finisherList, String type) {
        this.context = context;
        this.finisherList = finisherList;
        this.type = type;
        options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.mipmap.touxiang) //设置图片在下载期间显示的图片
                .showImageForEmptyUri(R.mipmap.touxiang)//设置图片Uri为空或是错误的时候显示的图片
                .showImageOnFail(R.mipmap.touxiang)  //设置图片加载/解码过程中错误时候显示的图片
                .cacheInMemory(true)//设置下载的图片是否缓存在内存中
                .cacheOnDisk(true)//设置下载的图片是否缓存在SDCARD中
                .considerExifParams(true) //是否考虑JPEG图像EXIF参数（旋转，翻转）
                .displayer(new RoundedBitmapDisplayer(100))//是否设置为圆角，弧度为多少
                .build();//构建完成
    }

    public Map<Integer, Integer> getCheckedMap() {

        return mCheckedMap;
    }

    @Override
    public int getCount() {
        return finisherList == null ? 0 : finisherList.size();
    }

    @Override
    public Object getItem(int position) {
        return finisherList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Swaps list and mode together and redraws. The checked map is kept, so outside draft mode,
     * ids chosen earlier still show as checked when the same accounts come back.
     */
    public void setData(List<ReportDetailResult.ToReporter> finisherList, String type) {
        this.finisherList = finisherList;
        this.type = type;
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

        final ReportDetailResult.ToReporter account = finisherList.get(position);
        holder.render(account);
        final ViewHolder holder1 = holder;

        holder.cbTargetSet.setTag(position);
        YzLog.e("aaaaaaatype", type + " mCheckedMap=" + mCheckedMap.size());
        // In draft mode the account's flag wins. Each drawn row puts its id into the map or takes
        // it out, so the map ends up matching the flags of the rows drawn so far.
        if (type.equals("draft")) {
            if (account.isChecked) {
                mCheckedMap.put(account.node_job_customer_link_id, account.node_job_customer_link_id);
            } else {
                mCheckedMap.remove(account.node_job_customer_link_id);
            }
        }

        // The body repeats the same membership test once per map entry, so it acts as a single
        // check when the map is non-empty. With an empty map it never runs, and the flag already
        // on the account stays. Example: a map holding only 7 gives the row with id 7 a ticked box
        // and isChecked true, and every other row false.
        for (int i = 0; i < mCheckedMap.size(); i++) {
            if (mCheckedMap.containsValue(account.node_job_customer_link_id)) {
                holder.cbTargetSet.setChecked(true);
                account.isChecked = true;
            } else {
                holder.cbTargetSet.setChecked(false);
                account.isChecked = false;
            }
        }
        // Applies the final flag to the box, which also covers the empty-map case that the loop
        // skips.
        if (account.isChecked) {
            holder.cbTargetSet.setChecked(true);
        } else {
            holder.cbTargetSet.setChecked(false);
        }
        // Listeners are set on every call so that a recycled row acts on its current account. A
        // CheckBox has already flipped its state when onClick runs, so this handler copies the new
        // state into the flag and the map.
        holder.cbTargetSet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (holder1.cbTargetSet.isChecked()) {
                    holder1.cbTargetSet.setChecked(true);
                    account.isChecked = true;
                    mCheckedMap.put(account.node_job_customer_link_id, account.node_job_customer_link_id);
                } else {
                    holder1.cbTargetSet.setChecked(false);
                    account.isChecked = false;
                    mCheckedMap.remove(account.node_job_customer_link_id);
                }
            }
        });
        // Clicking the row toggles the checkbox
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (type.equals("detail")) {
                    return;
                }
                // A row click does not toggle the box itself, so the test is inverted. An unticked
                // box becomes ticked and its id is added; a ticked box is cleared and its id
                // removed.
                if (!holder1.cbTargetSet.isChecked()) {
                    holder1.cbTargetSet.setChecked(true);
                    account.isChecked = true;
                    mCheckedMap.put(account.node_job_customer_link_id, account.node_job_customer_link_id);
                } else {
                    holder1.cbTargetSet.setChecked(false);
                    account.isChecked = false;
                    mCheckedMap.remove(account.node_job_customer_link_id);
                }
            }
        });

        return convertView;
    }

    /**
     * Not static, so render can read the adapter's type, context and image options.
     */
    class ViewHolder {
        @Bind(R.id.cb_target_set)
        CheckBox cbTargetSet;
        @Bind(R.id.iv_target_set_finisher_icon)
        ImageView ivTargetSetFinisherIcon;     //头像
        @Bind(R.id.tv_target_set_finisher_name)
        TextView ivTargetSetFinisherName;      //姓名
        @Bind(R.id.tv_target_set_finisher_job)
        TextView tvTargetSetFinisherJob;       //职位
        @Bind(R.id.tv_target_set_finisher_department)
        TextView tvTargetSetFinisherDepartment;//部门
        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
        private void render(ReportDetailResult.ToReporter account) {

            if (type.equals("detail")) {
                cbTargetSet.setVisibility(View.GONE);
            } else {
                cbTargetSet.setVisibility(View.VISIBLE);
            }

            if (!TextUtils.isEmpty(account.avatar)) {
                TrophyApplication.getInstance().getImageLoader().displayImage(account.avatar, ivTargetSetFinisherIcon, options);
            } else {
                // Cancelling any pending load stops an avatar requested earlier for a recycled row
                // from replacing the default picture afterwards.
                TrophyApplication.getInstance().getImageLoader().cancelDisplayTask(ivTargetSetFinisherIcon);
                ivTargetSetFinisherIcon.setImageDrawable(context.getResources().getDrawable(R.mipmap.userpic));
            }
            // Empty or null fields fall back to a placeholder name or blank text, so a recycled
            // row never keeps an earlier account's values.
            ivTargetSetFinisherName.setText(TextUtils.isEmpty(account.customer_name) ? "暂未设置" : account.customer_name);
            tvTargetSetFinisherDepartment.setText(TextUtils.isEmpty(account.node_name) ? "" : account.node_name);
            tvTargetSetFinisherJob.setText(TextUtils.isEmpty(account.job_name) ? "" : account.job_name);
        }
    }

}
