/*
 * Recovers a forgotten password by phone. The user requests a verification code, which locks that
 * button behind a 60-second countdown, then submits the phone, the code and a password typed
 * twice. Checks run in the order phone, code, then password pair, and the first failure stops with
 * a toast. Both password entries are hashed and sent together with the code, and on success the
 * login screen opens with the IS_NOT_AUTO_LOGIN flag. The countdown is kept in a field and
 * cancelled in onDestroy.
 */
package com.talmevex.android.trophy.activities.me;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.MenuItem;
import android.widget.Button;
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
import com.talmevex.android.trophy.utils.TrophyUtil;

import java.util.Map;

import retrofit.RetrofitError;

public class FindPassActivity extends BaseActivity {

    @Bind(R.id.phone_num)
    EditText mEditPhone;

    @Bind(R.id.password)
    EditText mEditPass;

    @Bind(R.id.password_confirm)
    EditText mEditPassConfirm;

    @Bind(R.id.valid_code)
    EditText mEditCode;

    @Bind(R.id.get_valid_code)
    Button getValicCodeButton;

    /**
     * Latest countdown, read only in onDestroy for cancellation.
     */
    private CountDownTimer mTimer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_find_pass);
        setTitle(R.string.title_retrieve_password);
        ButterKnife.bind(this);
        showHomeButton();
    }

    @Override
    protected void onDestroy() {
        // mTimer is null if the code button was never tapped with a valid number.
        if (mTimer != null) {
            mTimer.cancel();
        }
        super.onDestroy();
    }

    @OnClick(R.id.get_valid_code)
    void onValidCodeClick() {
        final String phone_num = mEditPhone.getText().toString().trim();
        if (TextUtils.isEmpty(phone_num)) {
            Toast.makeText(this, "手机号码不能为空", Toast.LENGTH_SHORT).show();
        } else if (!TrophyUtil.isValidPhoneNum(phone_num)) {
            Toast.makeText(this, "请输入有效的手机号码", Toast.LENGTH_SHORT).show();
        } else {

            // 调用获取验证码接口
            int type = 1; // 1：找回密码
            // Unlike ChangePhoneNumberActivity, a server error here is shown as the raw errorMsg,
            // with no added prefix.
            ApiClient.loginService.getValidCode(phone_num, type, new HttpRequestCallback<Map>() {

                @Override
                public void onSuccess(Map result) {
                    Toast.makeText(FindPassActivity.this, "发送手机验证码成功", Toast.LENGTH_SHORT).show();
                }

                @Override
                public void onError(int errorCode, String errorMsg) {
                    Toast.makeText(FindPassActivity.this, errorMsg, Toast.LENGTH_SHORT).show();
                }

                @Override
                public void onFailure(RetrofitError error) {
                    Toast.makeText(FindPassActivity.this, getResources().getString(R.string.v2_network_error_tip), Toast.LENGTH_SHORT).show();
                }
            });

            // Started right after the request is issued, independent of its outcome, so the button
            // stays locked for the full minute even if sending fails.
            countDownValidCode();
        }
    }

    private void countDownValidCode() {
        // 60000 ms with 1000 ms ticks. The label shows whole seconds left, e.g. 15900 ms left /
        // 1000 gives 15.
        final CountDownTimer timer = new CountDownTimer(60 * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // There is no try/catch here, unlike the countdown in ChangePhoneNumberActivity.
                getValicCodeButton.setText(millisUntilFinished / 1000 + getResources().getString(R.string.btn_text_get_valid_code_wait));
                getValicCodeButton.setTextColor(getResources().getColor(R.color.white));
                getValicCodeButton.setEnabled(false);
            }

            @Override
            public void onFinish() {
                getValicCodeButton.setText(getResources().getString(R.string.btn_text_get_valid_code));
                getValicCodeButton.setTextColor(getResources().getColor(R.color.white));
                getValicCodeButton.setEnabled(true);
            }
        };
        // Started before being stored. Because mTimer is read only in onDestroy, that order has no
        // effect.
        timer.start();
        mTimer = timer;
    }

    @OnClick(R.id.retrieve_password)
    void onRetrievePassClick() {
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
                // An empty entry is reported before the two are compared. For example, "abc" and
                // "" gets the first toast, while "abc" and "abd" reaches the mismatch toast.
                if (TextUtils.isEmpty(pass) || TextUtils.isEmpty(pass_confirm)) {
                    Toast.makeText(this, "请输入并确认密码", Toast.LENGTH_SHORT).show();
                } else if (!pass.equals(pass_confirm)) {
                    Toast.makeText(this, "两次输入的密码不一致", Toast.LENGTH_SHORT).show();
                } else {

                    // 分别加密密码和确认密码的明文
                    pass = TrophyApplication.encryptMd5(pass);
                    // Both plaintexts are equal by this point, so their digests are equal too, and
                    // the server receives the same hash twice.
                    pass_confirm = TrophyApplication.encryptMd5(pass_confirm);

                    // This callback is typed String, while the other requests in these screens use
                    // Map.
                    ApiClient.loginService.forgetPassword(phone_num, pass, pass_confirm, valid_code, new HttpRequestCallback<String>() {

                        @Override
                        public void onSuccess(String data) {
                            Toast.makeText(FindPassActivity.this, "密码设置成功", Toast.LENGTH_SHORT).show();
                            Intent intent = new Intent(FindPassActivity.this, LoginActivity.class);
                            // Same IS_NOT_AUTO_LOGIN extra as ChangePhoneNumberActivity. Here no
                            // stored preferences are cleared before the login screen is launched.
                            intent.putExtra("IS_NOT_AUTO_LOGIN", true);
                            startActivity(intent);
                        }

                        @Override
                        public void onError(int errorCode, String errorMsg) {
                            Toast.makeText(FindPassActivity.this, errorMsg, Toast.LENGTH_SHORT).show();
                        }

                        @Override
                        public void onFailure(RetrofitError error) {
                            Toast.makeText(FindPassActivity.this, getResources().getString(R.string.v2_network_error_tip), Toast.LENGTH_SHORT).show();
                        }
                    });
                }

            }
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        switch (id) {
            case android.R.id.home:
                // The home/up item closes this screen.
                finish();
                return true;
        }

        return super.onOptionsItemSelected(item);
    }
}
