/*
 * Lets the user pick which of their accounts to act as: it loads the account list from the server
 * into an XListView and applies the choice when the select menu action is tapped. onCreate reads
 * the type and customID extras, builds the adapter over the shared data list and calls
 * getAllAccounts, whose success path appends results through refreshCourseList. switchRole stores
 * the chosen account, queues a push-tag update on MyHandler and opens the main screen. MyHandler
 * and mAliasCallback form a loop that calls JPushInterface.setTags and reposts the request on
 * timeout. When opened from login, back navigation is blocked or routed to the login screen.
 */
package com.talmevex.android.trophy.activities.me;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.talmevex.android.trophy.R;
import com.talmevex.android.trophy.activities.BaseActivity;
import com.talmevex.android.trophy.activities.MainActivity;
import com.talmevex.android.trophy.activities.start.LoginActivity;
import com.talmevex.android.trophy.adapter.me.AccountAdapter;
import com.talmevex.android.trophy.application.TrophyApplication;
import com.talmevex.android.trophy.customview.xlistview.XListView;
import com.talmevex.android.trophy.global.TrophyConstants;
import com.talmevex.android.trophy.model.user.Account;
import com.talmevex.android.trophy.request.ApiClient;
import com.talmevex.android.trophy.request.callbacks.HttpRequestCallback;
import com.talmevex.android.trophy.utils.TrophyDialogUtil;
import com.talmevex.android.trophy.utils.TrophySharedDataUtil;
import com.talmevex.android.trophy.utils.YzLog;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.PauseOnScrollListener;

import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import retrofit.RetrofitError;

/**
 * @title 切换身份
 */
public class SwitchMyAccountActivity extends BaseActivity implements XListView.IXListViewListener {
    private static final String TAG = "SwitchMyAccountActivity";
    /**
     * Values for the type extra; a missing extra reads as 0, which is FROM_LOGIN.
     */
    public static final int FROM_LOGIN = 0;
    public static final int FROM_MAIN = 1;

    @Bind(R.id.list_account)
    XListView accountsListView;

    @Bind(R.id.tv_no_data)
    TextView tv_no_data;
    private Dialog mLoadingDialog;
    private SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    private int page_number = 1;
    private int type = 0;
    private String customID = "";
    private MyHandler myHandler;
    /**
     * The what code for MyHandler messages that carry a Set<String> of push tags to apply.
     */
    private static final int MSG_SET_ALIAS = 1000;

    /**
     * The adapter is given this same list object, so changes are made in place and followed by
     * notifyDataSetChanged.
     */
    private List<Account> data;
    AccountAdapter adapter;

