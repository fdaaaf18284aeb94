package com.talmevex.android.trophy.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.talmevex.android.trophy.BackendTestCase;
import com.talmevex.android.trophy.R;
import com.talmevex.android.trophy.activities.course.StudyCourseActivity;
import com.talmevex.android.trophy.activities.start.LoginActivity;
import com.talmevex.android.trophy.activities.task.test.MyTestListActivity;
import com.talmevex.android.trophy.global.TrophyConstants;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;


@RunWith(RobolectricTestRunner.class)
public class MainActivityTest extends BackendTestCase {

	private ActivityController<MainActivity> controller;

	private MainActivity main;

	/** Opens the main screen as LoginActivity does after signing in. */
	private void open() {
		signIn("13800000001", "123456");
		open(new Intent(app, MainActivity.class).putExtra(MainActivity.EXTRA_TAB, TrophyConstants.TAB_TASK));
	}

	private void open(Intent intent) {
		controller = Robolectric.buildActivity(MainActivity.class, intent).setup();
		main = controller.get();
		awaitRequest("GET", "/app/notify");
	}

	/** Shows a tab as a tap on it does and waits for the rows to be laid out. */
	private View show(int tab, final int list) {
		tabs().getChildAt(tab).performClick();
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				View v = main.findViewById(list);
				if (v instanceof ListView) { // rows beside the pull-to-refresh header and footer
					ListView rows = (ListView) v;
					return rows.isShown() && rows.getChildCount() > rows.getHeaderViewsCount() + rows.getFooterViewsCount();
				}
				return v != null && v.isShown() && ((ViewGroup) v).getChildCount() > 0;
			}
		});
		return main.findViewById(list);
	}

	private ViewGroup tabs() {
		return (ViewGroup) main.findViewById(R.id.main_tabs);
	}

	private String badge(int tab) {
		View tabView = tabs().getChildAt(tab);
		return tabView.findViewById(R.id.red_rel).getVisibility() == View.VISIBLE
				? ((TextView) tabView.findViewById(R.id.red_text)).getText().toString() : "";
	}

	/** The texts of every TextView under the view, in order. */
	private static List<String> texts(View view) {
		List<String> out = new ArrayList<String>();
		if (view instanceof TextView && view.isShown()) {
			out.add(((TextView) view).getText().toString());
		} else if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				out.addAll(texts(((ViewGroup) view).getChildAt(i)));
			}
		}
		return out;
	}

	@Test
	public void taskTabShowsTheRoleMenuAndOpensARow() {
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		((EditText) login.findViewById(R.id.account)).setText("13800000001");
		((EditText) login.findViewById(R.id.password)).setText("123456");
		login.findViewById(R.id.login).performClick();
		awaitRequest("POST", "/app/login");
		open(nextStartedActivity());
		assertEquals(TrophyConstants.TAB_TASK, ((ViewPager) main.findViewById(R.id.main_pager)).getCurrentItem());
		assertTrue(tabs().getChildAt(TrophyConstants.TAB_TASK).isSelected());
		View grid = show(TrophyConstants.TAB_TASK, R.id.task_menu_grid);
		assertEquals("[课程, 测验, 巡店, 签到, 分派, 人员管理, 我要反馈, 目标, 下属情况, 报表]", texts(grid).toString());

		((ViewGroup) grid).getChildAt(1).performClick();
		assertEquals("test", awaitRequest("POST", "/app/notify").form("type"));
		Intent tests = nextStartedActivity();
		assertEquals(MyTestListActivity.class.getName(), tests.getComponent().getClassName());
		assertEquals("测验", tests.getStringExtra("title"));
	}

	@Test
	@Config(qualifiers = "h1200dp")
	public void eachTabShowsItsRows() {
		open();
		ListView courses = (ListView) show(TrophyConstants.TAB_COURSES, R.id.undo_my_course_list);
		assertEquals("3", server.lastRequest("GET", "/app/task/myclass").query("myClass_type"));
		assertTrue(texts(courses).toString(), texts(courses).containsAll(Arrays.asList("门店服务基础", "新品视频课")));
		courses.performItemClick(courses.getChildAt(1), 1, 0);
		Intent study = nextStartedActivity();
		assertEquals(StudyCourseActivity.class.getName(), study.getComponent().getClassName());
		server.clearRequests(); // a course studied to its end comes back as done (1): the done list reloads
		shadowOf(main).receiveResult(study, 1, null);
		assertEquals("1", awaitRequest("GET", "/app/task/myclass").query("myClass_type"));

		List<String> repository = texts(show(TrophyConstants.TAB_REPOSITORY, R.id.repository_list));
		assertEquals("[顶管用快速入手, 如何开始学习课程, 如何提交反馈, 产品知识, 新品手册, 陈列示范视频, 服务规范, 接待流程]",
				repository.toString());

		ListView notices = (ListView) show(TrophyConstants.TAB_NOTICE, R.id.notice_list);
		assertEquals("[春节排班通知, 2023/11/14, 新品上市培训安排, 2023/11/14, 国庆促销活动, 2020/05/20, 已过期]",
				texts(notices).toString());

		List<String> me = texts(show(TrophyConstants.TAB_ME, R.id.base_info_ct));
		assertEquals("[张一, 一号门店, 店员, 切换身份]", me.toString());
	}

	@Test
	public void theToDoCoursesComeBackAfterAReturnFromAnotherPage() {
		open();
		ListView undo = (ListView) show(TrophyConstants.TAB_COURSES, R.id.undo_my_course_list);
		server.clearRequests();
		main.findViewById(R.id.trustLabel).performClick(); // the 在学 page
		assertEquals("2", awaitRequest("GET", "/app/task/myclass").query("myClass_type"));

		server.clearRequests();
		controller.pause().stop().restart().start().resume(); // e.g. back from a course
		assertEquals("3", awaitRequest("GET", "/app/task/myclass").query("myClass_type"));
		ListAdapter rows = undo.getAdapter(); // between the pull-to-refresh header and footer
		assertEquals(4, rows.getCount());
		assertEquals("门店服务基础", ((TextView) rows.getView(1, null, undo).findViewById(R.id.my_course_desc)).getText().toString());
	}

	@Test
	public void aReturnFromACourseStillInStudyShowsEachToDoCourseOnce() {
		open();
		ListView undo = (ListView) show(TrophyConstants.TAB_COURSES, R.id.undo_my_course_list);
		undo.performItemClick(undo.getChildAt(1), 1, 0);
		Intent study = nextStartedActivity();
		controller.pause().stop();
		server.clearRequests();
		shadowOf(main).receiveResult(study, TrophyConstants.RESULT_CODE_DOING_COURSE, null); // the 在学 list reloads
		awaitAnswerQueued("GET", "/app/task/myclass");
		controller.restart().start().resume(); // and the 待学 list, before the 在学 answer is read
		waitFor(() -> "3".equals(server.lastRequest("GET", "/app/task/myclass").query("myClass_type")));
		awaitRequest("GET", "/app/task/myclass");
		assertEquals(4, undo.getAdapter().getCount()); // two courses between the header and footer
	}

	@Test
	public void aCourseListThatFailsAfterTheScreenIsLeftIsIgnored() {
		open();
		show(TrophyConstants.TAB_COURSES, R.id.undo_my_course_list);
		server.setRoute("GET /app/task/myclass", JSON.parse("{\"variants\": [{\"code\": -1, \"message\": \"服务器繁忙\"}]}"));
		server.clearRequests();
		main.findViewById(R.id.trustLabel).performClick(); // the 在学 page
		controller.pause().stop().destroy(); // left before the answer comes
		awaitRequest("GET", "/app/task/myclass");
	}

	@Test
	public void openingTheNoticeTabClearsItsBadge() throws Exception {
		open();
		assertEquals("1", badge(TrophyConstants.TAB_REPOSITORY));
		assertEquals("4", badge(TrophyConstants.TAB_TASK));
		assertEquals("2", badge(TrophyConstants.TAB_NOTICE));

		server.setRoute("GET /app/notify", JSON.parse("{\"bb\": 0, \"kb\": 1, \"task\": {\"class\": 1, \"test\": 2,"
				+ " \"target\": {\"target_resolve\": 1, \"target_progress\": 0}}}"));
		server.clearRequests();
		tabs().getChildAt(TrophyConstants.TAB_NOTICE).performClick();
		assertEquals("bb", awaitRequest("POST", "/app/notify").form("type"));
		awaitRequest("GET", "/app/notify");
		assertEquals("", badge(TrophyConstants.TAB_NOTICE));
		assertEquals("1", badge(TrophyConstants.TAB_REPOSITORY));
		assertEquals(0, app.getmShared().getInt("bb", -1));
	}
}
