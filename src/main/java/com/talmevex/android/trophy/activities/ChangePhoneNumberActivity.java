/*
 * Screen for moving the account to a new phone number. getValidCode checks the number, asks the
 * login service to send an SMS code, and starts a 60-second countdown on the button. confirmChange
 * then checks the number, the code and the password typed twice, and sends the hashed password,
 * number and code to the login service. On success all stored login data is deleted, every tracked
 * activity is finished and the login screen is opened. mLoadingDialog is reused for each submit,
 * and mTimer holds the last countdown so onDestroy can cancel it.
 */
package com.talmevex.android.trophy.activities;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.MenuItem;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.talmevex.android.api.ApiClient;
import com.talmevex.android.api.callbacks.HttpRequestCallback;
import com.talmevex.android.trophy.ActivityController;
import com.talmevex.android.trophy.R;
import com.talmevex.android.trophy.TrophyApplication;
import com.talmevex.android.trophy.utils.TrophyDialogUtil;
import com.talmevex.android.trophy.utils.TrophyUtil;

import java.util.Map;

import retrofit.RetrofitError;

public class ChangePhoneNumberActivity extends BaseActivity
{
    @InjectView(R.id.phone_num)
    EditText mEditPhone;

    @InjectView(R.id.password)
    EditText mEditPass;

    @InjectView(R.id.password_confirm)
    EditText mEditPassConfirm;

    @InjectView(R.id.valid_code)
    EditText mEditCode;

    @InjectView(R.id.get_valid_code)
    Button mBtnValidCode;

    private Dialog mLoadingDialog;

