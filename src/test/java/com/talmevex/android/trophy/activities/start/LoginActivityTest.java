package com.talmevex.android.trophy.activities.start;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.alibaba.fastjson.JSON;
import com.talmevex.android.trophy.BackendTestCase;
import com.talmevex.android.trophy.R;
import com.talmevex.android.trophy.activities.MainActivity;
import com.talmevex.android.trophy.activities.me.SwitchMyAccountActivity;
import com.talmevex.android.trophy.application.TrophyApplication;
import com.umeng.socialize.UMShareAPI;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import standin.server.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest extends BackendTestCase {

    private LoginActivity login;

    @After
    public void noWeChatUser() {
        UMShareAPI.setWeixinUser(null, null);
    }

    private void open() {
        login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        awaitRequest("GET", "/app/experience");
    }

    private void logIn(String account, String password) {
        ((EditText) login.findViewById(R.id.account)).setText(account);
        ((EditText) login.findViewById(R.id.password)).setText(password);
        shadowOf(Looper.getMainLooper()).idle();
        login.findViewById(R.id.login).performClick();
    }

    private void weChat(String uid, String nickname) {
        UMShareAPI.setWeixinUser(uid, nickname);
        login.findViewById(R.id.wechat_login).performClick();
    }

    @Test
    public void rightPasswordOpensTheTaskTabAndSavesTheToken() {
        open();
        logIn("13800000001", "123456");
        awaitRequest("POST", "/app/login");

        Intent main = nextStartedActivity();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        assertEquals(2, main.getIntExtra(MainActivity.EXTRA_TAB, -1));
        assertEquals(app.getToken(), app.getPreferences().getString(TrophyApplication.TOKEN, ""));
        assertEquals("tok-", app.getToken().substring(0, 4));
    }

    @Test
    public void emptyFieldsAndWrongPasswordShowTheirMessages() {
        open();
        logIn("", "123456");
        assertEquals("用户名不能为空", latestToast());
        logIn("13800000001", "");
        assertEquals("密码不能为空", latestToast());
        logIn("13800000001", "654321");
        awaitRequest("POST", "/app/login");
        assertEquals("用户名或密码错误", latestToast());
    }

    @Test
    public void twoRolesLeadToTheRoleChoice() {
        open();
        logIn("13800000002", "abc123");
        awaitRequest("POST", "/app/login");

        Intent next = nextStartedActivity();
        assertEquals(SwitchMyAccountActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(SwitchMyAccountActivity.FROM_LOGIN, next.getIntExtra("type", -1));
        assertEquals("1002", next.getStringExtra("customID"));
    }

    @Test
    public void boundWeChatUserLogsIn() {
        open();
        weChat("wx-openid-0001", "微信张一");
        BackendServer.Recorded request = awaitRequest("POST", "/app/login");

        assertEquals("2", request.form("oAuth_type"));
        assertEquals("wx-openid-0001", request.form("oAuth_uid"));
        assertEquals(MainActivity.class.getName(), nextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void unboundWeChatUserIsBoundAtTheNextPasswordLogin() {
        open();
        weChat("wx-openid-0009", "微信新人");
        awaitRequest("POST", "/app/login");

        Intent third = shadowOf(login).getNextStartedActivityForResult().intent;
        assertEquals(LoginThirdPartActivity.class.getName(), third.getComponent().getClassName());
        Activity thirdPart = Robolectric.buildActivity(LoginThirdPartActivity.class, third).setup().get();
        thirdPart.findViewById(R.id.third_login).performClick();
        shadowOf(login).receiveResult(third, shadowOf(thirdPart).getResultCode(), shadowOf(thirdPart).getResultIntent());

        server.clearRequests();
        logIn("13800000001", "123456");
        BackendServer.Recorded bind = awaitRequest("POST", "/app/bind3login");
        assertEquals("2", bind.form("oAuth_type"));
        assertEquals("wx-openid-0009", bind.form("oAuth_uid"));
        assertEquals("微信新人", bind.form("nickname"));
        assertEquals("绑定成功", latestToast());
    }

    @Test
    public void weChatWithoutAnAuthorisingUserIsCancelled() {
        open();
        weChat(null, null);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("授权取消", latestToast());
    }

    @Test
    public void refusedWeChatBindingIsTold() {
        server.setRoute("POST /app/bind3login",
                JSON.parse("{\"variants\": [{\"code\": -1, \"message\": \"该微信已绑定其他账号\"}]}"));
        login = Robolectric.buildActivity(LoginActivity.class, new Intent(app, LoginActivity.class)
                .putExtra("loginType", 2).putExtra("uid", "wx-openid-0009").putExtra("nickname", "微信新人")
                .putExtra(LoginActivity.IS_NOT_AUTO_LOGIN, true)).setup().get();
        awaitRequest("GET", "/app/experience");
        logIn("13800000001", "123456");
        assertEquals("wx-openid-0009", awaitRequest("POST", "/app/bind3login").form("oAuth_uid"));
        waitFor(() -> "绑定失败！[该微信已绑定其他账号]".equals(latestToast()));
    }
}
