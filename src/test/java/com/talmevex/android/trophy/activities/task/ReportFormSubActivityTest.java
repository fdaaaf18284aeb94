package com.talmevex.android.trophy.activities.task;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;

import com.talmevex.android.trophy.BackendTestCase;
import com.talmevex.android.trophy.R;
import com.talmevex.android.trophy.activities.WebViewActivity;
import com.talmevex.android.trophy.activities.task.result.ClassFinishResultActivity;
import com.talmevex.android.trophy.activities.task.result.TestResultListActivity;
import com.talmevex.android.trophy.activities.task.target.TargetSearchActivity;
import com.talmevex.android.trophy.model.task.RoleMenu;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

/** Job 38: a report form's sub-menus (as ReportFormAdapter starts the screen) open the result screens or a web page. */
@RunWith(RobolectricTestRunner.class)
public class ReportFormSubActivityTest extends BackendTestCase {

    @Test
    public void subMenusOpenTheirReports() {
        ArrayList<RoleMenu.MenuItem> childs = new ArrayList<>();
        String[][] menus = {{"测验统计", "/test_report"}, {"课程统计", "/class_report"}, {"目标统计", "/target_report"},
                {"销售日报", "http://127.0.0.1/report/daily"}};
        for (String[] m : menus) {
            RoleMenu.MenuItem item = new RoleMenu.MenuItem();
            item.name = m[0];
            item.url = m[1];
            childs.add(item);
        }
        Intent intent = new Intent(app, ReportFormSubActivity.class).putExtra("title", "报表").putExtra("menu", childs);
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
        assertEquals("测验统计", started[0].getStringExtra("title"));
        assertEquals("课程统计", started[1].getStringExtra("title"));
        assertEquals("result", started[2].getStringExtra("type"));
        assertEquals("http://127.0.0.1/report/daily", started[3].getStringExtra(WebViewActivity.EXTRA_URL));
    }
}
