package com.talmevex.android.trophy.activities.task.result;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.talmevex.android.trophy.BackendTestCase;
import com.talmevex.android.trophy.R;
import com.talmevex.android.trophy.activities.WebViewActivity;
import com.talmevex.android.trophy.activities.task.target.TargetEditActivity;
import com.talmevex.android.trophy.activities.task.target.TargetSearchActivity;
import com.talmevex.android.trophy.customview.xlistview.XListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

import standin.server.BackendServer;

/** Job 37: subordinates' results of checks, courses, tests and targets, from the task grid's /subordinate_status entry. */
@RunWith(RobolectricTestRunner.class)
public class SubordinateResultsTest extends BackendTestCase {

    private SubordinateSituationActivity situation;

    @Before
    public void openSituation() {
        signIn("13800000001", "123456");
        // as TaskMenuAdapter does, from the main screen
        SubordinateSituationActivity.startActivityWithParams(Robolectric.buildActivity(Activity.class).setup().get());
        situation = Robolectric.buildActivity(SubordinateSituationActivity.class, nextStartedActivity()).setup().get();
    }

    /** Clicks the entry and opens the screen it starts. */
    private <T extends Activity> T open(Activity from, int id, Class<T> expected) {
        from.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return open(expected);
    }

    private <T extends Activity> T open(Class<T> expected) {
        Intent intent = nextStartedActivity();
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(expected, intent).setup().get();
    }

    /** Taps data row {@code row} (1-based: row 0 of these lists is the pull-to-refresh header) once rows have arrived. */
    private static void tapRow(View root, int listId, int row) {
        ListView list = (ListView) root.findViewById(listId);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() > row);
        list.performItemClick(null, row, 0);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static int rows(ListView list) {
        return list.getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
    }

