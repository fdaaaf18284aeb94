package com.talmevex.android.trophy.activities.me.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.EditText;
import android.widget.RadioButton;

import com.talmevex.android.trophy.BackendTestCase;
import com.talmevex.android.trophy.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.GregorianCalendar;

import standin.server.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class SettingUserInfoActivityTest extends BackendTestCase {

	private SettingUserInfoActivity info;

	private EditText field(int id) {
		return (EditText) info.findViewById(id);
	}

	@Test
	public void profileIsShownEditedAndSavedButNotWithoutAName() {
		signIn("13800000002", "abc123"); // the profile of the user signed in
		info = Robolectric.buildActivity(SettingUserInfoActivity.class).setup().get();
		awaitRequest("GET", "/app/customer");
		assertEquals("李二", field(R.id.setting_name).getText().toString());
		assertEquals("小李", field(R.id.setting_nickname).getText().toString());
		assertEquals("13800000002", field(R.id.setting_phone_num).getText().toString());
		assertEquals("1991-05-04", field(R.id.setting_birthday).getText().toString());
		assertEquals("北京", field(R.id.setting_address).getText().toString());
		assertTrue(((RadioButton) info.findViewById(R.id.setting_gender_female)).isChecked());

		field(R.id.setting_name).setText("");
		info.findViewById(R.id.setting_commit).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("姓名不能为空！", latestToast());
		assertNull(server.lastRequest("POST", "/app/customer"));

		field(R.id.setting_name).setText("李二二");
		field(R.id.setting_address).setText("杭州");
		((RadioButton) info.findViewById(R.id.setting_gender_male)).setChecked(true);
		info.findViewById(R.id.setting_commit).performClick();
		BackendServer.Recorded sent = awaitRequest("POST", "/app/customer");
		assertEquals("update", sent.form("operate"));
		assertEquals("李二二", sent.form("name"));
		assertEquals("小李", sent.form("nickname"));
		assertEquals("M", sent.form("gender"));
		assertEquals("杭州", sent.form("location"));
		assertEquals(String.valueOf(new GregorianCalendar(1991, 4, 4).getTimeInMillis() / 1000), sent.form("birthday"));
		assertEquals("修改成功", latestToast());
		assertEquals("李二二", app.getPreferences().getString("customer_name", ""));
		assertTrue(info.isFinishing());

		server.clearRequests();
		info = Robolectric.buildActivity(SettingUserInfoActivity.class).setup().get();
		awaitRequest("GET", "/app/customer");
		assertEquals("李二二", field(R.id.setting_name).getText().toString());
		assertEquals("杭州", field(R.id.setting_address).getText().toString());
		assertTrue(((RadioButton) info.findViewById(R.id.setting_gender_male)).isChecked());
		assertEquals("1991-05-04", field(R.id.setting_birthday).getText().toString());
	}
}
