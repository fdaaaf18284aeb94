package com.talmevex.android.trophy.fragments;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.talmevex.android.trophy.BackendTestCase;
import com.talmevex.android.trophy.R;
import com.talmevex.android.trophy.activities.course.StudyCourseActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

/** Job 15: my courses in the three lists (not studied, studying, done). */
@RunWith(RobolectricTestRunner.class)
public class HomePageActivityTest extends BackendTestCase {

	private static final String MY_CLASS = "/app/task/myclass";

	/** The list's course names (the list has a pull-refresh header and a load-more footer row). */
	private static String names(ListView list) {
		ListAdapter rows = list.getAdapter();
		StringBuilder names = new StringBuilder();
		for (int i = 1; i < rows.getCount() - 1; i++) {
			View row = rows.getView(i, null, list);
			names.append(names.length() == 0 ? "" : ",").append(text(row, R.id.my_course_desc));
		}
		return names.toString();
	}

	private static String text(View view, int id) {
		return ((TextView) view.findViewById(id)).getText().toString();
	}

	private void openTab(HomePageActivity home, int tab, String type) {
		server.clearRequests();
		shadowOf(Looper.getMainLooper()).idle();
		home.findViewById(tab).performClick();
		assertEquals(type, awaitRequest("GET", MY_CLASS).query("myClass_type"));
	}

	@Test
	public void browsesMyCoursesInTheThreeListsAndOpensOne() {
		signIn("13800000001", "123456");
		// as the task menu opens it (TaskMenuAdapter, /class_begin)
		HomePageActivity home = Robolectric.buildActivity(HomePageActivity.class,
				new Intent(app, HomePageActivity.class).putExtra("title", "课程")).setup().get();
		assertEquals("课程", home.getTitle().toString());
		assertEquals("3", awaitRequest("GET", MY_CLASS).query("myClass_type"));
		ListView undo = (ListView) home.findViewById(R.id.undo_my_course_list);
		assertEquals("门店服务基础,新品视频课", names(undo));
		assertEquals("最近上课日期：暂未学习", text(undo.getAdapter().getView(1, null, undo), R.id.tv_near_coursetime));

		openTab(home, R.id.linear_course_doing, "2");
		ListView doing = (ListView) home.findViewById(R.id.doing_my_course_list);
		assertEquals("陈列规范测验,服务试学课", names(doing));

		openTab(home, R.id.linear_course_finish, "1");
		assertEquals("收银操作,安全培训", names((ListView) home.findViewById(R.id.do_my_course_list)));

		openTab(home, R.id.linear_course_doing, "2");
		doing.performItemClick(doing.getAdapter().getView(1, null, doing), 1, 1);
		ShadowActivity.IntentForResult study = shadowOf(home).getNextStartedActivityForResult();
		assertEquals(StudyCourseActivity.class.getName(), study.intent.getComponent().getClassName());
		assertEquals(1, study.requestCode);
		assertEquals(503, study.intent.getIntExtra("courseId", -1));
		assertEquals(2, study.intent.getIntExtra("courseType", -1));
	}

	private HomePageActivity openUndoList() {
		signIn("13800000001", "123456");
		HomePageActivity home = Robolectric.buildActivity(HomePageActivity.class,
				new Intent(app, HomePageActivity.class).putExtra("title", "课程")).setup().get();
		awaitRequest("GET", MY_CLASS);
		return home;
	}

	@Test
	public void aRefreshAnsweredWithNoBodyShowsTheEmptyList() {
		HomePageActivity home = openUndoList();
		server.setRoute("GET " + MY_CLASS, null);
		server.clearRequests();
		home.onRefresh();
		awaitRequest("GET", MY_CLASS);
		assertEquals(View.VISIBLE, home.findViewById(R.id.undo_tv_no_data).getVisibility());
	}

	@Test
	public void aFailedLoadMoreAsksForTheSamePageAgain() {
		HomePageActivity home = openUndoList();
		server.setRoute("GET " + MY_CLASS, JSON.parse("{\"variants\": [{\"code\": -1, \"message\": \"服务器繁忙\"}]}"));
		server.clearRequests();
		home.onLoadMore();
		assertEquals("2", awaitRequest("GET", MY_CLASS).query("pageIndex"));
		server.clearRequests();
		home.onLoadMore();
		assertEquals("2", awaitRequest("GET", MY_CLASS).query("pageIndex"));
	}
}
