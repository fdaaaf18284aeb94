package com.talmevex.android.trophy.activities.task.staff;

import static com.talmevex.android.trophy.activities.task.assign.AssignMainActivityTest.click;
import static com.talmevex.android.trophy.activities.task.assign.AssignMainActivityTest.pickDate;
import static com.talmevex.android.trophy.activities.task.assign.AssignMainActivityTest.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.talmevex.android.trophy.BackendTestCase;
import com.talmevex.android.trophy.R;
import com.talmevex.android.trophy.model.task.staff.StaffInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Calendar;
import java.util.Date;

import standin.server.BackendServer;

/** Jobs 28-30: menu /management_list → StaffManagementActivity. */
@RunWith(RobolectricTestRunner.class)
public class StaffManagementActivityTest extends BackendTestCase {

	private ActivityController<StaffManagementActivity> screen;
	private StaffManagementActivity management;

	private void openManagement() {
		signIn("13800000001", "123456");
		screen = Robolectric.buildActivity(StaffManagementActivity.class,
				new Intent().putExtra("title", "人员管理")).setup();
		management = screen.get();
		assertEquals("0", awaitRequest("GET", "/app/task/subordinate_list").query("is_all"));
	}

	private static void search(Activity activity, String text) {
		EditText box = (EditText) activity.findViewById(R.id.search);
		shadowOf(activity).setCurrentFocus(box);
		box.setText(text);
		box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
	}

	private static int rows(ListView list) {
		return list.getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
	}

	private static StaffInfoActivity openInfo(Intent intent) {
		StaffInfoActivity info = Robolectric.buildActivity(StaffInfoActivity.class, intent).setup().get();
		awaitRequest("GET", "/app/noregular_orderitem_list");
		return info;
	}

	@Test
	public void editsAndDeletesStaffMember() throws Exception {
		openManagement();
		ListView list = (ListView) management.findViewById(R.id.staff_list);
		list.performItemClick(row(list, 1), 1, 1);
		Intent edit = nextStartedActivity();
		assertEquals(3, edit.getIntExtra("type", 0));

		StaffInfoActivity info = openInfo(edit);
		assertEquals("901", server.lastRequest("GET", "/app/task/subordinate").query("node_job_customer_link_id"));
		SimpleDateFormat day = new SimpleDateFormat("yyyy-MM-dd");
		String attend = ((TextView) info.findViewById(R.id.attend_time)).getText().toString();
		assertEquals(day.format(new Date(1704067200000L)), attend);
		((Spinner) info.findViewById(R.id.job_combo)).setSelection(1);
		click(info.findViewById(R.id.submit));
		BackendServer.Recorded post = awaitRequest("POST", "/app/task/subordinate");
		assertEquals("update", post.form("operate"));
		assertEquals("901", post.form("node_job_customer_link_id"));
		assertEquals("42", post.form("node_job_link_id"));
		assertEquals(String.valueOf(day.parse(attend).getTime() / 1000), post.form("enable_time"));
		assertEquals("修改成功", latestToast());
		assertEquals(4, shadowOf(info).getResultCode());

		info = openInfo(edit);
		server.clearRequests();
		shadowOf(info).clickMenuItem(R.id.delete);
		ShadowDialog.getLatestDialog().findViewById(R.id.bOk).performClick();
		post = awaitRequest("POST", "/app/task/subordinate");
		assertEquals("delete", post.form("operate"));
		assertEquals("901", post.form("node_job_customer_link_id"));
		assertEquals("删除成功", latestToast());

		row(list, 2).findViewById(R.id.edit).performClick();
		assertEquals(902, ((StaffInfo) nextStartedActivity().getSerializableExtra("staffInfo")).node_job_customer_link_id);
		server.clearRequests();
		row(list, 2).findViewById(R.id.delete).performClick();
		assertEquals("902", awaitRequest("POST", "/app/task/subordinate").form("node_job_customer_link_id"));
		assertEquals("删除成功", latestToast());
		awaitRequest("GET", "/app/task/subordinate_list");
	}

	@Test
	public void refreshReloadsAndLeavingBeforeItIsSafe() {
		openManagement();
		server.clearRequests();
		management.onRefresh();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		assertEquals("0", awaitRequest("GET", "/app/task/subordinate_list").query("is_all"));
		management.onRefresh();
		screen.pause().stop().destroy(); // left before the 2 s delay is over
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
	}