    /** Pulls the list down (the screen's onRefresh) and waits out the screen's 2 s delay before it reloads. */
    private static void pullToRefresh(XListView.IXListViewListener screen) {
        screen.onRefresh();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void checksByCycleAndMember() {
        CheckResultActivity checks = open(situation, R.id.check_result, CheckResultActivity.class);
        awaitRequest("GET", "/app/result_checklist");
        tapRow(checks.getWindow().getDecorView(), R.id.check_result_list, 2);
        Intent once = nextStartedActivity(); // a one-time check (time_type 1) goes straight to its members
        assertEquals(CheckMemberActivity.class.getName(), once.getComponent().getClassName());
        tapRow(checks.getWindow().getDecorView(), R.id.check_result_list, 1);

        CheckCycleActivity cycles = open(CheckCycleActivity.class);
        assertEquals("41", awaitRequest("GET", "/app/result_checklist_recvlist").query("checklist_id"));
        tapRow(cycles.getWindow().getDecorView(), R.id.check_cycle_list, 2);

        CheckMemberActivity members = open(CheckMemberActivity.class);
        assertEquals("1717804800", awaitRequest("GET", "/app/result_checklist_customerlist").query("recv_time"));
        assertEquals("门店卫生周检", text(members, R.id.check_name));
        tapRow(members.getWindow().getDecorView(), R.id.check_member_list, 2);
        assertEquals("当前人员还未完成被检查", latestToast());
        tapRow(members.getWindow().getDecorView(), R.id.check_member_list, 1);

        CheckMemberResultActivity result = open(CheckMemberResultActivity.class);
        assertEquals("441", awaitRequest("GET", "/app/result_checklist_result").query("node_recv_checklist_customer_id"));
        assertEquals("被检查者：王三", text(result, R.id.check_member));
        ListView items = (ListView) result.findViewById(R.id.check_member_result);
        waitFor(() -> items.getChildCount() >= 4);
        assertEquals("总体评价", ((TextView) items.getChildAt(3).findViewById(R.id.item_name)).getText().toString());
        assertEquals("货架整齐，继续保持", ((TextView) items.getChildAt(3).findViewById(R.id.item_comment)).getText().toString());
    }

    @Test
    public void emptyRefreshOfChecksClearsTheOldRows() {
        CheckResultActivity checks = open(situation, R.id.check_result, CheckResultActivity.class);
        ListView list = (ListView) checks.findViewById(R.id.check_result_list);
        waitFor(() -> rows(list) == 2);
        server.setRoute("GET /app/result_checklist", new JSONArray());
        pullToRefresh(checks);
        View noData = checks.findViewById(R.id.tv_no_data);
        waitFor(() -> noData.getVisibility() == View.VISIBLE);
        assertEquals(0, rows(list));
    }

    @Test
    public void coursesOfDepartmentAndOfAll() {
        ClassFinishResultActivity classes = open(situation, R.id.class_result, ClassFinishResultActivity.class);
        assertEquals("下属的课程", classes.getTitle().toString());
        assertEquals("0", awaitRequest("GET", "/app/result_class_result").query("is_all"));
        View root = classes.getWindow().getDecorView();
        tapRow(root, R.id.list_subordina, 1);

        ClassResultActivity members = open(ClassResultActivity.class);
        BackendServer.Recorded asked = awaitRequest("GET", "/app/result_class_customerlist");
        assertEquals("0", asked.query("is_all"));
        assertEquals("21", asked.query("class_id"));
        tapRow(members.getWindow().getDecorView(), R.id.result_list, 1);
        assertEquals("该用户已上过课", latestToast());
        tapRow(members.getWindow().getDecorView(), R.id.result_list, 2);
        assertEquals("该用户未上课", latestToast());

        server.clearRequests();
        classes.findViewById(R.id.class_result_all_Label).performClick();
        assertEquals("1", awaitRequest("GET", "/app/result_class_result").query("is_all"));
        tapRow(root, R.id.list_allsubordina, 1);
        Intent all = nextStartedActivity();
        assertEquals(1, all.getIntExtra(ClassFinishResultActivity.BOOLEAN_IS_NOT_ALL, -1));
        assertEquals(23, all.getIntExtra(ClassFinishResultActivity.DISPATH_ID, -1));
    }

    @Test
    public void testsAndEachMembersResultPage() {
        TestResultListActivity tests = open(situation, R.id.text_result, TestResultListActivity.class);
        assertEquals("下属的测验", tests.getTitle().toString());
        awaitRequest("GET", "/app/result_test_list");
        tapRow(tests.getWindow().getDecorView(), R.id.test_result_list, 1);

        TestMemberActivity members = open(TestMemberActivity.class);
        assertEquals("61", awaitRequest("GET", "/app/result_test_customerlist").query("test_id"));
        assertEquals("电池知识测验", text(members, R.id.test_name));
        tapRow(members.getWindow().getDecorView(), R.id.test_member_list, 2);
        assertEquals("当前人员还未完成被测验", latestToast());
        tapRow(members.getWindow().getDecorView(), R.id.test_member_list, 1);
        Intent page = nextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("http://127.0.0.1/test_result/661", page.getStringExtra(WebViewActivity.EXTRA_URL));
    }

    @Test
    public void failedRefreshOfClassMembersLeavesNoOldRow() {
        ClassFinishResultActivity classes = open(situation, R.id.class_result, ClassFinishResultActivity.class);
        awaitRequest("GET", "/app/result_class_result");
        tapRow(classes.getWindow().getDecorView(), R.id.list_subordina, 1);
        ClassResultActivity members = open(ClassResultActivity.class);
        ListView list = (ListView) members.findViewById(R.id.result_list);
        waitFor(() -> rows(list) == 2);
        server.setRoute("GET /app/result_class_customerlist", JSON.parse("{\"variants\": [{\"code\": -1, \"message\": \"服务器繁忙\"}]}"));
        pullToRefresh(members); // the screen empties its rows before it asks again
        waitFor(() -> "服务器繁忙".equals(latestToast()));
        assertNull(list.findViewById(R.id.member_name));
    }

    @Test
    public void leavingTestMembersBeforeTheirRefreshIsSafe() {
        TestResultListActivity tests = open(situation, R.id.text_result, TestResultListActivity.class);
        awaitRequest("GET", "/app/result_test_list");
        tapRow(tests.getWindow().getDecorView(), R.id.test_result_list, 1);
        ActivityController<TestMemberActivity> members = Robolectric.buildActivity(TestMemberActivity.class, nextStartedActivity()).setup();
        awaitRequest("GET", "/app/result_test_customerlist");
        members.get().onRefresh();
        members.pause().stop().destroy(); // left before the 2 s delay is over
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }

    @Test
    public void targetResultsReadOnly() {
        TargetSearchActivity targets = open(situation, R.id.tv_result_target, TargetSearchActivity.class);
        assertEquals("目标结果", targets.getTitle().toString());
        assertEquals("3", awaitRequest("GET", "/app/task/target_list").query("bll_type"));
        tapRow(targets.getWindow().getDecorView(), R.id.lv_target_search, 2);

        TargetEditActivity target = open(TargetEditActivity.class);
        assertEquals("3", awaitRequest("GET", "/app/task/target").query("bll_type"));
        assertEquals("76", server.lastRequest("GET", "/app/task/target").query("target_id"));
        assertEquals("目标完成情况", target.getTitle().toString());
        ViewGroup people = (ViewGroup) target.findViewById(R.id.linear_target_edit_person);
        waitFor(() -> people.getChildCount() == 2);
        View zhao = people.getChildAt(1);
        assertEquals("员工记录", ((TextView) zhao.findViewById(R.id.tv_target_edit_result_record)).getText().toString());
        View row = ((ViewGroup) zhao.findViewById(R.id.linear_target_edit_list_result)).getChildAt(0);
        assertEquals("22", ((TextView) row.findViewById(R.id.tv_target_edit_finishcount)).getText().toString());
        assertEquals("21", ((TextView) row.findViewById(R.id.tv_target_edit_result)).getText().toString());
        assertEquals("四月会员招募", text(target, R.id.tv_target_edit_description));

        zhao.findViewById(R.id.relative_target_set).performClick();
        shadowOf(target).clickMenuItem(R.id.action_select);
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(server.lastRequest("POST", "/app/task/target_resolve"));
        assertNull(server.lastRequest("POST", "/app/task/target_progress"));
    }
}
