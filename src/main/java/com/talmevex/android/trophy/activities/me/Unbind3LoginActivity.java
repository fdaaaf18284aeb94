/*
 * Shows the user's third-party login bindings, currently a single WeChat row, and binds a WeChat
 * account through the Umeng share SDK. loadData seeds that row with empty values, fills it from
 * the server's binding list and hands the list to Bind3LoginAdapter. doAuth starts the bind path,
 * which runs through umAuthListener, getUserInfo and bind3Login; a successful bind calls loadData
 * again so the new binding shows. configPlatforms must run before doAuth so that mShareAPI is set,
 * and views are unbound in onDestroy, which is why late callbacks check mViewLine for null.
 */
package com.talmevex.android.trophy.activities.me;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.ListView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.talmevex.android.trophy.R;
import com.talmevex.android.trophy.activities.BaseActivity;
import com.talmevex.android.trophy.adapter.me.Bind3LoginAdapter;
import com.talmevex.android.trophy.model.user.Bind3Login;
import com.talmevex.android.trophy.request.ApiClient;
import com.talmevex.android.trophy.request.callbacks.HttpRequestCallback;
import com.talmevex.android.trophy.utils.TrophyDialogUtil;
import com.talmevex.android.trophy.utils.YzLog;
import com.umeng.socialize.PlatformConfig;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import retrofit.RetrofitError;

/**
 * 绑定第三方登录的页面
 */
public class Unbind3LoginActivity extends BaseActivity{
    /**
     * Set to this in onCreate and used by the auth listeners for their toasts.
     */
    private Context context;
    @Bind(R.id.bind_list)
    ListView mListView;
    @Bind(R.id.separate_line)
    View mViewLine;

    private Dialog mLoadingDialog;
    private Bind3LoginAdapter mAdapter;
    /**
     * Rebuilt on every loadData; index 0 is always the WeChat entry that server results are merged
     * into.
     */
    private List<Bind3Login> mList = new ArrayList<>(1);

    public static void startActivityWithParams(Context context) {
        Intent intent = new Intent();
        intent.setClass(context, Unbind3LoginActivity.class);
        context.startActivity(intent);
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_unbind_3login);
        setTitle(R.string.activity_label_bind_3login);
        showHomeButton();
        ButterKnife.bind(this);
        this.context = this;
        configPlatforms();
        mLoadingDialog = TrophyDialogUtil.getProgressDialog(this, "加载中...");
        mAdapter = new Bind3LoginAdapter(this);
        mListView.setAdapter(mAdapter);