	@Test
	public void searchesStaffByFullPhoneOrName() {
		openManagement();
		shadowOf(management).clickMenuItem(R.id.action_search);
		StaffSearchActivity search = Robolectric.buildActivity(StaffSearchActivity.class, nextStartedActivity()).setup().get();
		server.clearRequests();
		search(search, "");
		assertEquals("请输入手机号或姓名进行查询", latestToast());
		search(search, "1390000");
		assertEquals("请输入完整的手机号进行查询", latestToast());
		assertNull(server.lastRequest("GET", "/app/task/subordinate_list"));

		search(search, "王五");
		BackendServer.Recorded get = awaitRequest("GET", "/app/task/subordinate_list");
		assertEquals("1", get.query("is_all"));
		assertEquals("王五", get.query("search_text"));
		ListView list = (ListView) search.findViewById(R.id.staff_list);
		waitFor(() -> rows(list) == 1);
		list.performItemClick(row(list, 1), 1, 1);
		Intent info = nextStartedActivity();
		assertEquals(StaffInfoActivity.class.getName(), info.getComponent().getClassName());
		assertEquals(901, ((StaffInfo) info.getSerializableExtra("staffInfo")).node_job_customer_link_id);
	}

	@Test
	public void addsPersonToMyStaff() {
		openManagement();
		shadowOf(management).clickMenuItem(R.id.action_insert);
		Intent toInsert = nextStartedActivity();
		StaffInsertActivity insert = Robolectric.buildActivity(StaffInsertActivity.class, toInsert).setup().get();
		search(insert, "13900000008");
		awaitRequest("GET", "/app/task/customer_search");
		ListView found = (ListView) insert.findViewById(R.id.staff_list);
		waitFor(() -> rows(found) == 1);
		click(row(found, 1));
		Intent add = nextStartedActivity();
		assertEquals(2, add.getIntExtra("type", 0));

		StaffInfoActivity info = openInfo(add);
		click(info.findViewById(R.id.submit));
		assertEquals("人员部门不能为空", latestToast());
		((Spinner) info.findViewById(R.id.node_combo)).setSelection(1);
		click(info.findViewById(R.id.submit));
		assertEquals("到岗日期不能为空", latestToast());
		Calendar today = Calendar.getInstance();
		pickDate(info.findViewById(R.id.attend_time), today);
		click(info.findViewById(R.id.submit));
		BackendServer.Recorded post = awaitRequest("POST", "/app/task/subordinate");
		today.set(Calendar.HOUR_OF_DAY, 0);
		today.set(Calendar.MINUTE, 0);
		today.set(Calendar.SECOND, 0);
		today.set(Calendar.MILLISECOND, 0);
		assertEquals(JSON.parseObject("{\"node_job_link_id\":41,\"customer_id\":2008,\"enable_time\":"
				+ today.getTimeInMillis() / 1000 + "}"), JSON.parseObject(post.json));
		assertEquals("添加成功", latestToast());

		shadowOf(insert).receiveResult(add, shadowOf(info).getResultCode(), null);
		server.clearRequests();
		shadowOf(management).receiveResult(toInsert, shadowOf(insert).getResultCode(), null);
		awaitRequest("GET", "/app/task/subordinate_list");
	}

	@Test
	public void aPersonWithoutAPostOpenedFromTheStaffListIsAdded() {
		openManagement();
		StaffInfo person = new StaffInfo();
		person.customer_id = 2008;
		person.customer_name = "周八";
		StaffInfoActivity.startActivityForResult(management, 3, person, 0, 0, 2);
		StaffInfoActivity info = openInfo(nextStartedActivity());
		((Spinner) info.findViewById(R.id.node_combo)).setSelection(1);
		Calendar today = Calendar.getInstance();
		pickDate(info.findViewById(R.id.attend_time), today);
		click(info.findViewById(R.id.submit));
		BackendServer.Recorded post = awaitRequest("POST", "/app/task/subordinate");
		assertEquals(2008, JSON.parseObject(post.json).getIntValue("customer_id"));
		assertEquals(41, JSON.parseObject(post.json).getIntValue("node_job_link_id"));
		assertEquals("添加成功", latestToast());
	}
}
