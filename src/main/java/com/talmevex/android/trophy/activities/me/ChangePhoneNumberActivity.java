/*
 * Lets a signed-in user move the account to a new phone number. The code button asks the server to
 * text a verification code and starts a 60-second countdown on that button. The confirm button
 * checks the phone, code and password in turn, then sends them to the server. On success it wipes
 * two preference stores and opens the login screen. The progress dialog built in onCreate is shown
 * around the change request, and the countdown is kept in a field so onDestroy can cancel it.
 */
package com.talmevex.android.trophy.activities.me;

import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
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
import com.talmevex.android.trophy.utils.TrophyDialogUtil;
import com.talmevex.android.trophy.utils.TrophyUtil;

import java.util.Map;

import retrofit.RetrofitError;

public class ChangePhoneNumberActivity extends BaseActivity {

    @Bind(R.id.phone_num)
    EditText mEditPhone;

    @Bind(R.id.password)
    EditText mEditPass;

    @Bind(R.id.valid_code)
    EditText mEditCode;

    @Bind(R.id.get_valid_code)
    Button mBtnValidCode;

    /**
     * Created once in onCreate and reused. confirmChange shows it, and each of the three
     * change-request callbacks dismisses it.
     */
    private Dialog mLoadingDialog;

    /**
     * Holds the most recent countdown so onDestroy can cancel it. If more than one timer was
     * started, only the latest is held.
     */
    private CountDownTimer mTimer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_changephonge_number);
        setTitle(R.string.activity_title_changephone_number);
        showHomeButton();
        // Must run after setContentView so the annotated fields find their views in the inflated
        // layout.
        ButterKnife.bind(this);
        mLoadingDialog = TrophyDialogUtil.getProgressDialog(this, "提交中...");
    }

    @OnClick(R.id.get_valid_code)
    void getValidCode() {
        // The phone is checked for emptiness first and then for format, so an empty field gets the
        // first toast rather than the invalid-number one.
        final String phone_num = mEditPhone.getText().toString().trim();
        if (TextUtils.isEmpty(phone_num)) {
            Toast.makeText(this, "手机号码不能为空", Toast.LENGTH_SHORT).show();
        } else if (!TrophyUtil.isValidPhoneNum(phone_num)) {
            Toast.makeText(this, "请输入有效的手机号码", Toast.LENGTH_SHORT).show();
        } else {
            // Type 2 is sent to the code service. FindPassActivity sends 1, which it marks as
            // password recovery, so the number selects which flow the code is for.
            ApiClient.loginService.getValidCode(phone_num, 2, new HttpRequestCallback<Map>() {

                @Override
                public void onSuccess(Map result) {
                    Toast.makeText(ChangePhoneNumberActivity.this, "发送手机验证码成功", Toast.LENGTH_SHORT).show();
                }

                @Override
                public void onError(int errorCode, String errorMsg) {
                    Toast.makeText(ChangePhoneNumberActivity.this, "发送手机验证码失败！[" + errorMsg + "]", Toast.LENGTH_SHORT).show();
                }

                @Override
                public void onFailure(RetrofitError error) {
                    Toast.makeText(ChangePhoneNumberActivity.this, getResources().getString(R.string.v2_network_error_tip), Toast.LENGTH_SHORT).show();
                }
            });

            // The countdown starts as soon as the request is issued, not on its reply. The button
            // therefore stays locked for the full minute whether sending succeeds or fails.
            countDownValidCode();
        }
    }

    private void countDownValidCode() {
        // Runs 60000 ms with a tick every 1000 ms. Each tick shows whole seconds left; for
        // example, 42500 ms left / 1000 gives 42, placed before the wait text.
        final CountDownTimer timer = new CountDownTimer(60 * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Any exception from updating the button is swallowed, so a tick that arrives
                // after the views are unbound does nothing.
                try {
                    mBtnValidCode.setText(millisUntilFinished / 1000 + getResources().getString(R.string.btn_text_get_valid_code_wait));
                    mBtnValidCode.setTextColor(getResources().getColor(R.color.white));
                    mBtnValidCode.setEnabled(false);
                } catch (Exception e) {
                }
            }

            @Override
            public void onFinish() {
                try {
                    mBtnValidCode.setText(getResources().getString(R.string.btn_text_get_valid_code));
                    mBtnValidCode.setTextColor(getResources().getColor(R.color.white));
                    // This is the only place the button becomes clickable again after a countdown.
                    mBtnValidCode.setEnabled(true);
                } catch (Exception e) {
                }
            }
        };
        mTimer = timer;
        timer.start();
    }

    // 修改手机号码
    @OnClick(R.id.register)
    void confirmChange() {
        final String phone_num = mEditPhone.getText().toString().trim();
        if (TextUtils.isEmpty(phone_num)) {
            Toast.makeText(this, "手机号码不能为空", Toast.LENGTH_SHORT).show();
        } else if (!TrophyUtil.isValidPhoneNum(phone_num)) {
            Toast.makeText(this, "请输入有效的手机号码", Toast.LENGTH_SHORT).show();
        } else {

            // The code is checked only after the phone passes, and the password only after the
            // code, so each tap reports at most one problem.
            final String valid_code = mEditCode.getText().toString().trim();
            if (TextUtils.isEmpty(valid_code)) {
                Toast.makeText(this, "验证码不能为空", Toast.LENGTH_SHORT).show();
            } else {

                String pass = mEditPass.getText().toString().trim();
                if (TextUtils.isEmpty(pass)) {
                    Toast.makeText(this, "请输入密码", Toast.LENGTH_SHORT).show();
                } else {
                    // The password is replaced by its encryptMd5 digest, so the typed text itself
                    // is not sent.
                    pass = TrophyApplication.encryptMd5(pass);
                    // The dialog appears only after every check has passed, so a failed check
                    // never leaves it visible.
                    TrophyDialogUtil.showLoading(mLoadingDialog);
                    ApiClient.loginService.modifyPhone(pass, phone_num, valid_code, new HttpRequestCallback<Map>() {

                        @Override
                        public void onSuccess(Map data) {
                            try {
                                TrophyDialogUtil.dismissLoading(mLoadingDialog);
                                Toast.makeText(ChangePhoneNumberActivity.this, "手机号码修改成功,请重新登录", Toast.LENGTH_SHORT).show();

                                // 修改成功跳转至登录界面
                                Intent intent = new Intent(ChangePhoneNumberActivity.this, LoginActivity.class);
                                // LoginActivity receives the IS_NOT_AUTO_LOGIN extra set to true.
                                // FindPassActivity sends the same key and value.
                                intent.putExtra("IS_NOT_AUTO_LOGIN", true);
                                // Stored login data is cleared before startActivity, so both
                                // preference stores are already empty when the login screen is
                                // launched.
                                deleteLoginInfo();
                                startActivity(intent);
                            } catch (Exception e) {
                            }
                        }

                        @Override
                        public void onError(int errorCode, String errorMsg) {
                            try {
                                TrophyDialogUtil.dismissLoading(mLoadingDialog);
                                Toast.makeText(ChangePhoneNumberActivity.this, errorMsg, Toast.LENGTH_SHORT).show();
                            } catch (Exception e) {
                            }
                        }

                        @Override
                        public void onFailure(RetrofitError error) {
                            // Unlike the other two callbacks, this one has no try/catch, so an
                            // exception here propagates.
                            TrophyDialogUtil.dismissLoading(mLoadingDialog);
                            Toast.makeText(ChangePhoneNumberActivity.this, getResources().getString(R.string.v2_network_error_tip), Toast.LENGTH_SHORT).show();
                        }
                    });

                }
            }
        }
    }

    // 修改成功后清空登录信息,退出登录
    public void deleteLoginInfo() {
        // 1.清空登录模块保存在preferences中的用户信息
        SharedPreferences preferences = getSharedPreferences("TROPHY_LOGIN", MODE_PRIVATE);
        // Takes a snapshot of every stored key and removes them through one editor. Nothing is
        // written until commit.
        Map<String, ?> map = preferences.getAll();
        SharedPreferences.Editor editor = preferences.edit();
        for (Map.Entry<String, ?> entry : map.entrySet()) {
            String key = entry.getKey();
            editor.remove(key);
        }
        // commit writes synchronously, so the login store is empty before the second store is
        // touched.
        editor.commit();

        // 2.清空全局preferences中用户信息
        SharedPreferences prefer = TrophyApplication.getInstance().getPreferences();
        // Every key in the application-wide preferences is removed too, not only login-related
        // ones.
        Map<String, ?> m = prefer.getAll();
        SharedPreferences.Editor edit = prefer.edit();
        for (Map.Entry<String, ?> entry : m.entrySet()) {
            String key = entry.getKey();
            edit.remove(key);
        }
        edit.commit();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        switch (id) {
            // The home/up item closes this screen, returning to whatever launched it.
            case android.R.id.home:
                finish();
                return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // mTimer is null when no code was ever requested. Cancelling stops further ticks from
        // touching the button after destruction.
        if (mTimer != null) {
            mTimer.cancel();
        }
        // Unbinding comes after the timer is cancelled, so no tick reaches the released views.
        ButterKnife.unbind(this);
    }
}
