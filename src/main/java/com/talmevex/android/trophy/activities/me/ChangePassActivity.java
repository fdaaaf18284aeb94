/*
 * Lets a signed-in user change their password. modifyPassword checks the trimmed entries in a
 * fixed order and stops at the first failure with a toast. It then hashes the old, new and
 * confirmed passwords with the application's MD5 helper and sends them with the customer id to the
 * login service. A loading dialog, created once in onCreate, is shown during the request and
 * dismissed in each of the three callbacks. On success the login screen is opened with the
 * IS_NOT_AUTO_LOGIN flag set, and this screen closes.
 */
package com.talmevex.android.trophy.activities.me;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.widget.EditText;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.talmevex.android.trophy.R;
import com.talmevex.android.trophy.activities.BaseActivity;
import com.talmevex.android.trophy.activities.start.LoginActivity;
import com.talmevex.android.trophy.application.TrophyApplication;
import com.talmevex.android.trophy.request.ApiClient;
import com.talmevex.android.trophy.request.callbacks.HttpRequestCallback;
import com.talmevex.android.trophy.utils.TrophyDialogUtil;

import java.util.Map;
import java.util.regex.Pattern;

import retrofit.RetrofitError;

/**
 * Description: 修改密码
 */
public class ChangePassActivity extends BaseActivity {

    @Bind(R.id.old_password)
    EditText mEditOldPass;

    @Bind(R.id.new_password)
    EditText mEditNewPass;

    @Bind(R.id.new_password_confirm)
    EditText mEditNewPassConfirm;

    private Dialog mLoadingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_pass);
        setTitle(R.string.activity_label_change_password);
        showHomeButton();
        // Binding comes after setContentView, since the views are looked up in the inflated
        // layout.
        ButterKnife.bind(this);
        mLoadingDialog = TrophyDialogUtil.getProgressDialog(this, "提交中...");
    }

    @OnClick(R.id.modify_password)
    void modifyPassword() {
        // Entries are trimmed first, so input of only spaces counts as empty and surrounding
        // spaces never reach the hash.
        String oldPass = mEditOldPass.getText().toString().trim();
        if (TextUtils.isEmpty(oldPass)) {
            Toast.makeText(ChangePassActivity.this, "原密码不能为空", Toast.LENGTH_SHORT).show();
            return;
        }
        String newPass = mEditNewPass.getText().toString().trim();
        String newPassConfirm = mEditNewPassConfirm.getText().toString().trim();
        if (TextUtils.isEmpty(newPass)) {
            Toast.makeText(ChangePassActivity.this, "请输入要修改的密码", Toast.LENGTH_SHORT).show();
            return;
        }
        // The pattern comes from a string resource and must match the whole trimmed new password,
        // because Pattern.matches anchors at both ends.
        if (!Pattern.matches(getString(R.string.pass_ruler), newPass)) {
            Toast.makeText(ChangePassActivity.this, getString(R.string.pass_wrong), Toast.LENGTH_SHORT).show();
            return;
        }
        if (TextUtils.isEmpty(newPassConfirm)) {
            Toast.makeText(ChangePassActivity.this, "请确认要修改的密码", Toast.LENGTH_SHORT).show();
            return;
        }
        // The comparison is on the plain trimmed texts, before hashing.
        if (!newPass.equals(newPassConfirm)) {
            Toast.makeText(ChangePassActivity.this, "两次输入的密码不一致", Toast.LENGTH_SHORT).show();
            return;
        }
        String loginId = TrophyApplication.getInstance().getCustomerId();
        // All three values are hashed before sending, including the confirmation already checked
        // here.
        oldPass = TrophyApplication.encryptMd5(oldPass);
        newPass = TrophyApplication.encryptMd5(newPass);
        newPassConfirm = TrophyApplication.encryptMd5(newPassConfirm);
        TrophyDialogUtil.showLoading(mLoadingDialog);
        ApiClient.loginService.modifyPassword(loginId, oldPass, newPass, newPassConfirm, new HttpRequestCallback<Map>() {
            @Override
            public void onSuccess(Map result) {
                TrophyDialogUtil.dismissLoading(mLoadingDialog);
                Toast.makeText(ChangePassActivity.this, "密码修改成功", Toast.LENGTH_SHORT).show();
                Intent intent = new Intent(ChangePassActivity.this, LoginActivity.class);
                intent.putExtra("IS_NOT_AUTO_LOGIN", true);
                startActivity(intent);
                finish();
            }

            @Override
            public void onError(int errorCode, String errorMsg) {
                // Server-side rejections show the message returned with them, while transport
                // failures in onFailure show a fixed network tip instead.
                TrophyDialogUtil.dismissLoading(mLoadingDialog);
                Toast.makeText(ChangePassActivity.this, errorMsg, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onFailure(RetrofitError error) {
                TrophyDialogUtil.dismissLoading(mLoadingDialog);
                Toast.makeText(ChangePassActivity.this, getResources().getString(R.string.v2_network_error_tip), Toast.LENGTH_SHORT).show();
            }

        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        switch (id) {
            // The home arrow in the action bar simply closes this screen.
            case android.R.id.home:
                finish();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unbinding after super clears the three field references.
        ButterKnife.unbind(this);
    }

}
