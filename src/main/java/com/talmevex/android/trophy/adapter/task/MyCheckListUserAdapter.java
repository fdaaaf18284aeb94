/*
 * Lists the employees of one check detail as rows that show an avatar, a done mark, the name, the
 * department and the post, and it handles taps on those rows. getView reuses row views through the
 * holder kept in each view's tag and fills them from the list that the constructor or setData
 * supplies. The check detail set in the constructor or through setCheckDetail is read again when a
 * row is tapped. A tap on a finished employee shows a done dialog that closes itself. Otherwise
 * the employee's check screen opens, unless the detail has no checklist items to check.
 */
package com.talmevex.android.trophy.adapter.task;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.talmevex.android.trophy.R;
import com.talmevex.android.trophy.activities.task.check.MyCheckUserDetailActivity;
import com.talmevex.android.trophy.application.TrophyApplication;
import com.talmevex.android.trophy.model.task.CheckDetail;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class MyCheckListUserAdapter extends BaseAdapter {
    private Context mContext;
    private LayoutInflater inflater;


    private CheckDetail checkDetail;
    private List<CheckDetail.Employee> data;
    private DisplayImageOptions options;
    /**
     * The context is kept for inflating rows and the dialog, for showing toasts and for starting
     * the detail activity; the list reference is stored as given.
     */
    public MyCheckListUserAdapter(CheckDetail checkDetail, Context context, List<CheckDetail.Employee> data) {
        this.mContext = context;
        this.inflater = LayoutInflater.from(context);
        this.data = data;
        this.checkDetail = checkDetail;

        // Built once here and reused by every displayImage call in getView.
        options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.mipmap.touxiang)        // 在ImageView加载过程中显示图片
                .showImageForEmptyUri(R.mipmap.touxiang)    // image连接地址为空时
                .showImageOnFail(R.mipmap.touxiang)            // image加载失败
                .cacheInMemory(true) // 缓存在内存中
                .cacheOnDisk(true) // 缓存在磁盘中
                .considerExifParams(true)
                .displayer(new RoundedBitmapDisplayer(100))//是否设置为圆角，弧度为多少
                .build();
    }

    public void setCheckDetail(CheckDetail checkDetail) {
        this.checkDetail = checkDetail;
    }

    /**
     * Only replaces the list reference; nothing here refreshes the view, so the caller has to call
     * notifyDataSetChanged afterwards.
     */
    public void setData(List<CheckDetail.Employee> data) {
        this.data = data;
    }


    @Override
    public int getCount() {
        // The list from the constructor or setData must not be null, because its size is read
        // directly.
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
    public View getView(int position, View convertView, ViewGroup parent) {

        MyCheckListUserHolder nyCheckUserHolder;
        // Only new rows inflate the layout and bind a holder; recycled rows get back the holder
        // that was stored in their tag here.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_my_check_list_user, parent, false);
            nyCheckUserHolder = new MyCheckListUserHolder(convertView);
            convertView.setTag(nyCheckUserHolder);
        } else {
            nyCheckUserHolder = (MyCheckListUserHolder) convertView.getTag();
        }
        CheckDetail.Employee myCheckUser = data.get(position);

        TrophyApplication.getInstance().getImageLoader().displayImage(myCheckUser.avatar, nyCheckUserHolder.accountIconView,options);

        // A finish_time above zero marks the employee as done, so 0 leaves the radio unchecked and
        // any positive value checks it; both branches set the state because a recycled row may
        // still carry the previous employee's check.
        if (myCheckUser.finish_time > 0) {
            nyCheckUserHolder.accountSelectRadio.setChecked(true);
        } else {
            nyCheckUserHolder.accountSelectRadio.setChecked(false);
        }
        // A null name shows a fixed placeholder, while a null department or post leaves only the
        // label prefix.
        nyCheckUserHolder.accountNameTextView.setText(myCheckUser.name == null ? "暂未设置" : myCheckUser.name);
        nyCheckUserHolder.accountCompanyTextView.setText("部门：" + (myCheckUser.node_name == null ? "" : myCheckUser.node_name));
        nyCheckUserHolder.nodeTextView.setText("岗位：" + (myCheckUser.job_name == null ? "" : myCheckUser.job_name));

        // A new listener is set on every bind so that a tap uses the position this view shows now,
        // not the position it had when it was first inflated.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onListItemClick(position);
            }
        });

        return convertView;
    }

    /**
     * The employee is read from data again by position, so the tap follows the list as it is at
     * tap time.
     */
    void onListItemClick(int position) {
        CheckDetail.Employee myCheckUser = data.get(position);
        if (myCheckUser.finish_time > 0) {
            popSuccessDialog();
        } else {
            // The detail is read as it is at tap time; a null or empty checklist stops here with a
            // toast and no navigation.
            if (checkDetail.checklist_items == null || checkDetail.checklist_items.isEmpty()) {
                Toast.makeText(mContext, "没有任何需要检查的内容", Toast.LENGTH_SHORT).show();
                return;
            }
            MyCheckUserDetailActivity.startMyCheckUserDetailActivity(mContext, checkDetail, myCheckUser);
        }
    }


    static class MyCheckListUserHolder {

        @Bind(R.id.user_select_radio)
        RadioButton accountSelectRadio;

        @Bind(R.id.account_icon)
        ImageView accountIconView;

        @Bind(R.id.account_name)
        TextView accountNameTextView;
        @Bind(R.id.account_company)
        TextView accountCompanyTextView;

        @Bind(R.id.account_node)
        TextView nodeTextView;

        MyCheckListUserHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }


    /**
     * Shows the done dialog at full width with no decor padding, and it closes on the success
     * button or after 2000 ms, whichever comes first.
     */
    private void popSuccessDialog() {

        final View layout = LayoutInflater.from(mContext).inflate(R.layout.dialog_checklist_done, null);

        final Dialog dialog = new Dialog(mContext, R.style.common_dialog);
        dialog.setContentView(layout);
        dialog.show();

        View.OnClickListener dismissListener = new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        };
        layout.findViewById(R.id.success_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        Window dialogWindow = dialog.getWindow();

        // Zero decor padding together with the MATCH_PARENT width lets the dialog layout span the
        // whole window width.
        dialogWindow.getDecorView().setPadding(0, 0, 0, 0);

        WindowManager.LayoutParams lp = dialogWindow.getAttributes();

        lp.width = WindowManager.LayoutParams.MATCH_PARENT;


        dialogWindow.setAttributes(lp);

        // The task dismisses the dialog once after 2000 ms and then cancels the timer so that its
        // thread stops.
        final Timer t = new Timer();
        t.schedule(new TimerTask() {

            @Override
            public void run() {
                dialog.dismiss();
                t.cancel();

            }
        }, 2000);

    }
}
