/*
 * Feeds a list view with report entries, one row per ReportList, from a list that setData can swap
 * out. getView inflates item_report_list only for a fresh row, keeps a ViewHolder in the row's
 * tag, and has the holder fill in reporter, text, time and icon. The type string fixed at
 * construction chooses the mode. "nodraft" shows a server timestamp with a read or unread mail
 * icon, and any other value is treated as a locally cached draft.
 */
package com.talmevex.android.trophy.adapter.task.report;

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
import com.talmevex.android.trophy.model.task.report.ReportList;
import com.talmevex.android.trophy.utils.TrophyUtil;

import java.util.List;

public class ReportListAdapter extends BaseAdapter {
    private Context context;
    private List<ReportList> reportLists;
    private String type;

    public ReportListAdapter(Context context, List<ReportList> reportLists,String type){
        this.context = context;
        this.reportLists = reportLists;
        this.type = type;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so no rows are drawn instead of failing.
        return reportLists == null ? 0:reportLists.size();
    }

    @Override
    public Object getItem(int i) {
        return reportLists == null ? 0:reportLists.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    /**
     * Replaces the backing list and redraws; passing null empties the list.
     */
    public void setData(List<ReportList> reportLists){
        this.reportLists = reportLists;
        notifyDataSetChanged();
    }

    @Override
    public View getView(int i, View convertView, ViewGroup viewGroup) {
        ViewHolder viewHolder ;
        // A recycled convertView already carries its holder in its tag, so only a fresh row is
        // inflated and bound.
        if (convertView == null){
            convertView = LayoutInflater.from(context).inflate(R.layout.item_report_list,null);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        }else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        ReportList reportList = reportLists.get(i);
        viewHolder.render(context,reportList,type);
        return convertView;
    }

    static class ViewHolder {
        @Bind(R.id.iv_report_list_caogao)
        ImageView ivReportListCaogao;           //邮件图标
        @Bind(R.id.tv_item_report_list_person)
        TextView tvItemReportListPerson;        //反馈人员
        @Bind(R.id.tv_item_report_list_content)
        TextView tvItemReportListContent;       //邮件内容
        @Bind(R.id.tv_report_list_time)
        TextView tvReportListTime;              //创建时间

        ViewHolder(View view){
            ButterKnife.bind(this, view);
        }
        /**
         * type must be non-null, since equals is called on it.
         */
        private void render(Context context,ReportList reportList,String type){
            String reporter = reportList.customer_name ;
            String content = reportList.feedback_text;
            tvItemReportListPerson.setText("反馈人员："+reporter);
            tvItemReportListContent.setText(content);
            if (type.equals("nodraft")){
                String date = TrophyUtil.timeStampToDate(reportList.create_time);
                tvReportListTime.setText(date);
                // A read_time of 0 is taken as not yet read, so the row gets the unread icon.
                if (reportList.read_time == 0){
                    ivReportListCaogao.setImageResource(R.mipmap.ic_email_unread);
                }else {
                    ivReportListCaogao.setImageResource(R.mipmap.ic_email_read);
                }
            }else {
                // Drafts show cacheDate, converted as milliseconds, rather than the server's
                // create_time.
                String date = TrophyUtil.msToDate(reportList.cacheDate);
                tvReportListTime.setText(date);
                ivReportListCaogao.setImageResource(R.mipmap.ic_draft);
            }
        }
    }
}
