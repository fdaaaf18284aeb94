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
import com.talmevex.android.trophy.activities.me.setting.SettingUserInfoActivity;
import com.talmevex.android.trophy.activities.start.LoginActivity;
import com.talmevex.android.trophy.application.TrophyApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;

import standin.server.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class ChangePassActivityTest extends BackendTestCase {

	private ChangePassActivity pass;

	private void type(String old, String fresh, String confirm) {
		((EditText) pass.findViewById(R.id.old_password)).setText(old);
		((EditText) pass.findViewById(R.id.new_password)).setText(fresh);
		((EditText) pass.findViewById(R.id.new_password_confirm)).setText(confirm);
		pass.findViewById(R.id.modify_password).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void passwordIsChangedOnlyWhenBothNewOnesMatch() {
		signIn("13800000001", "123456");
		SettingUserInfoActivity info = Robolectric.buildActivity(SettingUserInfoActivity.class).setup().get();
		info.onOptionsItemSelected(new RoboMenuItem(R.id.change_passwd));
		Intent intent = nextStartedActivity();
		assertEquals(ChangePassActivity.class.getName(), intent.getComponent().getClassName());
		pass = Robolectric.buildActivity(ChangePassActivity.class, intent).setup().get();

		type("123456", "abc1234", "abc1235");
		assertEquals("两次输入的密码不一致", latestToast());
		assertNull(server.lastRequest("PUT", "/app/modifypwd"));

		type("123456", "abc1234", "abc1234");
		BackendServer.Recorded sent = awaitRequest("PUT", "/app/modifypwd");
		assertEquals("1001", sent.form("id"));
		assertEquals(TrophyApplication.encryptMd5("123456"), sent.form("password"));
		assertEquals(TrophyApplication.encryptMd5("abc1234"), sent.form("new_password"));
		assertEquals(TrophyApplication.encryptMd5("abc1234"), sent.form("new_confirm_pwd"));
		assertEquals("密码修改成功", latestToast());
		Intent login = nextStartedActivity();
		assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
		assertTrue(login.getBooleanExtra("IS_NOT_AUTO_LOGIN", false));
		assertLogins(login, "13800000001", "123456", "13800000001", "abc1234");
	}
}
