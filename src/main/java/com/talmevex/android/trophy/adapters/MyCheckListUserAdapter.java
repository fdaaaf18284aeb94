/*
 * Shows the employees of a check detail as rows with avatar, completion radio, name, department
 * and job, and handles taps on them. getView binds each new or recycled row through a
 * MyCheckListUserHolder and attaches a listener that passes the row position to onListItemClick. A
 * finished employee gets a completion dialog that closes on its button or after two seconds. An
 * unfinished one opens MyCheckUserDetailActivity with the check detail, unless the detail has no
 * checklist items, in which case a toast is shown instead.
 */
package com.talmevex.android.trophy.adapters;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.zenletor.android.utils.imageloader.TrophyImageLoader;
import com.talmevex.android.api.model.CheckDetail;
import com.talmevex.android.trophy.R;
import com.talmevex.android.trophy.activities.MyCheckUserDetailActivity;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class MyCheckListUserAdapter extends BaseAdapter {

    private Context mContext;
    private LayoutInflater inflater;
    private CheckDetail checkDetail;
    private List<CheckDetail.Employee> data;

    public MyCheckListUserAdapter(CheckDetail checkDetail, Context context, List<CheckDetail.Employee> data) {
        this.mContext = context;
        this.inflater = LayoutInflater.from(context);
        this.data = data;
        this.checkDetail = checkDetail;
    }

    /**
     * Only the reference is replaced; the list is not refreshed until the caller triggers
     * notifyDataSetChanged.
     */
    public void setCheckDetail(CheckDetail checkDetail) {
        this.checkDetail = checkDetail;
    }

    /**
     * Like setCheckDetail, this does not notify, so rows keep showing old data until a refresh.
     */
    public void setData(List<CheckDetail.Employee> data) {
        this.data = data;
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public CheckDetail.Employee getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        MyCheckListUserHolder nyCheckUserHolder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_my_check_list_user, parent, false);
            nyCheckUserHolder = new MyCheckListUserHolder(convertView);
            convertView.setTag(nyCheckUserHolder);
        } else {
            nyCheckUserHolder = (MyCheckListUserHolder) convertView.getTag();
        }
        CheckDetail.Employee myCheckUser = data.get(position);
        nyCheckUserHolder.accountIconView.setBorderWidth(1);
        nyCheckUserHolder.accountIconView.setBorderColor(Color.parseColor("#FFD1D1D2"));
        TrophyImageLoader.displayImage(myCheckUser.avatar, nyCheckUserHolder.accountIconView);

        // A finish_time above zero counts as finished. Both branches set the state because a
        // recycled row keeps the checked state of the row it showed before.
        if (myCheckUser.finish_time > 0) {
            nyCheckUserHolder.accountSelectRadio.setChecked(true);
        }else {
            nyCheckUserHolder.accountSelectRadio.setChecked(false);
        }

        // A null name shows a fixed placeholder text, and a null department or job leaves just the
        // label prefix.
        nyCheckUserHolder.accountNameTextView.setText(myCheckUser.name == null ? "暂未设置" : myCheckUser.name);
        nyCheckUserHolder.accountCompanyTextView.setText("部门：" + (myCheckUser.node_name == null ? "" : myCheckUser.node_name));
        nyCheckUserHolder.nodeTextView.setText("岗位：" + (myCheckUser.job_name == null ? "" : myCheckUser.job_name));

        // A new listener is set on every bind, so a recycled row always reports the position it
        // currently shows.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onListItemClick(position);
            }
        });
        return convertView;
    }

    /**
     * The employee is read from the current list at tap time, so the position must still be valid
     * in that list.
     */
    void onListItemClick(int position) {
        CheckDetail.Employee myCheckUser = data.get(position);
        if (myCheckUser.finish_time > 0) {
            popSuccessDialog();
        } else {
            // Navigation needs a non-null checklist_items with at least one entry; otherwise only
            // the toast is shown.
            if (checkDetail.checklist_items == null || checkDetail.checklist_items.isEmpty()) {
                Toast.makeText(mContext, "没有任何需要检查的内容", Toast.LENGTH_SHORT).show();
                return;
            }
            MyCheckUserDetailActivity.startMyCheckUserDetailActivity(mContext, checkDetail, myCheckUser);
        }
    }

    /**
     * 考核成功提示框
     */
    private void popSuccessDialog() {
        View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_checklist_done, null);
        final Dialog dialog = new Dialog(mContext, R.style.common_dialog);
        dialog.setContentView(view);
        dialog.show();

        View.OnClickListener clickListener = new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        };

        view.findViewById(R.id.success_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

        // Clearing the decor padding and setting the width to MATCH_PARENT makes the dialog span
        // the full window width.
        Window window = dialog.getWindow();
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(lp);
        // The timer fires once after 2000 ms, and cancel inside the task stops the timer after
        // that single run.
        final Timer t = new Timer();
        t.schedule(new TimerTask() {
            public void run() {
                dialog.dismiss();// 2秒后关闭对话框
                t.cancel();
            }
        }, 2000);
    }

    static class MyCheckListUserHolder {
        @InjectView(R.id.user_select_radio)
        RadioButton accountSelectRadio;
        @InjectView(R.id.account_icon)
        CircleImageView accountIconView;
        @InjectView(R.id.account_name)
        TextView accountNameTextView;
        @InjectView(R.id.account_company)
        TextView accountCompanyTextView;
        @InjectView(R.id.account_node)
        TextView nodeTextView;

        MyCheckListUserHolder(View view) {
            ButterKnife.inject(this, view);
        }

    }
}
