package com.talmevex.android.trophy.activities.course;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.talmevex.android.trophy.BackendTestCase;
import com.talmevex.android.trophy.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import standin.server.BackendServer;

/** Job 21: a course's detail, its favourite, and recommending it to colleagues. */
@RunWith(RobolectricTestRunner.class)
public class CourseDetailActivityTest extends BackendTestCase {

	private static void click(View view) {
		shadowOf(Looper.getMainLooper()).idle();
		view.performClick();
	}

	private static String text(View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	private static View row(ListView list, int position) {
		return list.getAdapter().getView(position, null, list);
	}

	@Test
	public void favouritesACourseAndRecommendsItToColleagues() {
		signIn("13800000001", "123456");
		// nothing in the app opens it yet; its static starter gives the class id
		CourseDetailActivity.startActivityWithParams(Robolectric.setupActivity(Activity.class), 301);
		CourseDetailActivity detail = Robolectric.buildActivity(CourseDetailActivity.class, nextStartedActivity())
				.setup().get();
		awaitRequest("GET", "/app/class/classinfo/301");
		assertEquals("门店服务基础", detail.getTitle().toString());
		assertEquals("服务礼仪与投诉处理", text(detail.getWindow().getDecorView(), R.id.course_detail_desc));
		assertEquals("128", text(detail.getWindow().getDecorView(), R.id.courses_detail_replies_number));
		assertEquals(3, ((ListView) detail.findViewById(R.id.material_list)).getAdapter().getCount());

		click(detail.findViewById(R.id.course_collect));
		JSONObject bookmark = JSON.parseObject(awaitRequest("POST", "/app/bookmarks").json);
		assertEquals(0, bookmark.getIntValue("bookmark_type"));
		assertEquals("门店服务基础", bookmark.getString("bookmark_name"));
		assertEquals(JSON.parseArray("[301]"), bookmark.getJSONArray("list"));
		assertEquals("收藏成功", latestToast());
		server.clearRequests();
		click(detail.findViewById(R.id.course_collect));
		BackendServer.Recorded cancel = awaitRequest("POST", "/app/bookmarks");
		assertEquals("71", cancel.form("id"));
		assertEquals("delete", cancel.form("operate"));
		assertEquals("取消收藏", latestToast());

		click(detail.findViewById(R.id.course_recommend));
		ManageContactActivity contacts = Robolectric.buildActivity(ManageContactActivity.class, nextStartedActivity())
				.setup().get();
		awaitRequest("GET", "/app/task/contact/customer_namelist");
		ListView list = (ListView) contacts.findViewById(R.id.contact_list);
		assertEquals(3, list.getAdapter().getCount());
		server.clearRequests();
		((EditText) contacts.findViewById(R.id.contact_search)).setText("李");
		assertEquals("李", awaitRequest("GET", "/app/task/contact/customer_namelist").query("search_text"));
		assertEquals(1, list.getAdapter().getCount());
		assertEquals("李二", text(row(list, 0), R.id.contact_name));
		((EditText) contacts.findViewById(R.id.contact_search)).setText("");
		awaitRequest("GET", "/app/task/contact/customer_namelist");
		assertEquals("陈四", text(row(list, 0), R.id.contact_name));
		assertEquals("L", text(row(list, 1), R.id.contact_index)); // initials sorted, upper case
		((CheckBox) row(list, 1).findViewById(R.id.contact_check)).setChecked(true);
		((CheckBox) row(list, 2).findViewById(R.id.contact_check)).setChecked(true);
		assertEquals("2", text(contacts.getWindow().getDecorView(), R.id.selected_contact));

		assertEquals("确定", shadowOf(contacts).getOptionsMenu().findItem(R.id.action_select).getTitle().toString());
		assertTrue(shadowOf(contacts).clickMenuItem(R.id.action_select));
		JSONObject share = JSON.parseObject(awaitRequest("POST", "/app/class/share").json);
		assertEquals(301, share.getIntValue("data_id"));
		assertEquals(0, share.getIntValue("data_type"));
		assertEquals("门店服务基础", share.getString("subject"));
		JSONArray to = share.getJSONArray("customer_ids");
		assertEquals(2, to.size());
		assertTrue(to.contains(1002) && to.contains(1003));
		assertEquals("推荐成功", latestToast());
		assertTrue(contacts.isFinishing());
	}

	@Test
	public void aStudiedCourseWithoutItsClassPartStillEndsLoading() {
		signIn("13800000001", "123456");
		server.setRoute("GET /app/task/myclass/study_record", JSON.parse("{\"chapters\": [{\"materials\": []}]}"));
		CourseDetailActivity.startActivityWithParams(Robolectric.setupActivity(Activity.class), 301, 502,
				CourseDetailActivity.TYPE_STUDY);
		Robolectric.buildActivity(CourseDetailActivity.class, nextStartedActivity()).setup();
		awaitRequest("GET", "/app/task/myclass/study_record");
		waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
	}
}
