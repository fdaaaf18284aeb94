/*
 * Lists the accounts the signed-in user can act as, lets one be picked, and makes it the active
 * login. onCreate reads the launch type, builds an adapter over the shared data list and fetches
 * accounts; pull-to-refresh clears the list and fetches again after a two-second delay. switchRole
 * stores the selected account through TrophyApplication, registers a push tag for it via MyHandler
 * and JPush, then opens MainActivity. When opened from login, the back view is hidden and the back
 * key is blocked so a role must be chosen.
 */
package com.talmevex.android.trophy.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.talmevex.android.api.ApiClient;
import com.talmevex.android.api.callbacks.HttpRequestCallback;
import com.talmevex.android.api.model.Account;
import com.talmevex.android.trophy.R;
import com.talmevex.android.trophy.TrophyApplication;
import com.talmevex.android.trophy.adapters.AccountAdapter;
import com.talmevex.android.trophy.xlistview.XListView;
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
 * 切换身份界面
 * so we must start it with <em>startActivityWithParams</em> method
 */
public class SwitchMyAccountActivity extends Activity implements XListView.IXListViewListener {

    /**
     * Values for the "type" extra: FROM_LOGIN hides the back view and blocks the back key,
     * FROM_MAIN lets the user leave.
     */
    public static final int FROM_LOGIN = 0;
    public static final int FROM_MAIN = 1;
    private static final String TAG = "SwitchMyAccountActivity";
    /**
     * Message code MyHandler turns into a JPushInterface.setTags call; the message object is the
     * tag set.
     */
    private static final int MSG_SET_ALIAS = 1000;

    @InjectView(R.id.list_account)
    XListView accountsListView;
    @InjectView(R.id.tv_no_data)
    TextView tv_no_data;
    @InjectView(R.id.toolbar_left_title)
    ImageView toolbar_left_title;
    @InjectView(R.id.toolbar_center_title)
    TextView toolbar_center_title;
    AccountAdapter adapter;
    private SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    private int page_number = 1;

    /**
     * Backing list shared with the adapter: refreshCourseList appends to it, onRefresh clears it,
     * and switchRole indexes it by the adapter's selected position.
     */
    private List<Account> data;
    /**
     * Stays FROM_LOGIN when the intent has no type key, since getInt falls back to 0.
     */
    private int type = FROM_LOGIN;
    private MyHandler myHandler;

    public static void startActivityWithParams(Activity activity,int type) {
        Intent intent = new Intent();
        intent.setClass(activity,SwitchMyAccountActivity.class);
        intent.putExtra("type", type);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_account);
        ButterKnife.inject(this);