    /**
     * Holds the latest countdown started by countDownValidCode and is null until the first code
     * request. It is cancelled in onDestroy so its callbacks stop touching the button after the
     * screen is gone.
     */
    private CountDownTimer mTimer;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_changephonge_number);
        setTitle(R.string.activity_title_changephone_number);
        if (getSupportActionBar() != null)
        {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);// 显示向上箭头，默认为false
            getSupportActionBar().setHomeButtonEnabled(true);// 设置是否可以点击
        }
        // Binding happens after setContentView so the ids resolve in this layout; the click
        // handlers on both buttons are attached here too.
        ButterKnife.inject(this);
        mLoadingDialog = TrophyDialogUtil.getProgressDialog(this, "提交中...");
    }

    /**
     * 获取验证码
     */
    @OnClick(R.id.get_valid_code)
    void getValidCode()
    {
        String phone_num = mEditPhone.getText().toString().trim();
        // These are the same phone checks as in confirmChange: empty first, then
        // TrophyUtil.isValidPhoneNum. Either failure returns before any request is sent or any
        // countdown starts.
        if (TextUtils.isEmpty(phone_num))
        {
            Toast.makeText(this, "手机号码不能为空", Toast.LENGTH_SHORT).show();
            return;
        }
        else if(!TrophyUtil.isValidPhoneNum(phone_num))
        {
            Toast.makeText(this, "请输入有效的手机号码", Toast.LENGTH_SHORT).show();
            return;
        }
        else
        {
            // 发送手机验证码
            ApiClient.loginService.getValidCode(phone_num, new HttpRequestCallback<Map>()
            {
                // The code request uses no loading dialog, so its callbacks only toast. The
                // countdown below starts right after the request is sent, without waiting for any
                // of these callbacks.
                @Override
                public void onSuccess(Map result)
                {
                    Toast.makeText(ChangePhoneNumberActivity.this, "发送手机验证码成功", Toast.LENGTH_SHORT).show();
                }

                @Override
                public void onError(int errorCode, String errorMsg)
                {
                    Toast.makeText(ChangePhoneNumberActivity.this, "发送手机验证码失败！[" + errorMsg + "]", Toast.LENGTH_SHORT).show();
                }

                @Override
                public void onFailure(RetrofitError error)
                {
                    Toast.makeText(ChangePhoneNumberActivity.this, getResources().getString(R.string.v2_network_error_tip), Toast.LENGTH_SHORT).show();
                }
            });

            // 倒计时
            countDownValidCode();
        }
    }

    /**
     * 验证码倒计时
     */
    private void countDownValidCode()
    {
        // The timer runs 60 000 ms in total with a tick every 1000 ms. onTick gets the
        // milliseconds left, so the label shows time / 1000 by integer division; for example, a
        // tick at 59 400 ms left shows 59 followed by the wait text. The button stays disabled
        // through every tick.
        long mills = 60 * 1000L;
        CountDownTimer timer = new CountDownTimer(mills, 1000)
        {
            @Override
            public void onTick(long time)
            {
                try
                {
                    mBtnValidCode.setText((time / 1000)
                            + getResources().getString(R.string.btn_text_get_valid_code_wait));
                    mBtnValidCode.setTextColor(getResources().getColor(R.color.color_white));
                    mBtnValidCode.setEnabled(false);
                }
                catch (Exception e)
                {
                }
            }

            @Override
            public void onFinish()
            {
                try
                {
                    // When time runs out, the original label returns and the button is enabled
                    // again, so a new code can be requested.
                    mBtnValidCode.setText(getResources().getString(R.string.btn_text_get_valid_code));
                    mBtnValidCode.setTextColor(getResources().getColor(R.color.color_white));
                    mBtnValidCode.setEnabled(true);
                }
                catch (Exception e)
                {
                }
            }
        };

        // Each call creates a new timer and replaces mTimer, so onDestroy cancels only the most
        // recent one.
        mTimer = timer;
        timer.start();
    }

    @OnClick(R.id.register)
    void confirmChange()
    {
        // 验证手机号码
        String phone_num = mEditPhone.getText().toString().trim();
        // Checks stop at the first failure, in this order: phone empty, phone invalid, code empty,
        // password empty, confirmation empty, and the two passwords differing. The code is only
        // checked for being non-empty.
        if (TextUtils.isEmpty(phone_num))
        {
            Toast.makeText(this, "手机号码不能为空", Toast.LENGTH_SHORT).show();
            return;
        }
        else if(!TrophyUtil.isValidPhoneNum(phone_num))
        {
            Toast.makeText(this, "请输入有效的手机号码", Toast.LENGTH_SHORT).show();
            return;
        }

        // 验证手机验证码
        String valid_code = mEditCode.getText().toString().trim();
        if (TextUtils.isEmpty(valid_code))
        {
            Toast.makeText(this, "验证码不能为空", Toast.LENGTH_SHORT).show();
            return;
        }

        // 验证密码
        String pass = mEditPass.getText().toString().trim();
        if (TextUtils.isEmpty(pass))
        {
            Toast.makeText(this, "请输入原密码", Toast.LENGTH_SHORT).show();
            return;
        }

        String pass_confirm = mEditPassConfirm.getText().toString().trim();
        if (TextUtils.isEmpty(pass_confirm))
        {
            Toast.makeText(this, "请确认输入的原密码", Toast.LENGTH_SHORT).show();
            return;
        }
        else if(!pass.equals(pass_confirm))
        {
            Toast.makeText(this, "两次输入的密码不一致", Toast.LENGTH_SHORT).show();
            return;
        }
        else
        {
            // modifyPhone receives the hashed password with the trimmed phone number and code.
            pass=TrophyApplication.encryptMd5(pass);
            pass_confirm=TrophyApplication.encryptMd5(pass_confirm);
            TrophyUtil.showLoading(mLoadingDialog);
            ApiClient.loginService.modifyPhone(pass,phone_num,valid_code,new HttpRequestCallback<Map>()
            {
                @Override
                public void onSuccess(Map result)
                {
                    try
                    {
                        TrophyUtil.dismissLoading(mLoadingDialog);
                        Toast.makeText(ChangePhoneNumberActivity.this, "手机号码修改成功,请重新登录", Toast.LENGTH_SHORT).show();
                        // On success the order is: close the dialog, toast, build the login Intent
                        // with IS_NOT_AUTO_LOGIN set to true, wipe both preference stores, finish
                        // every activity known to ActivityController, then start the login screen
                        // from this activity.
                        Intent intent = new Intent(ChangePhoneNumberActivity.this, LoginActivity.class);
                        intent.putExtra("IS_NOT_AUTO_LOGIN", true);
                        deleteLoginInfo();
                        ActivityController.finishAll();
                        startActivity(intent);
                    }catch(Exception e)
                    {

                    }
                }

                @Override
                public void onError(int errorCode, String errorMsg)
                {
                    try
                    {
                        TrophyUtil.dismissLoading(mLoadingDialog);
                        Toast.makeText(ChangePhoneNumberActivity.this, errorMsg, Toast.LENGTH_SHORT).show();
                    }catch(Exception e)
                    {
                    }
                }

                @Override
                public void onFailure(RetrofitError error)
                {
                    // A RetrofitError shows the generic network tip from resources, whereas
                    // onError above shows the service's own message.
                    TrophyUtil.dismissLoading(mLoadingDialog);
                    Toast.makeText(ChangePhoneNumberActivity.this, getResources().getString(R.string.v2_network_error_tip), Toast.LENGTH_SHORT).show();
                }
            });
        }
    }

    /**
     * 删除登录信息
     */
    public void deleteLoginInfo()
    {
        // Clears two stores: the TROPHY_LOGIN preference file and the preferences returned by
        // TrophyApplication. Each key present is removed, and commit writes the change
        // synchronously; an empty store just commits nothing.
        SharedPreferences preferences = getSharedPreferences("TROPHY_LOGIN", Context.MODE_PRIVATE);
        Map<String, ?> map = preferences.getAll();
        SharedPreferences.Editor editor = preferences.edit();
        for (Map.Entry<String, ?> entry : map.entrySet())
        {
            String key = entry.getKey();
            editor.remove(key);
        }
        editor.commit();

        preferences = TrophyApplication.getInstance().getPreferences();
        map = preferences.getAll();
        editor = preferences.edit();
        for (Map.Entry<String, ?> entry : map.entrySet())
        {
            String key = entry.getKey();
            editor.remove(key);
        }
        editor.commit();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        boolean ret = true;

        int id = item.getItemId();
        switch (id)
        {
            // The up arrow enabled in onCreate arrives as android.R.id.home and only finishes this
            // screen; other items go to the superclass.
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
        // mTimer is still null if no code was ever requested, which is why it is checked before
        // cancel.
        if (mTimer != null)
        {
            mTimer.cancel();
        }
        ButterKnife.reset(this);
    }

}
