package com.talmevex.android.trophy.activities.me;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.talmevex.android.trophy.BackendTestCase;
import com.talmevex.android.trophy.R;
import com.umeng.socialize.UMShareAPI;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;


import standin.server.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class Unbind3LoginActivityTest extends BackendTestCase {


	/** The WeChat row once the binding list is in. */
	private View open() {
		signIn("13800000001", "123456");
		Unbind3LoginActivity activity = Robolectric.buildActivity(Unbind3LoginActivity.class).setup().get();
		awaitRequest("GET", "/app/bind3login");
		ListView list = (ListView) activity.findViewById(R.id.bind_list);
		shadowOf(list).populateItems();
		return list.getChildAt(0);
	}

	@After
	public void restore() throws Exception {
		UMShareAPI.setWeixinUser(null, null);
	}

	@Test
	public void boundWeChatIsUnbound() {
		View row = open();
		assertEquals("昵称：张一", ((TextView) row.findViewById(R.id.bind_name)).getText().toString());
		Button button = (Button) row.findViewById(R.id.unbind);
		assertEquals("取消绑定", button.getText().toString());
		server.clearRequests();
		server.setRoute("GET /app/bind3login", new JSONArray());
		button.performClick();
		BackendServer.Recorded sent = awaitRequest("POST", "/app/bind3login");
		assertEquals("delete", sent.form("operate"));
		assertEquals("7", sent.form("id"));
		assertEquals("成功解除绑定", latestToast());
		awaitRequest("GET", "/app/bind3login");
		waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());

		// the reloaded row is unbound and no longer shows the old nickname
		ListView list = (ListView) row.getParent();
		shadowOf(list).populateItems();
		row = list.getChildAt(0);
		assertEquals("添加绑定", ((Button) row.findViewById(R.id.unbind)).getText().toString());
		assertEquals("", ((TextView) row.findViewById(R.id.bind_name)).getText().toString());
	}

	@Test
	public void bindingsArrivingAfterTheScreenClosedAreIgnored() {
		signIn("13800000001", "123456");
		// the user leaves before the list comes; it is then shown without a crash
		Unbind3LoginActivity activity = Robolectric.buildActivity(Unbind3LoginActivity.class).create().destroy().get();
		final ListView list = (ListView) activity.findViewById(R.id.bind_list);
		waitFor(() -> list.getAdapter().getCount() == 1);
	}

	@Test
	public void weChatIsBoundThroughItsSignIn() throws Exception {
		server.setRoute("GET /app/bind3login", new JSONArray());
		UMShareAPI.setWeixinUser("wx-openid-0002", "李二");
		Button button = (Button) open().findViewById(R.id.unbind);
		assertEquals("添加绑定", button.getText().toString());
		button.performClick();
		shadowOf(Looper.getMainLooper()).idle();
		BackendServer.Recorded sent = awaitRequest("POST", "/app/bind3login");
		assertEquals("2", sent.form("oAuth_type"));
		assertEquals("wx-openid-0002", sent.form("oAuth_uid"));
		assertEquals("李二", sent.form("nickname"));
		assertEquals("绑定成功", latestToast());
	}
}
