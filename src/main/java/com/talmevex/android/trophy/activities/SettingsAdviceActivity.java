/*
 * Collects a name, a contact and a suggestion from three text fields, checks that each is
 * non-empty, and sends them to the user service's advice call while a progress dialog is shown.
 * onCreate must set the layout before ButterKnife.inject fills the fields, and the dialog it
 * builds is shown on submit and dismissed on each of the three callback paths. A success closes
 * the screen, while an error or a network failure leaves it open with a toast so the user can
 * retry. onDestroy dismisses the dialog and resets the injected fields.
 */
package com.talmevex.android.trophy.activities;

import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.talmevex.android.api.ApiClient;
import com.talmevex.android.api.callbacks.HttpRequestCallback;
import com.talmevex.android.api.callbacks.HttpResponse;
import com.talmevex.android.trophy.R;
import com.talmevex.android.trophy.utils.TrophyDialogUtil;
import com.talmevex.android.trophy.utils.TrophyUtil;

import retrofit.RetrofitError;

public class SettingsAdviceActivity extends BaseActivity {

    @InjectView(R.id.setting_call)
    TextView mTextCall;

    @InjectView(R.id.setting_contact)
    TextView mTextContact;

    @InjectView(R.id.setting_idea)
    TextView mTextIdea;

    private Dialog mLoadingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting_advice);
        setTitle(R.string.field_label_like_us);
        showHomeButton();
        ButterKnife.inject(this);
        // The dialog is created once here and reused for every submit, so commit needs onCreate to
        // have run first.
        mLoadingDialog = TrophyDialogUtil.getProgressDialog(this, "提交中...");
    }

    @OnClick(R.id.setting_advice_commit)
    public void commit(View view) {

        String name = mTextCall.getText().toString();
        // The checks run in field order and stop at the first empty value, so only one toast
        // appears. TextUtils.isEmpty counts only a zero-length string as empty, so text made of
        // spaces passes.
        if (TextUtils.isEmpty(name)) {
            Toast.makeText(this, "称呼不能为空！", Toast.LENGTH_SHORT).show();
            return;
        }
        String contact = mTextContact.getText().toString();
        if (TextUtils.isEmpty(contact)) {
            Toast.makeText(this, "联系方式不能为空！", Toast.LENGTH_SHORT).show();
            return;
        }

        String content = mTextIdea.getText().toString();
        if (TextUtils.isEmpty(content)) {
            Toast.makeText(this, "建议内容不能为空！", Toast.LENGTH_SHORT).show();
            return;
        }
        TrophyUtil.showLoading(mLoadingDialog);
        ApiClient.userService.advice(name, contact, content, new HttpRequestCallback<HttpResponse>() {
            @Override
            public void onSuccess(HttpResponse contactInfo) {
                TrophyUtil.dismissLoading(mLoadingDialog);
                Toast.makeText(SettingsAdviceActivity.this, "感谢您提出宝贵的意见！", Toast.LENGTH_SHORT).show();
                finish();
            }

            @Override
            public void onError(int errorCode, String errorMsg) {
                // The server's message is shown unchanged, and the screen keeps the entered text
                // for another try.
                TrophyUtil.dismissLoading(mLoadingDialog);
                Toast.makeText(SettingsAdviceActivity.this, errorMsg, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onFailure(RetrofitError error) {
                TrophyUtil.dismissLoading(mLoadingDialog);
                Toast.makeText(SettingsAdviceActivity.this, getResources().getString(R.string.v2_network_error_tip), Toast.LENGTH_SHORT).show();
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
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void onDestroy() {
        // The dialog is dismissed before teardown in case a request is still in flight and the
        // dialog is still showing.
        TrophyUtil.dismissLoading(mLoadingDialog);
        super.onDestroy();
        // Reset comes last and nulls the text fields; a callback that arrives later touches only
        // the dialog and the activity, not these fields.
        ButterKnife.reset(this);
    }
}
