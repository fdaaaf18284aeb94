/*
 * Lists the user's third-party login bindings, currently a single weixin entry, and lets the user
 * link one through OAuth. loadData rebuilds mList with a placeholder entry, merges in what the
 * login service reports for that type, and hands the list to the adapter. doAuth runs the social
 * SDK's OAuth flow; a returned uid goes to bind3Login, whose success reloads the list.
 * configPlatforms runs in onCreate, ahead of any doAuth call, so the weixin handler is already
 * added to the SDK.
 */
package com.talmevex.android.trophy.activities;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.ListView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.talmevex.android.api.ApiClient;
import com.talmevex.android.api.callbacks.HttpRequestCallback;
import com.talmevex.android.api.model.Bind3Login;
import com.talmevex.android.trophy.R;
import com.talmevex.android.trophy.adapters.Bind3LoginAdapter;
import com.talmevex.android.trophy.utils.TrophyDialogUtil;
import com.talmevex.android.trophy.utils.TrophyUtil;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.controller.listener.SocializeListeners;
import com.umeng.socialize.exception.SocializeException;
import com.umeng.socialize.weixin.controller.UMWXHandler;

import java.util.ArrayList;
import java.util.List;

import retrofit.RetrofitError;

public class Unbind3LoginActivity extends BaseActivity {

    @InjectView(R.id.bind_list)
    ListView mListView;
    @InjectView(R.id.separate_line)
    View mViewLine;

    /**
     * Backing list passed to the adapter. loadData clears it and keeps exactly one element, the
     * weixin entry at index 0, which the success callback updates in place.
     */
    private List<Bind3Login> mList = new ArrayList<>(1);

    private Bind3LoginAdapter mAdapter;

    private Dialog mLoadingDialog;
    /**
     * Social SDK controller taken from the factory under a fixed descriptor string when the
     * activity is constructed; doAuth uses it to start authorization.
     */
    UMSocialService mController =
            UMServiceFactory.getUMSocialService("com.umeng.login");

    /**
     * Starts this screen with no extras; everything it shows comes from the server request in
     * loadData.
     */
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

        ButterKnife.inject(this);

        // 设置微信平台
        configPlatforms();

        mLoadingDialog = TrophyDialogUtil.getProgressDialog(this, "加载中...");

        mAdapter = new Bind3LoginAdapter(this);
        mListView.setAdapter(mAdapter);

        loadData();
    }

    /**
     * Called from onCreate and again from the success path of bind3Login, so the list reflects a
     * binding just made.
     */
    public void loadData() {
        TrophyUtil.showLoading(mLoadingDialog);
        // The list is cleared and reseeded before the request, so repeated calls never pile up
        // entries. The seed has id 0 and an empty uid, and the adapter shows it as-is when the
        // server reports no weixin binding.
        mList.clear();
        Bind3Login weixin = new Bind3Login();
        weixin.id = 0;
        weixin.type = 2;
        weixin.uid = "";
        mList.add(weixin);
        ApiClient.loginService.getBind3Login(new HttpRequestCallback<List<Bind3Login>>() {
            @Override
            public void onSuccess(List<Bind3Login> list) {
                TrophyUtil.dismissLoading(mLoadingDialog);
                // A null separator means ButterKnife.reset already ran in onDestroy, so the late
                // response is ignored.
                if (mViewLine == null) {
                    return;
                }
                mViewLine.setVisibility(View.VISIBLE);
                if (list != null && !list.isEmpty()) {
                    for (Bind3Login bind : list) {
                        // Only type 2 items are merged, and their id and uid overwrite the seeded
                        // element at index 0. For example, a server item with type 2, id 15 and
                        // uid "abc" turns the seed into id 15, uid "abc". Items of other types are
                        // dropped, and if several type 2 items arrive, the last one wins.
                        switch (bind.type) {
                            case 2:
                                Bind3Login weixinEntity = mList.get(0);
                                weixinEntity.id = bind.id;
                                weixinEntity.uid = bind.uid;
                                break;
                        }
                    }
                    // Both branches hand the same mList to the adapter, so a null or empty server
                    // list still shows the unbound weixin placeholder.
                    mAdapter.setData(mList);
                } else {
                    mAdapter.setData(mList);
                }
            }

            @Override
            public void onError(int errorCode, String errorMsg) {
                TrophyUtil.dismissLoading(mLoadingDialog);
                Toast.makeText(Unbind3LoginActivity.this, errorMsg, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onFailure(RetrofitError error) {
                TrophyUtil.dismissLoading(mLoadingDialog);
                Toast.makeText(Unbind3LoginActivity.this, getResources().getString(R.string.v2_network_error_tip), Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * 添加微信平台分享
     */
    private void configPlatforms() {
        // 添加微信平台
        String appId = "YOUR_WEIXIN_APP_ID";
        String appSecret = "YOUR_WEIXIN_APP_SECRET";
        UMWXHandler wxHandler = new UMWXHandler(this, appId, appSecret);
        wxHandler.addToSocialSDK();
    }

    /**
     * Runs the SDK's OAuth verification for the given platform and shows a toast for the start,
     * error and cancel outcomes; only onComplete leads to a server call.
     */
    public void doAuth(final SHARE_MEDIA platform) {
        mController.doOauthVerify(Unbind3LoginActivity.this, platform, new SocializeListeners.UMAuthListener() {

            @Override
            public void onStart(SHARE_MEDIA platform) {
                Toast.makeText(Unbind3LoginActivity.this, "授权开始", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onError(SocializeException e, SHARE_MEDIA platform) {
                Toast.makeText(Unbind3LoginActivity.this, "授权失败", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onComplete(Bundle value, SHARE_MEDIA platform) {
                // The uid comes from the bundle returned by authorization. An empty or missing
                // value stops here with a message instead of sending a blank binding, and the bind
                // always uses type 2 whatever platform was passed in.
                String uid = value.getString("uid");
                if (!TextUtils.isEmpty(uid)) {
                    bind3Login(2, uid);
                } else {
                    Toast.makeText(Unbind3LoginActivity.this, "无法获取授权信息", Toast.LENGTH_LONG).show();
                }

            }

            @Override
            public void onCancel(SHARE_MEDIA platform) {
                Toast.makeText(Unbind3LoginActivity.this, "授权取消", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Sends the type and uid to the login service without showing the loading dialog. On success
     * it shows a toast and calls loadData, which shows the dialog while the refreshed list is
     * fetched.
     */
    public void bind3Login(int type, String uid) {
        ApiClient.loginService.bind3Login(type, uid, new HttpRequestCallback<Object>() {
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
        // Nulling the injected views here is what the null check in the loadData success callback
        // depends on.
        ButterKnife.reset(this);
    }
}
