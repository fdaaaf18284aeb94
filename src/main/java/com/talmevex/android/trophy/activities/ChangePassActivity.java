/*
 * Screen for changing the signed-in customer's password. onCreate inflates the layout, enables the
 * action bar's up arrow, binds the three password fields through ButterKnife, and builds one
 * loading dialog that is reused for every submit. Tapping the submit button runs modifyPassword,
 * which checks the inputs in order, hashes them and calls the login service. Each of the three
 * callbacks dismisses the dialog first, and only success closes the screen. onDestroy undoes the
 * ButterKnife binding.
 */
package com.talmevex.android.trophy.activities;

import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.widget.EditText;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.talmevex.android.api.ApiClient;
import com.talmevex.android.api.callbacks.HttpRequestCallback;
import com.talmevex.android.trophy.R;
import com.talmevex.android.trophy.TrophyApplication;
import com.talmevex.android.trophy.utils.TrophyDialogUtil;
import com.talmevex.android.trophy.utils.TrophyUtil;

import java.util.Map;
import java.util.regex.Pattern;

import retrofit.RetrofitError;

/**
 * 修改密码Activity
 */
public class ChangePassActivity extends BaseActivity
{
    @InjectView(R.id.old_password)
    EditText mEditOldPass;

    @InjectView(R.id.new_password)
    EditText mEditNewPass;

    @InjectView(R.id.new_password_confirm)
    EditText mEditNewPassConfirm;

    private Dialog mLoadingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_pass);
        setTitle(R.string.activity_label_change_password);
        if (getSupportActionBar() != null)
        {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);// 显示向上箭头，默认为false
            getSupportActionBar().setHomeButtonEnabled(true);// 设置是否可以点击
        }

        // This must run after setContentView, because the views are looked up in the layout just
        // set; until this line the EditText fields are null.
        ButterKnife.inject(this);
        mLoadingDialog = TrophyDialogUtil.getProgressDialog(this, "提交中...");
    }

    @OnClick(R.id.modify_password)
    void modifyPassword()
    {
        // 验证原密码
        String oldPass = mEditOldPass.getText().toString().trim();
        // Inputs are trimmed first, so a value of only spaces counts as empty, and leading or
        // trailing spaces never reach the hash.
        if (TextUtils.isEmpty(oldPass))
        {
            Toast.makeText(this, "原密码不能为空", Toast.LENGTH_SHORT).show();
            return;
        }

        // 验证新密码
        String newPass = mEditNewPass.getText().toString().trim();
        String newPassConfirm = mEditNewPassConfirm.getText().toString().trim();
        // Checks run in a fixed order and stop at the first failure. The new password must be
        // present, then match the whole R.string.pass_ruler pattern (Pattern.matches needs the
        // entire string to match). The confirmation must then be present and equal to the new
        // password.
        if (TextUtils.isEmpty(newPass))
        {
            Toast.makeText(this, "请输入要修改的密码", Toast.LENGTH_SHORT).show();
            return;
        }
        // 验证密码格式
        else if (!Pattern.matches(getString(R.string.pass_ruler), newPass))
        {
            Toast.makeText(this, getString(R.string.pass_wrong), Toast.LENGTH_SHORT).show();
            return;
        }
        else if (TextUtils.isEmpty(newPassConfirm))
        {
            Toast.makeText(this, "请确认要修改的密码", Toast.LENGTH_SHORT).show();
            return;
        }
        else if (!newPass.equals(newPassConfirm))
        {
            Toast.makeText(this, "两次输入的密码不一致", Toast.LENGTH_SHORT).show();
            return;
        }
        else
        {
            // The three passwords are hashed with encryptMd5 only after every check passes, so the
            // service receives hashes rather than the typed text; the customer id says whose
            // password changes.
            String loginId = TrophyApplication.getInstance().getCustomerId();
            oldPass = TrophyApplication.encryptMd5(oldPass);
            newPass = TrophyApplication.encryptMd5(newPass);
            newPassConfirm = TrophyApplication.encryptMd5(newPassConfirm);
            // The dialog shown here is dismissed in every callback below. Success also finishes
            // the activity, while the error paths leave the fields as typed for another try.
            TrophyUtil.showLoading(mLoadingDialog);
            ApiClient.loginService.modifyPassword(loginId, oldPass, newPass, newPassConfirm, new HttpRequestCallback<Map>()
            {
                @Override
                public void onSuccess(Map result)
                {
                    TrophyUtil.dismissLoading(mLoadingDialog);
                    Toast.makeText(ChangePassActivity.this, "密码修改成功", Toast.LENGTH_SHORT).show();
                    finish();
                }

                @Override
                public void onError(int errorCode, String errorMsg)
                {
                    TrophyUtil.dismissLoading(mLoadingDialog);
                    // onError shows the service's own message as is, while onFailure, for a
                    // RetrofitError, shows a fixed network tip from resources instead.
                    Toast.makeText(ChangePassActivity.this, errorMsg, Toast.LENGTH_SHORT).show();
                }

                @Override
                public void onFailure(RetrofitError error)
                {
                    TrophyUtil.dismissLoading(mLoadingDialog);
                    Toast.makeText(ChangePassActivity.this, getResources().getString(R.string.v2_network_error_tip), Toast.LENGTH_SHORT).show();
                }
            });
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        // The up arrow (android.R.id.home) just finishes this screen and reports the item as
        // handled; any other item goes to the superclass.
        boolean ret = true;
        int id = item.getItemId();
        switch (id)
        {
            case android.R.id.home:
                finish();
                break;
            default:
                ret = super.onOptionsItemSelected(item);
                break;
        }
        return ret;
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();
        // Drops the bound view references once the activity is destroyed.
        ButterKnife.reset(this);
    }
}
