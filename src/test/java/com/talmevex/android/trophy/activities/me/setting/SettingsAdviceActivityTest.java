package com.talmevex.android.trophy.activities.me.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import com.talmevex.android.trophy.BackendTestCase;
import com.talmevex.android.trophy.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;

import standin.server.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class SettingsAdviceActivityTest extends BackendTestCase {

	@Test
	public void adviceIsSentAndEmptyAdviceIsRefused() {
		signIn("13800000001", "123456");
		SettingsAdviceActivity advice = Robolectric.buildActivity(SettingsAdviceActivity.class).setup().get();
		((EditText) advice.findViewById(R.id.setting_call)).setText("张一");
		((EditText) advice.findViewById(R.id.setting_contact)).setText("13800000001");
		advice.onOptionsItemSelected(new RoboMenuItem(R.id.action_select));
		assertEquals("意见不能为空！", latestToast());
		assertNull(server.lastRequest("POST", "/app/feedback"));

		((EditText) advice.findViewById(R.id.setting_idea)).setText("希望增加离线课程");
		advice.onOptionsItemSelected(new RoboMenuItem(R.id.action_select));
		BackendServer.Recorded sent = awaitRequest("POST", "/app/feedback");
		assertEquals("张一", sent.form("name"));
		assertEquals("13800000001", sent.form("contact"));
		assertEquals("希望增加离线课程", sent.form("content"));
		assertEquals("感谢您提出宝贵的意见！", latestToast());
		assertTrue(advice.isFinishing());
	}
}
