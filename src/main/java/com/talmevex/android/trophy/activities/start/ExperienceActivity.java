/*
 * Lets a visitor request a trial account: the phone field feeds a verification-code request, and
 * the name, phone and code fields together feed a trial request whose result opens a web page.
 * ButterKnife binds the five widgets in onCreate and sends both button clicks into one onClick
 * switch. Each entry point checks its fields first and reports the first problem as a toast, so no
 * request is sent until every check passes. Sending a code also starts a 60-second countdown that
 * disables the code button until the timer finishes.
 */
package com.talmevex.android.trophy.activities.start;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.talmevex.android.trophy.R;
import com.talmevex.android.trophy.activities.BaseActivity;
import com.talmevex.android.trophy.model.WebData;
import com.talmevex.android.trophy.request.ApiClient;
import com.talmevex.android.trophy.request.callbacks.HttpRequestCallback;
import com.talmevex.android.trophy.utils.TrophyUtil;
import com.talmevex.android.trophy.utils.YzLog;

import java.util.HashMap;
import java.util.Map;

import retrofit.RetrofitError;

/**
 * 快速体验
 */

public class ExperienceActivity extends BaseActivity{

    @Bind(R.id.et_name)
    EditText etName;
    @Bind(R.id.et_number)
    EditText etNumber;
    @Bind(R.id.tv_get_valid_code)
    Button tvGetValidCode;
    @Bind(R.id.et_code)
    EditText etCode;
    @Bind(R.id.btn_experience)
    Button btnExperience;
    /**
     * Held so the anonymous request and timer callbacks can build toasts and intents; it is set
     * only after the views are bound.
     */
    private Context context;
    private CountDownTimer timer;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_experience);
        setTitle("快速体验");
        // Binding must follow setContentView, because the views are looked up in the layout that
        // was just inflated.
        ButterKnife.bind(this);

        showHomeButton();
        context = this;
    }
    @Override
    protected void onDestroy() {
        if (timer != null) {
            timer.cancel();
        }
        super.onDestroy();
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The action-bar home arrow closes this screen; every other item goes to the
            // superclass.
            case android.R.id.home:
                finish();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }
    @OnClick({R.id.tv_get_valid_code, R.id.btn_experience})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_get_valid_code:
                getValidCode();
                break;
            case R.id.btn_experience:
                getExperience();
                break;
        }
    }

    /**
     * Checks run in a fixed order and stop at the first failure: name, then whether a phone number
     * is present, then phone format, then code. The name is not trimmed, so a name of only spaces
     * passes, while phone and code are trimmed before their checks.
     */
    private void getExperience(){
        String name = etName.getText().toString();
        String phone_num = etNumber.getText().toString().trim();
        String code = etCode.getText().toString().trim();
        if(TextUtils.isEmpty(name))
        {
            Toast.makeText(context,"称呼不能为空",Toast.LENGTH_SHORT).show();
        }
        else if (TextUtils.isEmpty(phone_num)) {
            Toast.makeText(context, "手机号码不能为空", Toast.LENGTH_SHORT).show();
        } else if (!TrophyUtil.isValidPhoneNum(phone_num)) {
            Toast.makeText(context, "请输入有效的手机号码", Toast.LENGTH_SHORT).show();
        }  else if (TextUtils.isEmpty(code)) {
            Toast.makeText(context, "验证码不能为空", Toast.LENGTH_SHORT).show();
        } else {
            Map<String, Object> params = new HashMap<String, Object>();
            params.put("name", name);
            params.put("mobile",phone_num);
            params.put("verify_code", code);
            // only the parameter names are logged, not the values
            YzLog.e("aaaaaa 体验参数",params.keySet().toString());
            // On success the returned url goes to ExperienceWebViewActivity together with a title
            // extra. Server-side errors show the returned message in brackets, and transport
            // failures show the shared network tip.
            ApiClient.loginService.experience(params, new HttpRequestCallback<WebData>() {
                @Override
                public void onSuccess(WebData result) {
                    Toast.makeText(context, "申请成功", Toast.LENGTH_SHORT).show();
                    String url = result.url;
                    Intent intent = new Intent(context, ExperienceWebViewActivity.class);
                    intent.putExtra("title","体验");
                    intent.putExtra("url",url);
                    startActivity(intent);
                }

                @Override
                public void onError(int errorCode, String errorMsg) {
                    Toast.makeText(context, "信息错误！[" + errorMsg + "]", Toast.LENGTH_SHORT).show();
                }

                @Override
                public void onFailure(RetrofitError error) {
                    Toast.makeText(context, getResources().getString(R.string.v2_network_error_tip), Toast.LENGTH_SHORT).show();
                }
            });
        }
    }
    /**
     * Needs only the phone number; an empty or invalid number shows a toast and neither sends a
     * request nor starts the countdown.
     */
    private void getValidCode() {
        final String phone_num = etNumber.getText().toString().trim();
        if (TextUtils.isEmpty(phone_num)) {
            Toast.makeText(context, "手机号码不能为空", Toast.LENGTH_SHORT).show();
        } else if (!TrophyUtil.isValidPhoneNum(phone_num)) {
            Toast.makeText(context, "请输入有效的手机号码", Toast.LENGTH_SHORT).show();
        } else {
            ApiClient.loginService.getValidCode(phone_num, 2, new HttpRequestCallback<Map>() {
                @Override
                public void onSuccess(Map result) {
                    Toast.makeText(context, "发送手机验证码成功", Toast.LENGTH_SHORT).show();

                }

                @Override
                public void onError(int errorCode, String errorMsg) {
                    Toast.makeText(context, "发送手机验证码失败！[" + errorMsg + "]", Toast.LENGTH_SHORT).show();
                }

                @Override
                public void onFailure(RetrofitError error) {
                    Toast.makeText(context, getResources().getString(R.string.v2_network_error_tip), Toast.LENGTH_SHORT).show();
                }
            });
            // The countdown starts as soon as the request is issued, without waiting for its
            // callback, so the button is locked even if sending later fails.
            countDownValidCode();
        }
    }
    private void countDownValidCode() {
        // Runs for 60 seconds in one-second ticks. Each tick shows the whole seconds left followed
        // by the wait text, so 45000 ms remaining shows 45, and it keeps the button disabled.
        timer = new CountDownTimer(60000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                try {
                    tvGetValidCode.setText((millisUntilFinished / 1000) + getResources().getString(R.string.btn_text_get_valid_code_wait));
                    tvGetValidCode.setTextColor(getResources().getColor(R.color.white));
                    tvGetValidCode.setEnabled(false);
                } catch (Exception e) {
                }
            }
            @Override
            public void onFinish() {
                // Restores the original label and re-enables the button so another code can be
                // requested.
                try {
                    tvGetValidCode.setText(getResources().getString(R.string.btn_text_get_valid_code));
                    tvGetValidCode.setTextColor(getResources().getColor(R.color.white));
                    tvGetValidCode.setEnabled(true);
                } catch (Exception e) {

                }
            }
        };
        timer.start();
    }
}
