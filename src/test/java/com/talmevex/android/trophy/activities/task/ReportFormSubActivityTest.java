package com.talmevex.android.trophy.activities.task;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.ListView;

import com.talmevex.android.trophy.BackendTestCase;
import com.talmevex.android.trophy.R;
import com.talmevex.android.trophy.activities.MainActivity;
import com.talmevex.android.trophy.activities.WebViewActivity;
import com.talmevex.android.trophy.activities.task.result.ClassFinishResultActivity;
import com.talmevex.android.trophy.activities.task.result.TestResultListActivity;
import com.talmevex.android.trophy.activities.task.target.TargetSearchActivity;
import com.talmevex.android.trophy.global.TrophyConstants;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.Callable;

/** Job 38: the task grid's 报表 row lists its sub-menus, which open the result screens or a web page. */
@RunWith(RobolectricTestRunner.class)
public class ReportFormSubActivityTest extends BackendTestCase {

    @Test
    public void theGridsReportRowListsItsSubMenusWhichOpenTheirReports() {
        signIn("13800000001", "123456");
        MainActivity main = Robolectric.buildActivity(MainActivity.class,
                new Intent(app, MainActivity.class).putExtra(MainActivity.EXTRA_TAB, TrophyConstants.TAB_TASK)).setup().get();
        final ViewGroup grid = (ViewGroup) main.findViewById(R.id.task_menu_grid);
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return grid.getChildCount() == 10;
            }
        });
        grid.getChildAt(9).performClick(); // 报表
        Intent intent = nextStartedActivity();
        assertEquals(ReportFormSubActivity.class.getName(), intent.getComponent().getClassName());
        ReportFormSubActivity activity = Robolectric.buildActivity(ReportFormSubActivity.class, intent).setup().get();
        assertEquals("报表", activity.getTitle().toString());
        ListView list = (ListView) activity.findViewById(R.id.lv_report_form_sub);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(4, list.getChildCount());

        Class<?>[] opens = {TestResultListActivity.class, ClassFinishResultActivity.class, TargetSearchActivity.class,
                WebViewActivity.class};
        Intent[] started = new Intent[opens.length];
        for (int i = 0; i < opens.length; i++) {
            list.getChildAt(i).performClick();
            started[i] = nextStartedActivity();
            assertEquals(opens[i].getName(), started[i].getComponent().getClassName());
        }
        Robolectric.buildActivity(TestResultListActivity.class, started[0]).setup();
        awaitRequest("GET", "/app/result_test_list");
        assertEquals("课程统计", started[1].getStringExtra("title"));
        assertEquals("result", started[2].getStringExtra("type"));
        assertEquals("http://127.0.0.1/report/daily", started[3].getStringExtra(WebViewActivity.EXTRA_URL));
    }
}
