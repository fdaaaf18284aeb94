package com.talmevex.android.trophy.activities.task.feedback;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.talmevex.android.trophy.BackendTestCase;
import com.talmevex.android.trophy.R;
import com.talmevex.android.trophy.utils.Bimp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Job 32: browse and search my reports and open one. */
@RunWith(RobolectricTestRunner.class)
public class ReportListTest extends BackendTestCase {

    static int rows(ListView list) {
        return list.getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
    }

    /** Signs in and opens the report list, waiting for its three rows. */
    private ReportListActivity openMyReports() {
        signIn("13800000001", "123456");
        ReportListActivity activity = Robolectric.buildActivity(ReportListActivity.class,
                new Intent(app, ReportListActivity.class).putExtra("title", "我要反馈")).setup().get();
        final ListView list = (ListView) activity.findViewById(R.id.lv_report_list);
        waitFor(() -> rows(list) == 3);
        return activity;
    }

    @Test
    public void searchMyReportsAndOpenOne() {
        ReportListActivity activity = openMyReports();
        final ListView list = (ListView) activity.findViewById(R.id.lv_report_list);
        assertEquals("我要反馈", activity.getTitle().toString());

        EditText search = (EditText) activity.findViewById(R.id.et_assign_staff_search);
        search.setText("陈列");
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertEquals("陈列", awaitRequest("GET", "/app/task/myfeedback_list").query("search_text"));
        waitFor(() -> rows(list) == 1);

        // pulling up for more: the next page is empty, so the end of the list is told
        activity.onLoadMore();
        assertEquals("2", awaitRequest("GET", "/app/task/myfeedback_list").query("pageIndex"));
        assertEquals("数据加载完成", latestToast());
        assertEquals(1, rows(list));

        list.performItemClick(null, list.getHeaderViewsCount(), 0);
        Intent detail = nextStartedActivity();
        assertEquals(ReportDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(302, detail.getIntExtra("feedback_id", 0));

        ReportDetailActivity screen = Robolectric.buildActivity(ReportDetailActivity.class, detail).setup().get();
        assertEquals("302", awaitRequest("GET", "/app/task/myfeedback").query("feedback_id"));
        assertEquals("类型：门店问题", ((TextView) screen.findViewById(R.id.tv_report_type)).getText().toString());
        assertEquals("货架陈列需要调整", ((TextView) screen.findViewById(R.id.tv_report_content)).getText().toString());
        assertEquals(1, ((ListView) screen.findViewById(R.id.lv_reporter_list)).getCount());
        GridView media = (GridView) screen.findViewById(R.id.images_view);
        assertEquals(1, media.getCount());

        // the picture opens in the gallery, for viewing only
        media.performItemClick(null, 0, 0);
        Intent gallery = nextStartedActivity();
        assertEquals(GalleryActivity.class.getName(), gallery.getComponent().getClassName());
        assertEquals("reportDetail", gallery.getStringExtra("type"));
        assertEquals("http://127.0.0.1/uploads/feedback/302-1.jpg", Bimp.mSelectedImages.get(0).path);
    }

    @Test
    public void aPageThatFailedIsAskedAgainAtTheNextLoadMore() {
        ReportListActivity activity = openMyReports();
        final ListView list = (ListView) activity.findViewById(R.id.lv_report_list);

        server.setRoute("GET /app/task/myfeedback_list",
                JSON.parse("{\"variants\": [{\"code\": -1, \"message\": \"服务器繁忙\"}]}"));
        server.clearRequests();
        activity.onLoadMore();
        assertEquals("2", awaitRequest("GET", "/app/task/myfeedback_list").query("pageIndex"));
        waitFor(() -> "服务器繁忙".equals(latestToast()));

        // the server is back: page 2 is asked again, not page 3
        server.resetRoutes();
        server.clearRequests();
        activity.onLoadMore();
        assertEquals("2", awaitRequest("GET", "/app/task/myfeedback_list").query("pageIndex"));
        waitFor(() -> "数据加载完成".equals(latestToast()));
        assertEquals(3, rows(list));
    }
}
