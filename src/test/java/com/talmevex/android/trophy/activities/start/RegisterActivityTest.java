package com.talmevex.android.trophy.activities.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.CheckBox;
import android.widget.EditText;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.talmevex.android.trophy.BackendTestCase;
import com.talmevex.android.trophy.R;
import com.talmevex.android.trophy.application.TrophyApplication;
import com.umeng.socialize.UMShareAPI;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RegisterActivityTest extends BackendTestCase {

    @After
    public void noWeChatUser() {
        UMShareAPI.setWeixinUser(null, null);
    }

    @Test
    public void unboundWeChatUserRegistersWithTheUidAndIsLoggedIn() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        UMShareAPI.setWeixinUser("wx-openid-0009", "微信新人");
        login.findViewById(R.id.wechat_login).performClick();
        awaitRequest("POST", "/app/login");
        Intent third = shadowOf(login).getNextStartedActivityForResult().intent;
        LoginThirdPartActivity thirdPart = Robolectric.buildActivity(LoginThirdPartActivity.class, third).setup().get();
        thirdPart.findViewById(R.id.register).performClick();
        Intent intent = nextStartedActivity();
        assertEquals(RegisterActivity.class.getName(), intent.getComponent().getClassName());

        RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class, intent).setup().get();
        ((EditText) register.findViewById(R.id.phone_num)).setText("13800000003");
        ((EditText) register.findViewById(R.id.valid_code)).setText("1234");
        ((EditText) register.findViewById(R.id.password)).setText("pass1234");
        ((EditText) register.findViewById(R.id.password_confirm)).setText("pass1234");
        register.findViewById(R.id.register).performClick();
        assertEquals("您还未接受用户协议", latestToast());
        assertNull(server.lastRequest("POST", "/app/register"));

        ((CheckBox) register.findViewById(R.id.register_accept_protocol)).setChecked(true);
        shadowOf(Looper.getMainLooper()).idle();
        register.findViewById(R.id.register).performClick();
        JSONObject sent = JSON.parseObject(awaitRequest("POST", "/app/register").json);
        assertEquals("13800000003", sent.getString("mobile"));
        assertEquals(TrophyApplication.encryptMd5("pass1234"), sent.getString("password"));
        assertEquals("2", sent.getString("oAuth_type"));
        assertEquals("wx-openid-0009", sent.getString("oAuth_uid"));
        assertEquals("注册成功", latestToast());

        Intent next = nextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        assertFalse(next.getBooleanExtra(LoginActivity.IS_NOT_AUTO_LOGIN, true));
        assertEquals("13800000003", next.getStringExtra("login_name"));
        assertEquals(TrophyApplication.encryptMd5("pass1234"), next.getStringExtra("login_pwd"));
    }
}