    /**
     * Starts the screen with type (FROM_LOGIN or FROM_MAIN) and the customer id that the adapter
     * receives and switchRole saves.
     */
    public static void startActivityWithParams(Activity activity, int type, String customID) {
        Intent intent = new Intent();
        intent.setClass(activity, SwitchMyAccountActivity.class);
        intent.putExtra("type", type);
        intent.putExtra("customID", customID);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_account);
        setTitle("切换身份");
        showHomeButton();
        ButterKnife.bind(this);
        mLoadingDialog = TrophyDialogUtil.getProgressDialog(this, "加载中...");
        accountsListView.setPullRefreshEnable(true);
        accountsListView.setPullLoadEnable(false);
        accountsListView.setXListViewListener(this);
        Intent intent = getIntent();
        Bundle mBundle = intent.getExtras();
        // Without extras, the handler, list and adapter are not created and no accounts are
        // loaded.
        if (mBundle != null) {
            type = mBundle.getInt("type", 0);
            customID = mBundle.getString("customID");
            YzLog.e("aaaaaaatype", type + "");
            if (type == FROM_LOGIN) {
                YzLog.e("aaaaaaagetAllAccounts", type + "");
                getSupportActionBar().setDisplayHomeAsUpEnabled(false);//从登录进入时不显示回退按钮
            }
            myHandler = new MyHandler(this);
            data = new ArrayList<>();
            adapter = new AccountAdapter(this, data, customID);
            accountsListView.setAdapter(adapter);
            accountsListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    //列表带有下拉刷新头部，位置需减一
                    AccountAdapter.MyAccountViewHolder holder = (AccountAdapter.MyAccountViewHolder) view.getTag();
                    holder.setCheckStatus(adapter, position - 1);
                }
            });
            // Pauses image loading while the list is scrolled or flung.
            accountsListView.setOnScrollListener(new PauseOnScrollListener(ImageLoader
                    .getInstance(), true, true));
            getAllAccounts();
        } else {
            YzLog.e("aaaaaaareturn", "return");
        }
    }


    @Override
    public void onRefresh() {
        // After a 2000 ms delay the list and no-data text are reset before reloading, so
        // refreshCourseList appends to an empty list instead of duplicating entries; onLoad then
        // closes the refresh header without waiting for the request to return.
        myHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                tv_no_data.setVisibility(View.GONE);
                data.clear();
                adapter.notifyDataSetChanged();
                getAllAccounts();
                onLoad();
            }
        }, 2000);
    }

    @Override
    public void onLoadMore() {

    }


    @OnClick(R.id.toolbar_left_title)
    void back() {
        finish();
    }

    /**
     * 切换成我的身份
     */
    private void switchRole() {
        // For a negative position nothing is saved or sent, but the main screen still opens and
        // this screen finishes.
        int position = adapter.getSelectPosition();
        if (position >= 0) {
            Account account = data.get(position);
            TrophyApplication.getInstance().setLoginInfo(account);
            TrophyApplication.getInstance().saveLoginInfo(account, customID);
            TrophySharedDataUtil.saveLastCustomID(this, "last_customer_id", customID);// 保存本次登录的客户ID
            //设置推送的tags
            setTags(account);
            Toast.makeText(this, "切换成功", Toast.LENGTH_SHORT).show();
        }
        MainActivity.startActivityWithParams(this, TrophyConstants.TAB_TASK);
        finish();
    }


    /**
     * Builds one tag of the form pushPrefix_buyerId, so prefix p and buyer 42 give p_42, and
     * passes it to MyHandler so JPushInterface.setTags runs from the handler's message queue.
     */
    private void setTags(Account account) {
        if (account != null) {
            Log.i(TAG, "[setTags]set tags： " + account.buyer_id);
            Set<String> tags = new HashSet<String>();
            tags.add(TrophyApplication.getInstance().getPushPrefix() + "_" + account.buyer_id);
            myHandler.sendMessage(myHandler.obtainMessage(MSG_SET_ALIAS, tags));
        }
    }

    /**
     * Shows the loading dialog and requests the accounts; every outcome dismisses the dialog, and
     * errors show a toast and leave the current list unchanged.
     */
    private void getAllAccounts() {
        YzLog.e("aaaaaaagetAllAccounts", "getAllAccounts");
        TrophyDialogUtil.showLoading(mLoadingDialog);
        ApiClient.userService.getAllAccount(new HttpRequestCallback<List<Account>>() {
            @Override
            public void onSuccess(List<Account> accountResults) {
                TrophyDialogUtil.dismissLoading(mLoadingDialog);
                refreshCourseList(accountResults);
            }

            @Override
            public void onError(int errorCode, String errorMsg) {
                TrophyDialogUtil.dismissLoading(mLoadingDialog);
                Toast.makeText(SwitchMyAccountActivity.this, errorMsg, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onFailure(RetrofitError error) {
                TrophyDialogUtil.dismissLoading(mLoadingDialog);
                Toast.makeText(SwitchMyAccountActivity.this, getResources().getString(R.string.v2_network_error_tip), Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * A null result shows the no-data text and turns off load-more; a non-null list, even an empty
     * one, is appended to data and the adapter is refreshed, leaving the no-data text as it was.
     */
    private void refreshCourseList(List<Account> accountResults) {
        if (accountResults == null) {
            tv_no_data.setVisibility(View.VISIBLE);
            accountsListView.setPullLoadEnable(false);
        } else {
            for (Account account : accountResults) {
                data.add(account);
            }
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_select, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        switch (id) {
            case android.R.id.home:
                // Up from the login flow reopens LoginActivity with IS_NOT_AUTO_LOGIN set to true
                // before finishing.
                if (type == FROM_LOGIN) {
                    Intent intent = new Intent(this, LoginActivity.class);
                    intent.putExtra("IS_NOT_AUTO_LOGIN", true);
                    startActivity(intent);
                }
                finish();
                return true;
            // The select action commits the chosen account through switchRole.
            case R.id.action_select:
                switchRole();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                // From login the back key is consumed with a prompt, so the user must pick an
                // identity or use the up button; otherwise back() finishes the screen.
                if (type == FROM_LOGIN) {
                    Toast.makeText(this, "请选择你的身份", Toast.LENGTH_SHORT).show();
                } else {
                    back();
                }
                return true;
        }
        return super.onKeyDown(keyCode, event);
    }


    /**
     * Closes the pull header and footer and stamps the header with the current time as yyyy-MM-dd
     * HH:mm:ss.
     */
    private void onLoad() {
        Date date = new Date();
        accountsListView.stopRefresh();
        accountsListView.stopLoadMore();
        accountsListView.setRefreshTime(sdf.format(date));
    }


    /**
     * 设置角色的极光推送的tags后的回调
     */
    private final TagAliasCallback mAliasCallback = new TagAliasCallback() {

        @Override
        public void gotResult(int code, String alias, Set<String> tags) {
            // Only 0 and 6002 are handled; any other result code is ignored with no retry or log.
            switch (code) {
                case 0:
                    Log.i(TAG, "[mAliasCallback]set tags success");
                    break;
                case 6002:
                    // 超时，30秒后重试
                    myHandler.sendMessageDelayed(myHandler.obtainMessage(MSG_SET_ALIAS, tags), 30 * 1000);
                    Log.i(TAG, "[mAliasCallback]set tags timeout");
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Static handler holding the activity through a WeakReference, so queued or delayed tag
     * messages do not keep a finished activity alive; a message that arrives after the activity is
     * collected is dropped.
     */
    static class MyHandler extends Handler {
        WeakReference<SwitchMyAccountActivity> mActivity;

        MyHandler(SwitchMyAccountActivity activity) {
            mActivity = new WeakReference<SwitchMyAccountActivity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            SwitchMyAccountActivity activity = mActivity.get();
            if (activity != null) {
                switch (msg.what) {
                    case MSG_SET_ALIAS:
                        Log.i(TAG, "[mHandler]set tags");
                        // Passing mAliasCallback means a timeout result re-queues this same
                        // message type, which closes the retry loop.
                        JPushInterface.setTags(activity, (Set<String>) msg.obj, activity.mAliasCallback);
                        break;
                    default:
                }
            }
        }
    }
}
