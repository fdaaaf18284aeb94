package com.talmevex.android.trophy.activities.me;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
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
import org.robolectric.shadows.ShadowDialog;

import standin.server.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class ChangePhoneNumberActivityTest extends BackendTestCase {

	private ChangePhoneNumberActivity phone;

	private void type(int id, String text) {
		((EditText) phone.findViewById(id)).setText(text);
	}

	private void click(int id) {
		phone.findViewById(id).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void numberIsChangedWithCodeAndPasswordThenLoginAgain() {
		signIn("13800000001", "123456");
		SettingUserInfoActivity info = Robolectric.buildActivity(SettingUserInfoActivity.class).setup().get();
		info.findViewById(R.id.tv_changephone_number).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		Intent intent = nextStartedActivity();
		assertEquals(ChangePhoneNumberActivity.class.getName(), intent.getComponent().getClassName());
		phone = Robolectric.buildActivity(ChangePhoneNumberActivity.class, intent).setup().get();

		type(R.id.phone_num, "1390000");
		click(R.id.get_valid_code);
		assertEquals("请输入有效的手机号码", latestToast());
		assertNull(server.lastRequest("POST", "/app/verify_code"));

		type(R.id.phone_num, "13900000009");
		click(R.id.get_valid_code);
		BackendServer.Recorded code = awaitRequest("POST", "/app/verify_code");
		assertEquals("13900000009", code.form("mobile"));
		assertEquals("2", code.form("type"));
		assertEquals("发送手机验证码成功", latestToast());

		type(R.id.valid_code, "1234");
		type(R.id.password, "123456");
		Dialog before = ShadowDialog.getLatestDialog();
		click(R.id.register);
		assertNotSame(before, ShadowDialog.getLatestDialog()); // the screen shows its loading dialog
		BackendServer.Recorded sent = awaitRequest("PUT", "/app/modifymobile");
		assertEquals("13900000009", sent.form("mobile"));
		assertEquals(TrophyApplication.encryptMd5("123456"), sent.form("password"));
		assertEquals("手机号码修改成功,请重新登录", latestToast());
		assertTrue(app.getPreferences().getAll().isEmpty());
		Intent login = nextStartedActivity();
		assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
		assertTrue(login.getBooleanExtra("IS_NOT_AUTO_LOGIN", false));
		assertLogins(login, "13800000001", "123456", "13900000009", "123456");
	}
}
