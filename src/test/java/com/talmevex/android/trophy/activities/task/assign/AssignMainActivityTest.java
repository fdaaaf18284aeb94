package com.talmevex.android.trophy.activities.task.assign;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.talmevex.android.trophy.BackendTestCase;
import com.talmevex.android.trophy.R;
import com.talmevex.android.trophy.utils.TrophyUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.util.Calendar;

import standin.server.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class AssignMainActivityTest extends BackendTestCase {

	/** Job 26: menu /assignment_course → tick a course → assign → tick a person, set a deadline → POST. */
	@Test
	public void assignsCheckedCourseToCheckedStaffWithDeadline() {
		signIn("13800000001", "123456");
		AssignMainActivity main = Robolectric.buildActivity(AssignMainActivity.class,
				new Intent().putExtra("title", "分派任务")).setup().get();
		awaitRequest("GET", "/app/task/dispatch/class_list");
		shadowOf(main).clickMenuItem(R.id.action_assign);
		assertEquals("至少选择一个", latestToast());

		row((ListView) main.findViewById(R.id.assign_course_list), 2).performClick();
		shadowOf(main).clickMenuItem(R.id.action_assign);
		Intent toStaff = nextStartedActivity();
		assertEquals(AssignStaffActivity.class.getName(), toStaff.getComponent().getClassName());

		AssignStaffActivity staff = Robolectric.buildActivity(AssignStaffActivity.class, toStaff).setup().get();
		awaitRequest("GET", "/app/task/dispatch/findperson");
		shadowOf(staff).clickMenuItem(R.id.action_select);
		assertEquals("至少选择一个人员", latestToast());
		row((ListView) staff.findViewById(R.id.lv_assign_staff_list), 1).performClick();
		click(staff.findViewById(R.id.rb_assign_staff_set));
		shadowOf(staff).clickMenuItem(R.id.action_select);
		assertEquals("请选择日期", latestToast());

		Calendar day = Calendar.getInstance();
		day.add(Calendar.DAY_OF_MONTH, -1);
		pickDate(staff.findViewById(R.id.linear_assign_staff_choose_time), day);
		assertEquals("完成日期不能晚于今天", latestToast());
		day.add(Calendar.DAY_OF_MONTH, 3);
		pickDate(staff.findViewById(R.id.linear_assign_staff_choose_time), day);
		String date = new SimpleDateFormat("yyyy/MM/dd").format(day.getTime());
		assertEquals(date, ((TextView) staff.findViewById(R.id.tv_assign_staff_time)).getText().toString());

		shadowOf(staff).clickMenuItem(R.id.action_select);
		BackendServer.Recorded post = awaitRequest("POST", "/app/task/dispatch/class");
		assertEquals(JSON.parseObject("{\"class_ids\":[602],\"to_ids\":[901],\"class_end_time\":\""
				+ TrophyUtil.dateToTtimeStamp(date) + "\"}"), JSON.parseObject(post.json));
		assertEquals(Activity.RESULT_OK, shadowOf(staff).getResultCode());
		assertTrue(staff.isFinishing());

		server.clearRequests();
		shadowOf(main).receiveResult(toStaff, Activity.RESULT_OK, null);
		awaitRequest("GET", "/app/task/dispatch/class_list");
	}

	/** Job 26, tests tab: tick a test, assign it without a deadline. */
	@Test
	public void assignsCheckedTestWithoutDeadline() {
		signIn("13800000001", "123456");
		AssignMainActivity main = Robolectric.buildActivity(AssignMainActivity.class,
				new Intent().putExtra("title", "分派任务")).setup().get();
		awaitRequest("GET", "/app/task/dispatch/class_list");
		main.findViewById(R.id.tv_assign_test).performClick();
		awaitRequest("GET", "/app/task/dispatch/test_list");
		row((ListView) main.findViewById(R.id.assign_course_test), 1).performClick();
		shadowOf(main).clickMenuItem(R.id.action_assign);

		AssignStaffActivity staff = Robolectric.buildActivity(AssignStaffActivity.class, nextStartedActivity()).setup().get();
		awaitRequest("GET", "/app/task/dispatch/findperson");
		row((ListView) staff.findViewById(R.id.lv_assign_staff_list), 3).performClick();
		shadowOf(staff).clickMenuItem(R.id.action_select);
		BackendServer.Recorded post = awaitRequest("POST", "/app/task/dispatch/test");
		assertEquals(JSON.parseObject("{\"dispatch_test_ids\":[701],\"to_ids\":[903]}"), JSON.parseObject(post.json));
	}

	/** The row view showing list position {@code position} (row 0 is the list's header). */
	public static View row(ListView list, int position) {
		shadowOf(Looper.getMainLooper()).idle();
		return list.getChildAt(position - list.getFirstVisiblePosition());
	}

	/** Clicks as a user does: ButterKnife takes the next click only once the main looper has run. */
	public static void click(View view) {
		view.performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Opens the date picker by clicking {@code opener} and sets {@code day} in it. */
	public static void pickDate(View opener, Calendar day) {
		click(opener);
		DatePickerDialog dialog = (DatePickerDialog) ShadowDialog.getLatestDialog();
		dialog.updateDate(day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH));
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}
}
