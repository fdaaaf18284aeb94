package com.talmevex.android.trophy.activities.task.test;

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
import android.widget.TextView;

import com.talmevex.android.trophy.BackendTestCase;
import com.talmevex.android.trophy.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.Arrays;
import java.util.HashSet;
import java.util.concurrent.Callable;

import standin.server.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class TakeTestTest extends BackendTestCase {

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

    /** Clicks the item's button: with nothing chosen only the Toast shows; then chooses and sends. */
    private BackendServer.Recorded answer(Activity item, int button, String emptyToast, Runnable choose) {
        item.findViewById(button).performClick();
        assertEquals(emptyToast, latestToast());
        assertNull(server.lastRequest("POST", "/app/task/mytest"));
        choose.run();
        shadowOf(Looper.getMainLooper()).idle();
        item.findViewById(button).performClick();
        BackendServer.Recorded sent = awaitRequest("POST", "/app/task/mytest");
        assertEquals("501", sent.form("node_recv_test_customer_id"));
        assertTrue(item.isFinishing());
        server.clearRequests();
        return sent;
    }

    /** Signs in and opens test 501 from the list of tests to do. */
    private DoTestActivity openTest501() {
        signIn("13800000001", "123456");
        MyTestListActivity tests = Robolectric.buildActivity(MyTestListActivity.class,
                new Intent(app, MyTestListActivity.class).putExtra("title", "测验")).setup().get();
        clickRow((ListView) tests.newUndoFarg.getView().findViewById(R.id.list_collect), 1);
        return open(DoTestActivity.class);
    }

    @Test
    public void takeTestThroughEveryItemTypeToItsScore() {
        DoTestActivity doTest = openTest501();
        assertEquals("501", awaitRequest("GET", "/app/task/mytest").query("node_recv_test_customer_id"));
        assertEquals("请在截止日期前完成本次测验，共四题。", ((TextView) doTest.findViewById(R.id.study_note)).getText().toString());
        doTest.findViewById(R.id.start_test).performClick();
        server.clearRequests();

        final SingleQuestionTestActivity single = open(SingleQuestionTestActivity.class);
        assertEquals("顾客进店时应当？", ((TextView) single.findViewById(R.id.single_question_theme)).getText().toString());
        BackendServer.Recorded sent = answer(single, R.id.single_question_next_step, "你还没有选择答案", new Runnable() {
            public void run() {
                single.findViewById(6111).performClick();
            }
        });
        assertEquals("611", sent.form("test_item_id"));
        assertEquals("6111", sent.form("answer"));

        final MultipleQuestionTestActivity multiple = open(MultipleQuestionTestActivity.class);
        sent = answer(multiple, R.id.next_step, "你还没有选择答案", new Runnable() {
            public void run() {
                AbsListView grid = (AbsListView) multiple.findViewById(R.id.course_multiple_question);
                row(grid, 0).performClick();
                row(grid, 1).performClick();
            }
        });
        assertEquals("612", sent.form("test_item_id"));
        assertEquals(new HashSet<>(Arrays.asList("6121", "6122")), new HashSet<>(Arrays.asList(sent.form("answer").split(","))));

        final ContentQuestionTestActivity content = open(ContentQuestionTestActivity.class);
        sent = answer(content, R.id.content_question_button, "请填写内容", new Runnable() {
            public void run() {
                ((EditText) content.findViewById(R.id.content_question_text)).setText("先道歉，再了解情况，最后跟进处理。");
            }
        });
        assertEquals("613", sent.form("test_item_id"));
        assertEquals("先道歉，再了解情况，最后跟进处理。", sent.form("answer"));

        final ImageTestActivity image = open(ImageTestActivity.class);
        assertEquals(app.getString(R.string.btn_text_finish_test), ((TextView) image.findViewById(R.id.content_question_button)).getText().toString());
        sent = answer(image, R.id.content_question_button, "你还没有选择答案", new Runnable() {
            public void run() {
                row((AbsListView) image.findViewById(R.id.grid_img), 2).performClick();
            }
        });
        assertEquals("614", sent.form("test_item_id"));
        assertEquals("6143", sent.form("answer"));

        TestResultActivity result = open(TestResultActivity.class);
        assertEquals("501", awaitRequest("GET", "/app/task/mytestresult").query("node_recv_test_customer_id"));
        // graded by the stand-in's key: three of four right (6143 is not the key's 6141), pass mark 60
        assertEquals("测试分数为：75分", ((TextView) result.findViewById(R.id.score)).getText().toString());
        assertEquals("恭喜", ((TextView) result.findViewById(R.id.result)).getText().toString());
        assertEquals(View.VISIBLE, result.findViewById(R.id.result_desc).getVisibility());
    }

    @Test
    public void aSingleChoiceItemClickedTwiceIsSentOnce() {
        DoTestActivity doTest = openTest501();
        awaitRequest("GET", "/app/task/mytest");
        doTest.findViewById(R.id.start_test).performClick();

        SingleQuestionTestActivity single = open(SingleQuestionTestActivity.class);
        single.findViewById(6111).performClick();
        single.findViewById(R.id.single_question_next_step).performClick();
        shadowOf(Looper.getMainLooper()).idle(); // ButterKnife takes the next click once the looper ran
        single.findViewById(R.id.single_question_next_step).performClick();
        assertEquals("611", awaitRequest("POST", "/app/task/mytest").form("test_item_id"));
        assertEquals(MultipleQuestionTestActivity.class.getName(), nextStartedActivity().getComponent().getClassName());
        assertEquals(1, server.requests().stream().filter(r -> r.method.equals("POST") && r.path.equals("/app/task/mytest")).count());
    }

    @Test
    public void doneTestShowsItsResult() {
        signIn("13800000001", "123456");
        MyTestListActivity tests = Robolectric.buildActivity(MyTestListActivity.class,
                new Intent(app, MyTestListActivity.class).putExtra("title", "测验")).setup().get();
        tests.findViewById(R.id.new_do_Label).performClick();
        clickRow((ListView) tests.newDoFarg.getView().findViewById(R.id.list_collect), 2);

        TestResultActivity result = open(TestResultActivity.class);
        assertEquals("402", awaitRequest("GET", "/app/task/mytestresult").query("node_recv_test_customer_id"));
        assertEquals("测试分数为：40分", ((TextView) result.findViewById(R.id.score)).getText().toString());
        assertEquals("真遗憾", ((TextView) result.findViewById(R.id.result)).getText().toString());
    }

    @Test
    public void aListRefreshLeftWithinItsDelayIsDropped() {
        signIn("13800000001", "123456");
        ActivityController<MyTestListActivity> tests = Robolectric.buildActivity(MyTestListActivity.class,
                new Intent(app, MyTestListActivity.class).putExtra("title", "测验")).setup();
        awaitRequest("GET", "/app/task/mytestlist");
        tests.get().newUndoFarg.onRefresh();
        tests.pause().stop().destroy(); // left before the 2 s delay is over
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }
}