        loadData();
    }

    public void loadData() {
        TrophyDialogUtil.showLoading(mLoadingDialog);
        // Clearing first means a reload after binding starts from the empty seed, not from the old
        // values.
        mList.clear();
        //目前只有微信
        Bind3Login weixin = new Bind3Login();
        weixin.id = 0;
        // Type 2 is the WeChat type matched in onSuccess below; id 0 and the empty uid and
        // nickname remain when the server returns no type 2 entry.
        weixin.type = 2;
        weixin.uid = "";
        weixin.nickname = "";
        mList.add(weixin);
        ApiClient.loginService.getBind3Login(new HttpRequestCallback<List<Bind3Login>>() {
            @Override
            public void onSuccess(List<Bind3Login> bind3LoginList) {
                TrophyDialogUtil.dismissLoading(mLoadingDialog);
                // mViewLine is null once onDestroy has unbound the views, so a response that
                // arrives after the screen closes skips the separator.
                if (mViewLine != null) {
                    mViewLine.setVisibility(View.VISIBLE);
                }
                if (bind3LoginList != null && !bind3LoginList.isEmpty()) {
                    for (Bind3Login bind : bind3LoginList) {
                        // Only type 2 is copied, into the row at index 0; other types are ignored,
                        // and if several type 2 entries arrive the last one wins.
                        switch (bind.type) {
                            case 2: // 微信
                                Bind3Login weixinEntity = mList.get(0);
                                weixinEntity.id = bind.id;
                                weixinEntity.uid = bind.uid;
                                weixinEntity.nickname = bind.nickname;
                                break;

                        }
                    }
                    mAdapter.setData(mList);
                } else {
                    // An empty or null response still shows the seeded WeChat row.
                    mAdapter.setData(mList);
                }
            }

            @Override
            public void onError(int errorCode, String errorMsg) {
                // On error or failure the adapter gets no new data, so it keeps what it showed
                // before.
                TrophyDialogUtil.dismissLoading(mLoadingDialog);
                Toast.makeText(Unbind3LoginActivity.this, errorMsg, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onFailure(RetrofitError error) {
                TrophyDialogUtil.dismissLoading(mLoadingDialog);
                Toast.makeText(Unbind3LoginActivity.this, getResources().getString(R.string.v2_network_error_tip), Toast.LENGTH_SHORT).show();
            }
        });
    }

    private UMShareAPI mShareAPI = null;
    /**
     * Registers the WeChat app credentials with PlatformConfig before obtaining UMShareAPI, which
     * doAuth and getUserInfo rely on.
     */
    private void configPlatforms() {
        String appId = "YOUR_WEIXIN_APP_ID";
        String appSecret = "YOUR_WEIXIN_APP_SECRET";
        PlatformConfig.setWeixin(appId, appSecret);
        mShareAPI = UMShareAPI.get(this);
    }
    /**
     * Shows a toast, then starts OAuth for the given platform with umAuthListener receiving the
     * result; mShareAPI must already have been set by configPlatforms.
     */
    public void doAuth(SHARE_MEDIA platform) {
        Toast.makeText(this, "授权开始", Toast.LENGTH_SHORT).show();
        mShareAPI.doOauthVerify(Unbind3LoginActivity.this, platform, umAuthListener);
    }
    private UMAuthListener umAuthListener = new UMAuthListener() {
        @Override
        public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
            // An empty or missing openid is treated as no authorization and ends the flow with a
            // toast; otherwise the profile info is fetched.
            String openid = data.get("openid");
            YzLog.e("aaaaa value", data.keySet() + " bbb " + action);
            if (!TextUtils.isEmpty(openid)) {
                getUserInfo(platform);
            } else {
                Toast.makeText(Unbind3LoginActivity.this.context, "无法获取授权信息", Toast.LENGTH_LONG).show();
            }
        }

        @Override
        public void onError(SHARE_MEDIA platform, int action, Throwable t) {
            Toast.makeText(Unbind3LoginActivity.this.context, "授权失败", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onCancel(SHARE_MEDIA platform, int action) {
            Toast.makeText(Unbind3LoginActivity.this.context, "授权取消", Toast.LENGTH_SHORT).show();
        }
    };

    private void getUserInfo(SHARE_MEDIA platform) {
        mShareAPI.getPlatformInfo(Unbind3LoginActivity.this, platform, new UMAuthListener() {
            @Override
            public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
                // The openid and nickname from the profile are sent to the server as a type 2
                // binding.
                String openid = data.get("openid").toString();
                String nickname = data.get("nickname").toString();
                bind3Login(2, openid, nickname);
                YzLog.e("aaaaa infoStr", data.toString() + " bbb");
            }

            @Override
            public void onError(SHARE_MEDIA platform, int action, Throwable t) {
                Toast.makeText(Unbind3LoginActivity.this.context, "error", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onCancel(SHARE_MEDIA platform, int action) {
                Toast.makeText(Unbind3LoginActivity.this.context, "cancel", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Sends the binding to the server; success reloads the list through loadData so the WeChat row
     * shows the new uid and nickname, while errors only show a toast.
     */
    public void bind3Login(int type, String uid, String nickname) {
        ApiClient.loginService.bind3Login(type, uid, nickname, new HttpRequestCallback<Object>() {
            @Override
            public void onSuccess(Object object) {
                Toast.makeText(Unbind3LoginActivity.this, "绑定成功", Toast.LENGTH_SHORT).show();
                loadData();
            }

            @Override
            public void onError(int errorCode, String errorMsg) {
                Toast.makeText(Unbind3LoginActivity.this, errorMsg, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onFailure(RetrofitError error) {
                Toast.makeText(Unbind3LoginActivity.this, getResources().getString(R.string.v2_network_error_tip), Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        switch (id) {
            case android.R.id.home:
                finish();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears the bound view fields, so callbacks that finish later cannot assume mListView or
        // mViewLine are set.
        ButterKnife.unbind(this);
    }
}
