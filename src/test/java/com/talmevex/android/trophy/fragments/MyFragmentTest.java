package com.talmevex.android.trophy.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.talmevex.android.trophy.BackendTestCase;
import com.talmevex.android.trophy.R;
import com.talmevex.android.trophy.activities.MainActivity;
import com.talmevex.android.trophy.activities.WebViewActivity;
import com.talmevex.android.trophy.activities.me.SwitchMyAccountActivity;
import com.talmevex.android.trophy.activities.me.Unbind3LoginActivity;
import com.talmevex.android.trophy.activities.me.setting.SettingUserInfoActivity;
import com.talmevex.android.trophy.activities.me.setting.SettingsAdviceActivity;
import com.talmevex.android.trophy.activities.start.LoginActivity;
import com.talmevex.android.trophy.global.TrophyConstants;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.Collections;

import cn.jpush.android.api.JPushInterface;
import standin.server.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class MyFragmentTest extends BackendTestCase {

	private MainActivity main;

	/** Signs in and opens the "me" tab of the main screen. */
	private void open() {
		signIn("13800000001", "123456");
		Intent intent = new Intent(app, MainActivity.class).putExtra(MainActivity.EXTRA_TAB, TrophyConstants.TAB_ME);
		main = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
		awaitRequest("GET", "/app/bind3login");
	}

	private String text(int id) {
		return ((TextView) main.findViewById(id)).getText().toString();
	}

	@Test
	public void cardShowsMeAndANewAvatarIsCroppedAndUploaded() {
		open();
		awaitRequest("GET", "/app/customer_avatar");
		assertEquals("张一", text(R.id.name_tv));
		assertEquals("一号门店", text(R.id.company_tv));
		assertEquals("店员", text(R.id.job_tv));
		assertEquals("微信", text(R.id.tv_setting_bind));

		main.findViewById(R.id.user_icon).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.dialog_select_native).performClick();
		Intent pick = shadowOf(main).getNextStartedActivityForResult().intent;
		assertEquals(Intent.ACTION_PICK, pick.getAction());
		Uri picture = Uri.parse("content://media/external/images/media/7");
		shadowOf(main).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(picture));

		Intent crop = shadowOf(main).getNextStartedActivityForResult().intent;
		assertEquals("com.android.camera.action.CROP", crop.getAction());
		assertEquals(picture, crop.getData());
		assertEquals(250, crop.getIntExtra("outputX", 0));
		Bitmap cropped = Bitmap.createBitmap(250, 250, Bitmap.Config.ARGB_8888);
		server.clearRequests();
		shadowOf(main).receiveResult(crop, Activity.RESULT_OK, new Intent().putExtra("data", cropped));

		BackendServer.Part avatar = awaitRequest("POST", "/app/customer_avatar").part("avatar");
		assertEquals("temp_photo.jpg", avatar.fileName);
		assertTrue(avatar.size > 0);
		assertEquals("上传成功！", latestToast());
		awaitRequest("GET", "/app/customer_avatar");
	}

	@Test
	public void logoutClearsPushAndLoginDataButKeepsTheRole() {
		open();
		JPushInterface.setAliasAndTags(app, "standin_1001", Collections.singleton("standin_31"), null);
		app.getSharedPreferences("TROPHY_LOGIN", Context.MODE_PRIVATE).edit().putString("LOGIN_NAME", "13800000001").commit();

		main.findViewById(R.id.setting_logout).performClick();
		Dialog confirm = ShadowDialog.getLatestDialog();
		assertEquals("确定要退出登录吗？", ((TextView) confirm.findViewById(R.id.tvTitle)).getText().toString());
		confirm.findViewById(R.id.bOk).performClick();
		assertEquals("delete", awaitRequest("POST", "/app/logon").form("operate"));
		assertEquals("", JPushInterface.getAlias());
		assertTrue(JPushInterface.getTags().isEmpty());
		assertTrue(app.getSharedPreferences("TROPHY_LOGIN", Context.MODE_PRIVATE).getAll().isEmpty());
		assertEquals("[buyer_id, job_id, node_id]", new java.util.TreeSet<String>(app.getPreferences().getAll().keySet()).toString());

		Intent login = nextStartedActivity();
		assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
		assertTrue(login.getBooleanExtra("IS_NOT_AUTO_LOGIN", false));
		assertTrue(main.isFinishing());
	}

	@Test
	public void anAvatarThatFailsToLoadAfterTheScreenIsLeftIsIgnored() {
		signIn("13800000001", "123456");
		server.setRoute("GET /app/customer_avatar", JSON.parse("{\"variants\": [{\"code\": -1, \"message\": \"服务器繁忙\"}]}"));
		Intent intent = new Intent(app, MainActivity.class).putExtra(MainActivity.EXTRA_TAB, TrophyConstants.TAB_TASK);
		ActivityController<MainActivity> screen = Robolectric.buildActivity(MainActivity.class, intent).setup();
		((ViewGroup) screen.get().findViewById(R.id.main_tabs)).getChildAt(TrophyConstants.TAB_ME).performClick();
		screen.pause().stop().destroy(); // left before the avatar comes
		awaitRequest("GET", "/app/customer_avatar");
	}

	@Test
	public void aboutUsOpensInTheWebPage() {
		open();
		main.findViewById(R.id.setting_about_us).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		Intent page = nextStartedActivity();
		assertEquals(WebViewActivity.class.getName(), page.getComponent().getClassName());
		WebViewActivity web = Robolectric.buildActivity(WebViewActivity.class, page).setup().get();
		assertEquals("关于我们", web.getTitle().toString());
		assertEquals("http://www.about-page.example:6699/about",
				shadowOf((WebView) web.findViewById(R.id.web_view)).getLastLoadedUrl());
	}

	@Test
	public void rowsOpenTheirScreens() {
		open();
		int[] rows = {R.id.base_info_ct, R.id.setting_bind3login, R.id.setting_advice, R.id.switch_my_account_button};
		Class<?>[] screens = {SettingUserInfoActivity.class, Unbind3LoginActivity.class, SettingsAdviceActivity.class,
				SwitchMyAccountActivity.class};
		for (int i = 0; i < rows.length; i++) {
			main.findViewById(rows[i]).performClick();
			shadowOf(Looper.getMainLooper()).idle();
			assertEquals(screens[i].getName(), nextStartedActivity().getComponent().getClassName());
		}
	}
}
