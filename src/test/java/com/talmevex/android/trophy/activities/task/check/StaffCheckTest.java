package com.talmevex.android.trophy.activities.task.check;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RatingBar;

import com.alibaba.fastjson.JSON;
import com.talmevex.android.trophy.BackendTestCase;
import com.talmevex.android.trophy.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.concurrent.Callable;

@RunWith(RobolectricTestRunner.class)
public class StaffCheckTest extends BackendTestCase {

    private <T extends Activity> T open(Class<T> type) {
        Intent intent = nextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Scrolls the list to the row and returns its view. */
    private static View row(final AbsListView list, final int position) {
        list.setSelection(position);
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                int first = list.getFirstVisiblePosition();
                return first <= position && position < first + list.getChildCount();
            }
        });
        return list.getChildAt(position - list.getFirstVisiblePosition());
    }

    private static void clickRow(ListView list, int position) {
        list.performItemClick(row(list, position), position, list.getItemIdAtPosition(position));
    }

    private void submit(Activity detail) {
        detail.findViewById(R.id.ok_button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void scoreAnEmployeeOnACheckListAndSubmit() {
        signIn("13800000001", "123456");
        MyCheckListActivity lists = Robolectric.buildActivity(MyCheckListActivity.class,
                new Intent(app, MyCheckListActivity.class)).setup().get();
        ListView undo = (ListView) lists.unDoFragment.getView().findViewById(R.id.list_collect);
        clickRow(undo, 2);
        assertEquals("该检查表本周期已开始检查，请前往[执行中]执行检查。", latestToast());
        clickRow(undo, 1);

        MyCheckListUserActivity users = open(MyCheckListUserActivity.class);
        assertEquals("701", awaitRequest("GET", "/app/task/mycheck").query("node_recv_checklist_id"));
        row((AbsListView) users.findViewById(R.id.list_account), 0).performClick();

        MyCheckUserDetailActivity detail = open(MyCheckUserDetailActivity.class);
        AbsListView items = (AbsListView) detail.findViewById(R.id.list_check_item);
        ((RatingBar) row(items, 0).findViewById(R.id.ratingbar)).setRating(3);
        submit(detail);
        assertEquals("请为“货架整理”评分,至少1分", latestToast());
        ((RatingBar) row(items, 1).findViewById(R.id.ratingbar)).setRating(2);
        submit(detail);
        assertEquals("请填写“整体评价”的评语", latestToast());
        assertNull(server.lastRequest("POST", "/app/task/mycheck"));

        EditText comment = (EditText) row(items, 2).findViewById(R.id.comment);
        comment.requestFocus();
        comment.setText("整体良好");
        submit(detail);
        assertEquals(JSON.parse("{\"node_recv_checklist_customer_id\": 7011, \"checklist_items\": ["
                        + "{\"checklist_item_id\": 803, \"comment\": \"整体良好\"},"
                        + "{\"checklist_item_id\": 801, \"score_id\": 9013},"
                        + "{\"checklist_item_id\": 802, \"score_id\": 9022}]}"),
                JSON.parse(awaitRequest("POST", "/app/task/mycheck").json));
        assertTrue(detail.isFinishing());
    }

    @Test
    public void homeClosesTheDetailAfterTheEmployeeListIsGone() {
        signIn("13800000001", "123456");
        MyCheckListActivity lists = Robolectric.buildActivity(MyCheckListActivity.class,
                new Intent(app, MyCheckListActivity.class)).setup().get();
        clickRow((ListView) lists.unDoFragment.getView().findViewById(R.id.list_collect), 1);
        ActivityController<MyCheckListUserActivity> users = Robolectric.buildActivity(
                MyCheckListUserActivity.class, nextStartedActivity()).setup();
        awaitRequest("GET", "/app/task/mycheck");
        row((AbsListView) users.get().findViewById(R.id.list_account), 0).performClick();
        MyCheckUserDetailActivity detail = open(MyCheckUserDetailActivity.class);

        users.pause().stop().destroy();
        shadowOf(detail).clickMenuItem(android.R.id.home);
        assertTrue(detail.isFinishing());
    }

    @Test
    public void aCheckListThatFailsAfterTheScreenIsLeftIsIgnored() {
        signIn("13800000001", "123456");
        ActivityController<MyCheckListActivity> lists = Robolectric.buildActivity(MyCheckListActivity.class,
                new Intent(app, MyCheckListActivity.class)).setup();
        awaitRequest("GET", "/app/task/mychecklist");
        server.setRoute("GET /app/task/mychecklist", JSON.parse("{\"variants\": [{\"code\": -1, \"message\": \"服务器繁忙\"}]}"));
        server.clearRequests();
        lists.get().unDoFragment.getCheckListData(); // as a refresh asks for the list again
        lists.pause().stop().destroy(); // left before the answer comes
        awaitRequest("GET", "/app/task/mychecklist");
    }
}
