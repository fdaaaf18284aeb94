/*
 * Registers a new account by phone number: the user asks for an SMS verification code, enters the
 * code and the password twice, accepts the user protocol and submits. The activity can be started
 * with an OAuth login type and uid; loadParams reads them once in onCreate, and register adds them
 * to the request only when they are set. After each code request, a 60-second countdown locks the
 * code button, and onDestroy cancels that timer. A successful registration sets a registration
 * flag, opens LoginActivity with the phone number and the hashed password, and finishes this
 * screen.
 */
package com.talmevex.android.trophy.activities.start;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.MenuItem;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.Bind;
import butterknife.OnClick;

import com.talmevex.android.trophy.R;
import com.talmevex.android.trophy.activities.BaseActivity;
import com.talmevex.android.trophy.activities.WebViewActivity;
import com.talmevex.android.trophy.application.TrophyApplication;
import com.talmevex.android.trophy.global.TrophyPreferences;
import com.talmevex.android.trophy.model.user.User;
import com.talmevex.android.trophy.request.ApiClient;
import com.talmevex.android.trophy.request.callbacks.HttpRequestCallback;
import com.talmevex.android.trophy.utils.TrophyDialogUtil;
import com.talmevex.android.trophy.utils.TrophyUtil;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Pattern;

import retrofit.RetrofitError;

public class RegisterActivity extends BaseActivity {

    /**
     * Extra keys written by startActivity and read back by loadParams, so both sides must use the
     * same constants.
     */
    private static final String OAUTH_TYPE = "loginType";
    private static final String OAUTH_UID = "uid";

    @Bind(R.id.phone_num)
    EditText mEditPhone;
    @Bind(R.id.password)
    EditText mEditPass;
    @Bind(R.id.password_confirm)
    EditText mEditPassConfirm;
    @Bind(R.id.valid_code)
    EditText mEditCode;
    @Bind(R.id.get_valid_code)
    Button mBtnValidCode;
    @Bind(R.id.register_accept_protocol)
    CheckBox mCheckProtocol;

    /**
     * Holds the latest countdown so onDestroy can cancel it; each code request replaces it with a
     * new timer.
     */
    private CountDownTimer mTimer;
    private Dialog mLoadingDialog;

    /**
     * Zero means no OAuth type, and register sends oAuth_type only when this is nonzero.
     */
    private int loginType;
    private String uid;
    /**
     * Hashed password kept in a field so the asynchronous success callback can hand it to
     * LoginActivity.
     */
    private String login_pass;