        // Only pull-to-refresh is on; accounts come in one request, so load-more stays off and
        // onLoadMore is empty.
        accountsListView.setPullRefreshEnable(true);
        accountsListView.setPullLoadEnable(false);
        accountsListView.setXListViewListener(this);
        Intent intent = getIntent();
        Bundle mBundle = intent.getExtras();
        // The adapter, handler, item listener and first fetch are set up only when extras exist;
        // startActivityWithParams always puts the type extra, so launches through it reach this
        // branch.
        if (mBundle != null) {
            type = mBundle.getInt("type", 0);
            if (type == FROM_LOGIN) {
                toolbar_left_title.setVisibility(View.GONE);
                toolbar_center_title.setText("选择身份");
            }
            myHandler = new MyHandler(this);
            data = new ArrayList<Account>();
            adapter = new AccountAdapter(this,data);
            accountsListView.setAdapter(adapter);
            accountsListView.setOnItemClickListener(new AdapterView.OnItemClickListener(){

                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    AccountAdapter.MyAccountViewHolder holder = (AccountAdapter.MyAccountViewHolder) view.getTag();
                    // Subtracts one from the list position before it reaches the adapter, so list
                    // row 1 selects data index 0.
                    holder.setCheckStatus(adapter,position-1);
                }
            });
            // Pauses image loading while the list scrolls or flings.
            accountsListView.setOnScrollListener(new PauseOnScrollListener(ImageLoader.getInstance(), true, true));
            getAllAccounts();
        }
    }

    @OnClick(R.id.toolbar_left_title)
    void back(){
        finish();
    }

    @OnClick(R.id.switch_account_button)
    void switchRole(){
        int position = adapter.getSelectPosition();
        // A negative position means nothing is selected: no account is saved and no tag is set,
        // but MainActivity still opens and this screen still closes.
        if (position >= 0) {
            Account account = data.get(position);
            TrophyApplication.getInstance().setLoginInfo(account);
            TrophyApplication.getInstance().saveLoginInfo(account);
            setTags(account);
            Toast.makeText(this, "切换成功",Toast.LENGTH_SHORT).show();
        }
        MainActivity.startActivityWithParams(this, 2);
        finish();
    }

    private void setTags(Account account) {
        if (account != null) {
            Log.i(TAG, "[setTags]set tags： " + account.buyer_id);
            // 调用 Handler 来异步设置标签
            Set<String> tags = new HashSet<String>();
            // The single tag joins the app's push prefix and the buyer id with an underscore, e.g.
            // prefix "t" and buyer 42 give "t_42".
            tags.add(TrophyApplication.getInstance().getPushPrefix() + "_" + account.buyer_id);
            // Sent through MyHandler so the same message code can be reposted by mAliasCallback
            // for a retry.
            myHandler.sendMessage(myHandler.obtainMessage(MSG_SET_ALIAS, tags));
        }
    }

    private void getAllAccounts() {
        ApiClient.userService.getAllAccount(new HttpRequestCallback<List<Account>>() {

            @Override
            public void onSuccess(List<Account> accountResults) {
                // Success appends to data rather than replacing it; onRefresh clears data first so
                // a refresh does not duplicate rows.
                refreshCourseList(accountResults);
            }

            @Override
            public void onError(int errorCode, String errorMsg) {
                Toast.makeText(SwitchMyAccountActivity.this, errorMsg, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onFailure(RetrofitError error) {
                Toast.makeText(SwitchMyAccountActivity.this, getResources().getString(R.string.v2_network_error_tip),
                        Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * 刷新账号列表
     *
     * @param accountResults
     */
    private void refreshCourseList( final List<Account> accountResults) {
        // A null reply shows the empty label; an empty non-null list adds nothing and leaves the
        // label as it was.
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
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        switch (id) {
            case android.R.id.home:
                // Home from the login flow reopens LoginActivity with IS_NOT_AUTO_LOGIN true
                // before this screen closes.
                if (type == FROM_LOGIN) {
                    Intent intent = new Intent(this,LoginActivity.class);
                    intent.putExtra("IS_NOT_AUTO_LOGIN",true);
                    startActivity(intent);
                }
                finish();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is always consumed: from login it only shows a prompt and the screen stays,
        // otherwise back() finishes.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (type == FROM_LOGIN) {
                Toast.makeText(this,"请选择你的身份",Toast.LENGTH_SHORT).show();
            } else {
                back();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onRefresh() {
        // Runs on the main thread after 2000 ms; onLoad is called right after the request is sent,
        // so the refresh header stops without waiting for the reply.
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

    private void onLoad() {
        Date date = new Date();
        accountsListView.stopRefresh();
        accountsListView.stopLoadMore();
        // Stamps the refresh header with the current time formatted as yyyy-MM-dd HH:mm:ss.
        accountsListView.setRefreshTime(sdf.format(date));
    }

    /**
     * Static with a weak reference so queued messages, including the 30-second retry, do not keep
     * a finished activity alive; once the activity is collected, messages are dropped.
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
                        // The cast holds because setTags and mAliasCallback, the two places in
                        // this file that post MSG_SET_ALIAS, both pass a Set<String>.
                        JPushInterface.setTags(activity, (Set<String>) msg.obj, activity.mAliasCallback);
                        break;
                }
            }
        }
    }

    private final TagAliasCallback mAliasCallback = new TagAliasCallback() {
        @Override
        public void gotResult(int code, String alias, Set<String> tags) {
            String logs;
            // 0 logs success; 6002, which the code logs as a timeout, reposts the same tags after
            // 1000 * 30 = 30000 ms; any other code is ignored.
            switch (code) {
                case 0:
                    logs = "[mAliasCallback]set tags success";
                    Log.i(TAG, logs);
                    break;

                case 6002:
                    myHandler.sendMessageDelayed(myHandler.obtainMessage(MSG_SET_ALIAS, tags), 1000 * 30);
                    Log.i(TAG, "[mAliasCallback]set tags timeout");
                    break;

                default:
                    break;
            }
        }

    };


}
