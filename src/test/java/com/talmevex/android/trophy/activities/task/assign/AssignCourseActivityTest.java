package com.talmevex.android.trophy.activities.task.assign;

import static com.talmevex.android.trophy.activities.task.assign.AssignMainActivityTest.click;
import static com.talmevex.android.trophy.activities.task.assign.AssignMainActivityTest.pickDate;
import static com.talmevex.android.trophy.activities.task.assign.AssignMainActivityTest.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;
import com.talmevex.android.trophy.BackendTestCase;
import com.talmevex.android.trophy.R;
import com.talmevex.android.trophy.model.task.AssignInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.text.SimpleDateFormat;
import java.util.Calendar;

import standin.server.BackendServer;

/**
 * Job 27. Nothing in the app starts these screens; the tests start them as a caller would, with a
 * course of AssignCourseActivity's list.
 */
@RunWith(RobolectricTestRunner.class)
public class AssignCourseActivityTest extends BackendTestCase {

	private AssignCourseActivity courses;
	private AssignInfo.AssignCourse course;

	private void openCourses() {
		signIn("13800000001", "123456");
		courses = Robolectric.buildActivity(AssignCourseActivity.class, new Intent()).setup().get();
		awaitRequest("GET", "/app/task/dispatch/classlist");
		course = (AssignInfo.AssignCourse) ((ListView) courses.findViewById(R.id.assign_list)).getItemAtPosition(1);
	}

	/** add_account → the picker (already-assigned warning, a ticked person) → the picked list back to the caller. */
	private void pickZhaoLiu(Activity caller, int type) {
		click(caller.findViewById(R.id.add_account));
		Intent pick = nextStartedActivity();
		assertEquals(type, pick.getIntExtra("type", 0));
		AssignAccountListFindActivity find = Robolectric.buildActivity(AssignAccountListFindActivity.class, pick).setup().get();
		assertEquals("611", awaitRequest("GET", "/app/task/dispatch/number/findperson").query("class_id"));
		shadowOf(find).clickMenuItem(R.id.action_select);
		assertEquals("请选择人员", latestToast());
		ListView accounts = (ListView) find.findViewById(R.id.account_list);
		accounts.performItemClick(row(accounts, 1), 1, 1);
		assertEquals("该人员目前已有此课程", latestToast());
		row(accounts, 2).findViewById(R.id.check_btn).performClick();
		shadowOf(find).clickMenuItem(R.id.action_select);
		shadowOf(caller).receiveResult(pick, shadowOf(find).getResultCode(), shadowOf(find).getResultIntent());
		shadowOf(Looper.getMainLooper()).idle();
	}

	private AssignCourseAccountActivity openByAccount() {
		openCourses();
		AssignCourseAccountActivity.startActivityForResult(courses, course, AssignCourseActivity.REQUEST_ASSIGN_COURSE);
		return Robolectric.buildActivity(AssignCourseAccountActivity.class,
				nextStartedActivity()).setup().get();
	}

	@Test
	public void theStartersGivenOnlyAClassOpenItsAssignableAccounts() {
		openCourses();
		AssignAccountListFindActivity.startActivity(courses, course.class_id);
		AssignAccountListFindActivity find = Robolectric.buildActivity(AssignAccountListFindActivity.class,
				nextStartedActivity()).setup().get();
		assertEquals("611", awaitRequest("GET", "/app/task/dispatch/number/findperson").query("class_id"));
		assertFalse(find.isFinishing());
		server.clearRequests();
		AssignAccountListActivity.startActivity(courses, course.class_id);
		AssignAccountListActivity list = Robolectric.buildActivity(AssignAccountListActivity.class,
				nextStartedActivity()).setup().get();
		assertEquals("611", awaitRequest("GET", "/app/task/dispatch/number/findperson").query("class_id"));
		assertFalse(list.isFinishing());
	}

	@Test
	public void handsOutSeatsByAccount() {
		AssignCourseAccountActivity byAccount = openByAccount();
		click(byAccount.findViewById(R.id.submit));
		assertEquals("请选择人员", latestToast());

		pickZhaoLiu(byAccount, 1);
		click(byAccount.findViewById(R.id.submit));
		BackendServer.Recorded post = awaitRequest("POST", "/app/task/dispatch/number");
		assertEquals(JSON.parseObject("{\"class_id\":611,\"dispatch_id\":511,\"dispatchers\":[902]}"), JSON.parseObject(post.json));
		assertEquals("操作成功", latestToast());
	}

	@Test
	public void aPickedPersonTakenOffInThePickerStaysOff() {
		AssignCourseAccountActivity byAccount = openByAccount();
		pickZhaoLiu(byAccount, 1);
		server.clearRequests();
		click(byAccount.findViewById(R.id.add_account));
		AssignAccountListFindActivity find = Robolectric.buildActivity(AssignAccountListFindActivity.class,
				nextStartedActivity()).setup().get();
		awaitRequest("GET", "/app/task/dispatch/number/findperson");
		ListView accounts = (ListView) find.findViewById(R.id.account_list);
		CheckBox zhaoLiu = (CheckBox) row(accounts, 2).findViewById(R.id.check_btn);
		assertTrue(zhaoLiu.isChecked());
		click(zhaoLiu);
		// the rows are drawn again, as after a scroll
		((BaseAdapter) accounts.getAdapter()).notifyDataSetChanged();
		row(accounts, 2);
		shadowOf(find).clickMenuItem(R.id.action_select);
		assertEquals("请选择人员", latestToast());
	}

	@Test
	public void handsOutSeatsByNameWithTimeLimit() {
		openCourses();
		AssignStudyCourseActivity.startActivityForResult(courses, course, AssignCourseActivity.REQUEST_ASSIGN_COURSE);
		AssignStudyCourseActivity byName = Robolectric.buildActivity(AssignStudyCourseActivity.class,
				nextStartedActivity()).setup().get();
		pickZhaoLiu(byName, 2);
		click(byName.findViewById(R.id.check_btn));
		click(byName.findViewById(R.id.submit));
		assertEquals("请选择完成时限", latestToast());

		Calendar day = Calendar.getInstance();
		day.add(Calendar.DAY_OF_MONTH, -1);
		pickDate(byName.findViewById(R.id.select_date), day);
		assertEquals("完成时限不能早于今天", latestToast());
		day.add(Calendar.DAY_OF_MONTH, 8);
		pickDate(byName.findViewById(R.id.select_date), day);
		click(byName.findViewById(R.id.submit));
		BackendServer.Recorded post = awaitRequest("POST", "/app/task/dispatch/name");
		day.set(Calendar.HOUR_OF_DAY, 23);
		day.set(Calendar.MINUTE, 59);
		day.set(Calendar.SECOND, 59);
		assertEquals(JSON.parseObject("{\"class_id\":611,\"dispatch_id\":511,\"dispatchers\":[\"902\"],\"class_end_time\":"
				+ day.getTimeInMillis() / 1000 + "}"), JSON.parseObject(post.json));
		assertEquals("操作成功", latestToast());
	}
}