    /**
     * Entry point for OAuth-linked registration; loginType and uid travel as intent extras.
     */
    public static void startActivity(Context context, int loginType, String uid) {
        Intent intent = new Intent();
        intent.setClass(context, RegisterActivity.class);
        intent.putExtra(OAUTH_TYPE, loginType);
        intent.putExtra(OAUTH_UID, uid);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);
        setTitle(R.string.activity_label_register);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeButtonEnabled(true);
        }

        // Binding must come after setContentView so the annotated views exist in the inflated
        // layout.
        ButterKnife.bind(this);

        loadParams();

        // One dialog is created here and reused by showLoading and dismissLoading on every
        // register attempt.
        mLoadingDialog = TrophyDialogUtil.getProgressDialog(this, "注册中...");
    }

    private void loadParams() {
        Intent intent = getIntent();
        Bundle mBundle = intent.getExtras();
        if (mBundle != null) {
            // Without extras, loginType stays 0 and uid stays null; register treats both as
            // absent, because TextUtils.isEmpty is true for null.
            loginType = mBundle.getInt(OAUTH_TYPE, 0);
            uid = mBundle.getString(OAUTH_UID, "");
        }

    }

    @OnClick(R.id.get_valid_code)
    void getValidCode() {
        // Runs the same phone checks as register, so a code is requested only for a number that
        // would also pass registration.
        String phone_num = mEditPhone.getText().toString().trim();
        if (TextUtils.isEmpty(phone_num)) {
            Toast.makeText(this, "手机号码不能为空", Toast.LENGTH_SHORT).show();
        } else if (!TrophyUtil.isValidPhoneNum(phone_num)) {
            Toast.makeText(this, "请输入有效的手机号码", Toast.LENGTH_SHORT).show();
        } else {
            ApiClient.loginService.getValidCode(phone_num, 2, new HttpRequestCallback<Map>() {
                @Override
                public void onSuccess(Map result) {
                    Toast.makeText(RegisterActivity.this, "发送手机验证码成功", Toast.LENGTH_SHORT).show();
                }

                @Override
                public void onError(int errorCode, String errorMsg) {
                    Toast.makeText(RegisterActivity.this, errorMsg, Toast.LENGTH_SHORT).show();
                }

                @Override
                public void onFailure(RetrofitError error) {
                    Toast.makeText(RegisterActivity.this, getResources().getString(R.string.v2_network_error_tip), Toast.LENGTH_SHORT).show();
                }
            });
            // The countdown starts as soon as the request is sent, before any callback arrives.
            countDownValidCode();
        }
    }

    private void countDownValidCode() {
        // Runs for 60000 ms with 1000 ms ticks. For example, with 45300 ms left, 45300 / 1000 = 45
        // is shown before the wait suffix. onTick keeps the button disabled, and onFinish restores
        // its label and re-enables it.
        mTimer = new CountDownTimer(60000, 1000) {

            @Override
            public void onTick(long millisUntilFinished) {
                mBtnValidCode.setText((millisUntilFinished / 1000) + getResources().getString(R.string.btn_text_get_valid_code_wait));
                mBtnValidCode.setTextColor(getResources().getColor(R.color.white));
                mBtnValidCode.setEnabled(false);
            }

            @Override
            public void onFinish() {
                mBtnValidCode.setText(getResources().getString(R.string.btn_text_get_valid_code));
                mBtnValidCode.setTextColor(getResources().getColor(R.color.white));
                mBtnValidCode.setEnabled(true);
            }
        };
        mTimer.start();
    }

    @OnClick(R.id.register)
    void register() {
        // Checks run in a fixed order: protocol, phone, code, password rule, then confirmation.
        // The first failure shows a toast and returns, so the user sees one message at a time.
        boolean hasAcceptProtocol = mCheckProtocol.isChecked();
        if (!hasAcceptProtocol) {
            Toast.makeText(this, "您还未接受用户协议", Toast.LENGTH_SHORT).show();
            return;
        }

        final String phone_num = mEditPhone.getText().toString().trim();
        if (TextUtils.isEmpty(phone_num)) {
            Toast.makeText(this, "手机号码不能为空", Toast.LENGTH_SHORT).show();
            return;
        } else if (!TrophyUtil.isValidPhoneNum(phone_num)) {
            Toast.makeText(this, "请输入有效的手机号码", Toast.LENGTH_SHORT).show();
            return;
        }

        String valid_code = mEditCode.getText().toString().trim();
        if (TextUtils.isEmpty(valid_code)) {
            Toast.makeText(this, "验证码不能为空", Toast.LENGTH_SHORT).show();
            return;
        }

        String pass = mEditPass.getText().toString().trim();
        if (TextUtils.isEmpty(pass)) {
            Toast.makeText(this, "请输入原密码", Toast.LENGTH_SHORT).show();
            return;
        } else if (!Pattern.matches(getString(R.string.pass_ruler), pass)) {
            Toast.makeText(this, getString(R.string.pass_wrong), Toast.LENGTH_SHORT).show();
            return;
        }

        String pass_confirm = mEditPassConfirm.getText().toString().trim();
        if (TextUtils.isEmpty(pass_confirm)) {
            Toast.makeText(this, "请确认输入的原密码", Toast.LENGTH_SHORT).show();
            return;
        } else if (!pass.equals(pass_confirm)) {
            Toast.makeText(this, "两次输入的密码不一致", Toast.LENGTH_SHORT).show();
            return;
        }

        // Each field is hashed on its own; because they were equal above, the two hashes match.
        pass = TrophyApplication.encryptMd5(pass);
        login_pass = pass;
        pass_confirm = TrophyApplication.encryptMd5(pass_confirm);
        Map<String, String> map = new HashMap<>();
        map.put("mobile", phone_num);
        map.put("password", pass);
        map.put("confirm_pwd", pass_confirm);
        map.put("verify_code", valid_code);
        // The OAuth fields are added only when present, so a plain phone registration sends just
        // the four base fields.
        if (loginType != 0) {
            map.put("oAuth_type", loginType + "");
        }
        if (!TextUtils.isEmpty(uid)) {
            map.put("oAuth_uid", uid);
        }

        // Every callback branch below dismisses this dialog, so it cannot stay open after a reply
        // or a network failure.
        TrophyDialogUtil.showLoading(mLoadingDialog);
        ApiClient.loginService.register(map, new HttpRequestCallback<User>() {
                    @Override
                    public void onSuccess(User user) {

                        // The flag is stored before navigating away, so it is kept even though
                        // this activity finishes.
                        TrophyPreferences.getPreferences(RegisterActivity.this).setRegisterFlag(true);
                        TrophyDialogUtil.dismissLoading(mLoadingDialog);
                        Toast.makeText(RegisterActivity.this, "注册成功", Toast.LENGTH_SHORT).show();

                        Intent intent = new Intent(RegisterActivity.this, LoginActivity.class);
                        // LoginActivity receives the phone number and the hashed password rather
                        // than the plain text. finish then removes this screen, so back does not
                        // return to the form.
                        intent.putExtra("IS_NOT_AUTO_LOGIN", false);
                        intent.putExtra("login_name", phone_num);
                        intent.putExtra("login_pwd", login_pass);
                        startActivity(intent);
                        finish();
                    }

                    @Override
                    public void onError(int errorCode, String errorMsg) {
                        TrophyDialogUtil.dismissLoading(mLoadingDialog);
                        Toast.makeText(RegisterActivity.this, errorMsg, Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onFailure(RetrofitError error) {
                        TrophyDialogUtil.dismissLoading(mLoadingDialog);
                        Toast.makeText(RegisterActivity.this, getResources().getString(R.string.v2_network_error_tip), Toast.LENGTH_SHORT).show();
                    }
                }
        );

    }

    @OnClick(R.id.register_link_to_protocol)
    void link2Protocol() {
        WebViewActivity.startActivityLoadUrl(this, getResources().getString(R.string.v2_accept_protocol_page_title), "http://develop.app.example:8888/useprotocal");
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        final int id = item.getItemId();

        switch (id) {
            // The action-bar home button just closes the screen, like back.
            case android.R.id.home:
                finish();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void onDestroy() {
        // Cancelling stops pending ticks from touching the button after this screen is gone.
        // Nulling the field keeps a second call from cancelling again.
        if (null != mTimer) {
            mTimer.cancel();
            mTimer = null;
        }
        super.onDestroy();

        // Unbinding after super.onDestroy releases the bound view references.
        ButterKnife.unbind(this);
    }
}
