package com.talmevex.android.trophy.activities.me;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.talmevex.android.trophy.BackendTestCase;
import com.talmevex.android.trophy.R;
import com.talmevex.android.trophy.activities.start.LoginActivity;
import com.talmevex.android.trophy.application.TrophyApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import standin.server.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class FindPassActivityTest extends BackendTestCase {

    private FindPassActivity findPass;

    private void fill(String password, String confirm) {
        ((EditText) findPass.findViewById(R.id.valid_code)).setText("1234");
        ((EditText) findPass.findViewById(R.id.password)).setText(password);
        ((EditText) findPass.findViewById(R.id.password_confirm)).setText(confirm);
        shadowOf(Looper.getMainLooper()).idle();
        findPass.findViewById(R.id.retrieve_password).performClick();
    }

    @Test
    public void newPasswordIsSetWithTheSentCodeAndLoginOpens() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.find_password).performClick();
        Intent intent = nextStartedActivity();
        assertEquals(FindPassActivity.class.getName(), intent.getComponent().getClassName());
        findPass = Robolectric.buildActivity(FindPassActivity.class, intent).setup().get();

        ((EditText) findPass.findViewById(R.id.phone_num)).setText("13800000001");
        findPass.findViewById(R.id.get_valid_code).performClick();
        BackendServer.Recorded code = awaitRequest("POST", "/app/verify_code");
        assertEquals("1", code.form("type"));
        assertEquals("发送手机验证码成功", latestToast());

        fill("654321", "654322");
        assertEquals("两次输入的密码不一致", latestToast());
        assertNull(server.lastRequest("PUT", "/app/forgetpwd"));

        fill("654321", "654321");
        BackendServer.Recorded reset = awaitRequest("PUT", "/app/forgetpwd");
        assertEquals("13800000001", reset.form("mobile"));
        assertEquals(TrophyApplication.encryptMd5("654321"), reset.form("password"));
        assertEquals(TrophyApplication.encryptMd5("654321"), reset.form("confirm_pwd"));
        assertEquals("1234", reset.form("verify_code"));
        assertEquals("密码设置成功", latestToast());
        Intent next = nextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(next.getBooleanExtra(LoginActivity.IS_NOT_AUTO_LOGIN, false));
        assertLogins(next, "13800000001", "123456", "13800000001", "654321");
    }
}
