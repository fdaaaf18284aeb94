/*
 * Lets a user reset a forgotten password with a phone number and an SMS code. The code button
 * checks the number, asks the login service to send a code and starts a 60-second countdown that
 * locks the button. The reset button checks the number, the code and both password fields, then
 * hashes the password and submits everything. Each request reports back through a callback with
 * three paths: success, a server error whose message is shown as is, and a network failure with a
 * fixed tip. mTimer links the countdown to onDestroy, which cancels it.
 */
package com.talmevex.android.trophy.activities;

import android.content.Intent;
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
import com.talmevex.android.trophy.R;
import com.talmevex.android.trophy.TrophyApplication;
import com.talmevex.android.trophy.utils.TrophyUtil;

import java.util.Map;

import retrofit.RetrofitError;

public class FindPassActivity extends BaseActivity {
    @InjectView(R.id.phone_num)
    EditText mEditPhone;
    @InjectView(R.id.password)
    EditText mEditPass;
    @InjectView(R.id.password_confirm)
    EditText mEditPassConfirm;
    @InjectView(R.id.valid_code)
    EditText mEditCode;

    @InjectView(R.id.get_valid_code)
    Button getValicCodeButton;

    private CountDownTimer mTimer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_find_pass);
        setTitle(R.string.title_retrieve_password);
        // Must follow setContentView, because inject looks the annotated views up in the layout
        // that was just set.
        ButterKnife.inject(this);
        if (getSupportActionBar() != null) {
            // The up arrow shown here is handled as finish() in onOptionsItemSelected.
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeButtonEnabled(true);
        }
    }

    @OnClick(R.id.get_valid_code)
    void onValidCodeClick() {
        // The number is trimmed, so one typed with surrounding spaces is still accepted, and an
        // entry of only spaces counts as empty.
        final String phone_num = mEditPhone.getText().toString().trim();
        if (TextUtils.isEmpty(phone_num)) {
            Toast.makeText(this, "手机号码不能为空", Toast.LENGTH_SHORT).show();
        } else if (!TrophyUtil.isValidPhoneNum(phone_num)) {
            Toast.makeText(this, "请输入有效的手机号码", Toast.LENGTH_SHORT).show();
        } else {
            ApiClient.loginService.getValidCode(phone_num, new HttpRequestCallback<Map>() {
                @Override
                public void onSuccess(Map result) {
                    Toast.makeText(FindPassActivity.this,"发送手机验证码成功",Toast.LENGTH_SHORT).show();
                }

                @Override
                public void onError(int errorCode, String errorMsg) {
                    Toast.makeText(FindPassActivity.this,errorMsg,Toast.LENGTH_SHORT).show();
                }

                @Override
                public void onFailure(RetrofitError error) {
                    Toast.makeText(FindPassActivity.this,getResources().getString(R.string.v2_network_error_tip),Toast.LENGTH_SHORT).show();
                }
            });

            // The countdown starts as soon as the request is queued, not when it succeeds, so the
            // button is locked even if sending fails.
            countDownValidCode();
        }
    }

    /**
     * Disables the code button for 60 seconds and shows the seconds left, then enables it again.
     * The timer is kept and cancelled when the screen is destroyed.
     */
    private void countDownValidCode() {
        CountDownTimer timer = new CountDownTimer(60 * 1000, 1000) {

            @Override
            public void onTick(long millisUntilFinished) {
                // Integer division floors the remaining time: with 59,400 ms left the button shows
                // 59 followed by the wait suffix.
                getValicCodeButton.setText(millisUntilFinished / 1000
                        + getResources().getString(R.string.btn_text_get_valid_code_wait));
                getValicCodeButton.setTextColor(getResources().getColor(R.color.color_white));
                // Disabled on each tick so no further code request can be made from this button
                // until onFinish restores the label and re-enables it after 60 s.
                getValicCodeButton.setEnabled(false);
            }

            @Override
            public void onFinish() {
                getValicCodeButton.setText(getResources().getString(R.string.btn_text_get_valid_code));
                getValicCodeButton.setTextColor(getResources().getColor(R.color.color_white));
                getValicCodeButton.setEnabled(true);
            }
        };
        mTimer = timer;
        timer.start();
    }

    @OnClick(R.id.retrieve_password)
    void onRetrievePassClick() {
        // Checks run in a fixed order: phone, then code, then that both passwords are filled, then
        // that they match. The first failure shows its message and stops.
        String phone_num = mEditPhone.getText().toString().trim();
        if (TextUtils.isEmpty(phone_num)) {
            Toast.makeText(this, "手机号码不能为空", Toast.LENGTH_SHORT).show();
        } else if (!TrophyUtil.isValidPhoneNum(phone_num)) {
            Toast.makeText(this, "请输入有效的手机号码", Toast.LENGTH_SHORT).show();
        } else {
            String valid_code = mEditCode.getText().toString().trim();
            if (TextUtils.isEmpty(valid_code)) {
                Toast.makeText(this, "验证码不能为空", Toast.LENGTH_SHORT).show();
            } else {
                String pass = mEditPass.getText().toString().trim();
                String pass_confirm = mEditPassConfirm.getText().toString().trim();
                // Passwords are trimmed too, so " abc " and "abc" count as equal and are hashed
                // the same.
                if (TextUtils.isEmpty(pass) || TextUtils.isEmpty(pass_confirm)) {
                    Toast.makeText(this, "请输入并确认密码", Toast.LENGTH_SHORT).show();
                } else if (!pass.equals(pass_confirm)) {
                    Toast.makeText(this, "两次输入的密码不一致", Toast.LENGTH_SHORT).show();
                } else {
                    // Both fields are hashed with encryptMd5 and sent. Since they matched, the two
                    // hashes are equal, and the plain text never reaches the API call.
                    pass = TrophyApplication.encryptMd5(pass);
                    pass_confirm = TrophyApplication.encryptMd5(pass_confirm);
                    ApiClient.loginService.forgetPassword(phone_num, pass, pass_confirm, valid_code,
                            new HttpRequestCallback<String>() {
                                @Override
                                public void onSuccess(String data) {
                                    Toast.makeText(FindPassActivity.this, "密码设置成功", Toast.LENGTH_SHORT).show();
                                    Intent intent = new Intent(FindPassActivity.this, LoginActivity.class);
                                    // Tells LoginActivity not to log in automatically. This screen
                                    // is not finished, so it stays on the back stack.
                                    intent.putExtra("IS_NOT_AUTO_LOGIN", true);
                                    startActivity(intent);
                                }

                                @Override
                                public void onError(int errorCode, String errorMsg) {
                                    Toast.makeText(FindPassActivity.this,errorMsg,Toast.LENGTH_SHORT).show();
                                }

                                @Override
                                public void onFailure(RetrofitError error) {
                                    Toast.makeText(FindPassActivity.this,getResources().getString(R.string.v2_network_error_tip),Toast.LENGTH_SHORT).show();
                                }
                            });
                }
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Cancelling stops further onTick and onFinish callbacks from touching the button once the
        // screen is gone. mTimer is null if no code was ever requested.
        if (mTimer != null) {
            mTimer.cancel();
        }
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        switch (id) {
            // Matches the up arrow enabled in onCreate; other items go to the superclass.
            case android.R.id.home:
                finish();
                return true;
            default:
                break;
        }
        return super.onOptionsItemSelected(item);
    }
}
