/*
 * Shows a feedback form with name, contact and advice fields and sends it from the action-bar menu
 * item. onCreate binds the views and prepares one loading dialog. commit checks the advice text,
 * shows the dialog and calls the user service, and each of the three callbacks dismisses that
 * dialog before reporting the result. A successful send closes the screen, while an error leaves
 * the form filled so it can be sent again.
 */
package com.talmevex.android.trophy.activities.me.setting;

import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.talmevex.android.trophy.R;
import com.talmevex.android.trophy.activities.BaseActivity;
import com.talmevex.android.trophy.request.ApiClient;
import com.talmevex.android.trophy.request.callbacks.HttpRequestCallback;
import com.talmevex.android.trophy.request.callbacks.HttpResponse;
import com.talmevex.android.trophy.utils.TrophyDialogUtil;

import retrofit.RetrofitError;

public class SettingsAdviceActivity extends BaseActivity {
    @Bind(R.id.setting_call)
    TextView mTextCall;
    @Bind(R.id.setting_contact)
    TextView mTextContact;
    @Bind(R.id.setting_idea)
    TextView mTextIdea;
    /**
     * Created once in onCreate and reused for every submit, so showLoading and dismissLoading
     * always act on the same instance.
     */
    private Dialog mLoadingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting_advice);
        setTitle(R.string.field_label_advice);
        showHomeButton();
        // Binding must come after setContentView, because the views are found in the layout it
        // sets.
        ButterKnife.bind(this);
        mLoadingDialog = TrophyDialogUtil.getProgressDialog(this, "提交中...");
    }

    private void commit() {
        String name = mTextCall.getText().toString();
        String contact = mTextContact.getText().toString();
        String content = mTextIdea.getText().toString();

        // Only the advice text is required; name and contact are sent even when they are empty.
        if (TextUtils.isEmpty(content)) {
            Toast.makeText(this, "意见不能为空！", Toast.LENGTH_SHORT).show();

        } else {
            TrophyDialogUtil.showLoading(mLoadingDialog);
            ApiClient.userService.advice(name, contact, content, new HttpRequestCallback<HttpResponse>() {
                @Override
                public void onSuccess(HttpResponse response) {
                    TrophyDialogUtil.dismissLoading(mLoadingDialog);
                    Toast.makeText(SettingsAdviceActivity.this, "感谢您提出宝贵的意见！", Toast.LENGTH_SHORT).show();
                    // Closing only on success keeps the typed text on screen after a server error
                    // or a network failure.
                    finish();
                }

                @Override
                public void onError(int errorCode, String errorMsg) {
                    TrophyDialogUtil.dismissLoading(mLoadingDialog);
                    Toast.makeText(SettingsAdviceActivity.this, errorMsg, Toast.LENGTH_SHORT).show();
                }

                @Override
                public void onFailure(RetrofitError error) {
                    TrophyDialogUtil.dismissLoading(mLoadingDialog);
                    Toast.makeText(SettingsAdviceActivity.this,
                            getResources().getString(R.string.v2_network_error_tip), Toast.LENGTH_SHORT).show();
                }
            });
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
                finish();
                break;
            // The menu's select item acts as the submit button.
            case R.id.action_select:
                commit();
                break;
            default:
                return super.onOptionsItemSelected(item);
        }
        return true;
    }

    @Override
    public void onDestroy() {
        // Dismisses the dialog in case a request is still pending when the screen goes away.
        TrophyDialogUtil.dismissLoading(mLoadingDialog);
        super.onDestroy();
        ButterKnife.unbind(this);
    }
}
