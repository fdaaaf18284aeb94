package com.talmevex.android.trophy.activities.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.talmevex.android.trophy.BackendTestCase;
import com.talmevex.android.trophy.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import standin.server.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class ExperienceActivityTest extends BackendTestCase {

    private ExperienceActivity experience;

    private void fill(String name, String phone, String code) {
        ((EditText) experience.findViewById(R.id.et_name)).setText(name);
        ((EditText) experience.findViewById(R.id.et_number)).setText(phone);
        ((EditText) experience.findViewById(R.id.et_code)).setText(code);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void submit() {
        experience.findViewById(R.id.btn_experience).performClick();
    }

    private void open() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        awaitRequest("GET", "/app/experience");
        Button entry = (Button) login.findViewById(R.id.btn_experience);
        assertEquals(View.VISIBLE, entry.getVisibility());
        assertEquals("体验", entry.getText().toString());
        entry.performClick();
        Intent intent = nextStartedActivity();
        assertEquals(ExperienceActivity.class.getName(), intent.getComponent().getClassName());
        experience = Robolectric.buildActivity(ExperienceActivity.class, intent).setup().get();
    }

    @Test
    public void codeAndSubmitOpenTheDemoPage() {
        open();
        fill("王先生", "13900000009", "");
        experience.findViewById(R.id.tv_get_valid_code).performClick();
        BackendServer.Recorded code = awaitRequest("POST", "/app/verify_code");
        assertEquals("13900000009", code.form("mobile"));
        assertEquals("2", code.form("type"));

        fill("王先生", "13900000009", "1234");
        submit();
        JSONObject sent = JSON.parseObject(awaitRequest("POST", "/app/experience").json);
        assertEquals("王先生", sent.getString("name"));
        assertEquals("13900000009", sent.getString("mobile"));
        assertEquals("1234", sent.getString("verify_code"));
        assertEquals("申请成功", latestToast());

        Intent page = nextStartedActivity();
        assertEquals(ExperienceWebViewActivity.class.getName(), page.getComponent().getClassName());
        ExperienceWebViewActivity web = Robolectric.buildActivity(ExperienceWebViewActivity.class, page).setup().get();
        assertEquals("体验", web.getTitle().toString());
        assertEquals("http://127.0.0.1/experience/demo",
                shadowOf((WebView) web.findViewById(R.id.web_view)).getLastLoadedUrl());
    }

    @Test
    public void checksComeBeforeTheRequestAndAWrongCodeShowsTheServersMessage() {
        open();
        fill("", "13900000009", "1234");
        submit();
        assertEquals("称呼不能为空", latestToast());
        fill("王先生", "1390000", "1234");
        submit();
        assertEquals("请输入有效的手机号码", latestToast());
        fill("王先生", "13900000009", "");
        submit();
        assertEquals("验证码不能为空", latestToast());
        assertNull(server.lastRequest("POST", "/app/experience"));

        fill("王先生", "13900000009", "9999");
        submit();
        awaitRequest("POST", "/app/experience");
        assertEquals("信息错误！[验证码错误]", latestToast());
    }
}
