/*
 * Lists the employees assigned to one checklist. onCreate reads the deadline and checklist id from
 * the intent extras. getMyCheckListUser then fetches the check detail, and refreshCheckListUser
 * fills the list and the description from it. A MyHandler is put in the application's handler map
 * under a fixed key, so other screens can make this one reload. A message with what == 1 also
 * shows a success dialog that closes itself after two seconds. Leaving through the menu sends
 * message 1 to whatever handler is registered under the checklist screen's key.
 */
package com.talmevex.android.trophy.activities;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.ActionBar;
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

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.talmevex.android.api.ApiClient;
import com.talmevex.android.api.callbacks.HttpRequestCallback;
import com.talmevex.android.api.model.CheckDetail;
import com.talmevex.android.trophy.R;
import com.talmevex.android.trophy.TrophyApplication;
import com.talmevex.android.trophy.adapters.MyCheckListUserAdapter;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import retrofit.RetrofitError;

public class MyCheckListUserActivity extends BaseActivity {
    /**
     * Intent extra keys. The deadline is read as a String and the checklist id as an int.
     */
    public static final String DEADLINE_KEY = "deadline";
    public static final String CHECKLIST_ID = "checklist_id";

    @InjectView(R.id.deadline)
    TextView deadlineTextView;
    @InjectView(R.id.list_account)
    ListView accountsListView;
    @InjectView(R.id.check_description)
    TextView checkDescription;
    @InjectView(R.id.llDeadline)
    LinearLayout llDeadline;

    /**
     * Replaced with a new adapter on every refresh rather than reused.
     */
    MyCheckListUserAdapter adapter;
    /**
     * Cleared and refilled from the response on each refresh; the adapter receives this same list.
     */
    private List<CheckDetail.Employee> data;

    /**
     * Read once in onCreate and sent with every detail request, including reloads started by
     * MyHandler.
     */
    private int checklist_id;

    /**
     * Kept so onDestroy can check whether the map still holds this instance before removing it.
     */
    private MyHandler myHandler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_my_check_user);
        ButterKnife.inject(this);
        showHomeButton();
        myHandler = new MyHandler(this);
        // Registered before the first fetch so a screen opened from this list can find it by key
        // and post reload messages.
        TrophyApplication.getInstance().getHandlers().put("MY_CHECKLIST_USER_ACTIVITY_HANDLER", myHandler);
        setTitle(getResources().getString(R.string.title_my_checklist));

        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setHomeButtonEnabled(true);
        }
        data = new ArrayList<>();

        // Assumes the intent carries extras. The deadline row is shown only for a non-empty
        // deadline string and hidden for null or "".
        String deadLine = getIntent().getExtras().getString(DEADLINE_KEY);
        if (!TextUtils.isEmpty(deadLine)){
            deadlineTextView.setText("截至时间：" + getIntent().getExtras().getString(DEADLINE_KEY));
            llDeadline.setVisibility(View.VISIBLE);
        }else {
            llDeadline.setVisibility(View.GONE);
        }

        // Bundle.getInt returns 0 when the key is absent, so a missing id is requested as
        // checklist 0.
        checklist_id = getIntent().getExtras().getInt(CHECKLIST_ID);

        // First load; later loads come only through MyHandler.
        getMyCheckListUser();
    }

    @Override
    protected void onDestroy() {
        // Removes the entry only if it is still this instance, so a newer instance of this screen
        // that re-registered under the key keeps its handler.
        if (TrophyApplication.getInstance().getHandlers().get("MY_CHECKLIST_USER_ACTIVITY_HANDLER") == myHandler) {
            TrophyApplication.getInstance().getHandlers().remove("MY_CHECKLIST_USER_ACTIVITY_HANDLER");
        }
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The item id is not checked, so every menu item takes this path: notify the checklist
        // screen, if it is registered, then finish.
        Handler myMessageHandler = (Handler) TrophyApplication.getInstance().getHandlers().get("MY_CHECKLIST_ACTIVITY_HANDLER");
        if (myMessageHandler != null) {
            myMessageHandler.sendEmptyMessage(1);
        }
        finish();
        getSupportFragmentManager().popBackStack();
        return super.onOptionsItemSelected(item);
    }

    /**
     * Holds the activity through a WeakReference so the handler left in the application map does
     * not keep the activity alive. Messages that arrive after the activity has been collected are
     * dropped.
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
                // Every message reloads the list. what == 1 also shows the success dialog, so 0
                // only reloads while 1 reloads and confirms.
                theActivity.getMyCheckListUser();
                if (msg.what == 1){
                    theActivity.popSuccessDialog();
                }

                super.handleMessage(msg);
            }
        }
    }

    /**
     * Builds a full-width dialog from dialog_checklist_done. Either the success button or a
     * one-shot timer after 2000 ms dismisses it.
     */
    private void popSuccessDialog(){
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_checklist_done, null);
        final Dialog dialog = new Dialog(this, R.style.common_dialog);
        dialog.setContentView(view);
        dialog.show();

        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        };

        view.findViewById(R.id.success_button).setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });

        Window dialogWindow = dialog.getWindow();
        // Clearing the decor padding together with the MATCH_PARENT width below lets the dialog
        // span the whole screen width.
        dialogWindow.getDecorView().setPadding(0, 0, 0, 0);
        // 获得window窗口的属性
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        // 设置窗口宽度为充满全屏
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        // 将属性设置给窗口
        dialogWindow.setAttributes(lp);

        // The task runs once, 2000 ms after scheduling, and cancels its own Timer so that timer
        // does nothing further.
        final Timer t = new Timer();
        t.schedule(new TimerTask() {
            @Override
            public void run() {
                dialog.dismiss();
                t.cancel();
            }
        }, 2000);
    }

    /**
     * Asynchronous request. Success goes to refreshCheckListUser. A server error shows only its
     * message, ignoring errorCode, and a network failure shows a fixed string resource.
     */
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

    /**
     * A null result leaves the current list and description unchanged. Otherwise the employees are
     * copied into data, and a new adapter gets both the whole detail and that list.
     */
    private void refreshCheckListUser(CheckDetail accountResults) {
        if (accountResults != null) {
            data.clear();
            for (CheckDetail.Employee account : accountResults.employees) {
                data.add(account);
            }
            checkDescription.setText(accountResults.description);
            adapter = new MyCheckListUserAdapter(accountResults, MyCheckListUserActivity.this, data);
            accountsListView.setAdapter(adapter);
            adapter.notifyDataSetChanged();
        }
    }
}
