/*
 * Shows the employees and description of one checklist, whose id and optional deadline come from
 * the launching intent's extras. onCreate registers a handler in the application's shared handler
 * map and fetches the checklist detail. A successful response replaces the list data and installs
 * a new adapter, while errors show a toast. Any message posted to the handler reloads the detail,
 * and a message with what == 1 also pops a success dialog that closes itself after two seconds.
 * Leaving through the options menu sends message 1 to the handler stored under
 * MY_CHECKLIST_ACTIVITY_HANDLER, if one is registered.
 */
package com.talmevex.android.trophy.activities.task.check;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.talmevex.android.trophy.R;
import com.talmevex.android.trophy.activities.BaseActivity;
import com.talmevex.android.trophy.adapter.task.MyCheckListUserAdapter;
import com.talmevex.android.trophy.application.TrophyApplication;
import com.talmevex.android.trophy.model.task.CheckDetail;
import com.talmevex.android.trophy.request.ApiClient;
import com.talmevex.android.trophy.request.callbacks.HttpRequestCallback;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import retrofit.RetrofitError;

public class MyCheckListUserActivity extends BaseActivity {

    /**
     * Extra keys the launching intent must use: DEADLINE_KEY holds a string that may be empty or
     * absent, and CHECKLIST_ID holds the int id of the checklist to load.
     */
    public final static String DEADLINE_KEY = "deadline";
    public final static String CHECKLIST_ID = "checklist_id";

    @Bind(R.id.deadline)
    TextView deadlineTextView;

    @Bind(R.id.list_account)
    ListView accountsListView;
    @Bind(R.id.check_description)
    TextView checkDescription;
    @Bind(R.id.llDeadline)
    LinearLayout llDeadline;

    MyCheckListUserAdapter adapter;

    private MyHandler myHandler;

    /**
     * Employees copied from the latest response; the list is cleared and refilled on each
     * successful load.
     */
    private List<CheckDetail.Employee> data;

    private int checklist_id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_check_user);
        ButterKnife.bind(this);

        showHomeButton();
        myHandler = new MyHandler(this);
        // The handler is registered globally under this key so other components can post messages
        // to it. Registering again replaces the previous handler, and onDestroy removes the entry
        // if it is still this handler.
        TrophyApplication.getInstance().getHandlers().put("MY_CHECKLIST_USER_ACTIVITY_HANDLER",myHandler);
        setTitle(getResources().getString(R.string.title_my_checklist));
        data = new ArrayList<CheckDetail.Employee>();

        String deadLine = getIntent().getExtras().getString(DEADLINE_KEY);
        // An empty or missing deadline hides the whole deadline row instead of showing the label
        // with no date.
        if (!TextUtils.isEmpty(deadLine)) {
            deadlineTextView.setText("截至时间：" + getIntent().getExtras().getString(DEADLINE_KEY));
            llDeadline.setVisibility(View.VISIBLE);
        } else {
            llDeadline.setVisibility(View.GONE);
        }

        // Bundle.getInt returns 0 when the key is absent, so a missing id requests checklist 0.
        checklist_id = getIntent().getExtras().getInt(CHECKLIST_ID);
        getMyCheckListUser();
    }

    @Override
    protected void onDestroy() {
        if (TrophyApplication.getInstance().getHandlers().get("MY_CHECKLIST_USER_ACTIVITY_HANDLER") == myHandler) {
            TrophyApplication.getInstance().getHandlers().remove("MY_CHECKLIST_USER_ACTIVITY_HANDLER");
        }
        // Drops messages still queued for this handler so none reach the activity after it is
        // destroyed.
        myHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Notifies the handler registered under that key, if any, with message 1 before this
        // screen closes; every menu item, including home, leads here.
        Handler myChecklistActivityHandler = TrophyApplication.getInstance().getHandlers().get("MY_CHECKLIST_ACTIVITY_HANDLER");
        if (myChecklistActivityHandler != null){
            myChecklistActivityHandler.sendEmptyMessage(1);

        }
        finish();
        getSupportFragmentManager().popBackStack();
        return super.onOptionsItemSelected(item);
    }


    private void popSuccessDialog() {
        LayoutInflater inflater = LayoutInflater.from(this);
        View view = inflater.inflate(R.layout.dialog_checklist_done, null);
        final Dialog dialog = new Dialog(this, R.style.common_dialog);
        dialog.setContentView(view);
        dialog.show();

        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        };

        view.findViewById(R.id.success_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });


        Window window = dialog.getWindow();
        // Zero decor padding plus MATCH_PARENT width lets the dialog span the full screen width.
        window.getDecorView().setPadding(0, 0, 0, 0);

        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;

        window.setAttributes(lp);

        // Dismisses the dialog 2000 ms later if the button was not tapped first; cancelling the
        // Timer afterwards ends its background thread.
        final Timer t = new Timer();
        t.schedule(new TimerTask() {
            @Override
            public void run() {
                dialog.dismiss();
                t.cancel();
            }
        }, 2000);
    }

    private void getMyCheckListUser() {
        ApiClient.checkListService.getCheckDetail(checklist_id, new HttpRequestCallback<CheckDetail>() {
            @Override
            public void onSuccess(CheckDetail accountResults) {
                refreshCheckListUser(accountResults);
            }

            @Override
            public void onError(int errorCode, String errorMsg) {
                Toast.makeText(MyCheckListUserActivity.this, errorMsg, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onFailure(RetrofitError error) {
                Toast.makeText(MyCheckListUserActivity.this, getResources().getString(R.string.v2_network_error_tip), Toast.LENGTH_SHORT).show();
            }
        });

    }

    private void refreshCheckListUser(CheckDetail accountResults) {
        // A null result leaves the current list and adapter untouched.
        if (accountResults != null) {
            data.clear();
            for (CheckDetail.Employee account : accountResults.employees) {
                data.add(account);
            }
            checkDescription.setText(accountResults.description);
            // A fresh adapter is built on each load and receives the whole CheckDetail as well as
            // the copied employee list.
            adapter = new MyCheckListUserAdapter(accountResults, this, data);

            accountsListView.setAdapter(adapter);

            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Holds the activity through a WeakReference, so the handler stored in the application-wide
     * map does not keep a finished activity from being collected. Messages arriving after
     * collection are ignored.
     */
    static class MyHandler extends Handler {
        WeakReference<MyCheckListUserActivity> mActivity;

        MyHandler(MyCheckListUserActivity activity) {
            mActivity = new WeakReference<MyCheckListUserActivity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            MyCheckListUserActivity theActivity = mActivity.get();
            if (theActivity != null) {
                theActivity.getMyCheckListUser();
                // Every message reloads the detail, and what == 1 also shows the success dialog.
                if (msg.what == 1) {
                    theActivity.popSuccessDialog();
                }
                super.handleMessage(msg);
            }
        }
    }

}
