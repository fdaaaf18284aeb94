package com.talmevex.android.trophy.activities.task.feedback;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.talmevex.android.trophy.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Job 33: keep a draft, resume it (sending it empties the draft box) and delete one. */
@RunWith(RobolectricTestRunner.class)
public class ReportDraftTest extends FeedbackTestCase {

    /** Writes a report, leaves it by the home arrow and saves it in the popup that asks. */
    private void saveDraft(String text) {
        ReportActivity report = newReport();
        ((Spinner) report.findViewById(R.id.report_type)).setSelection(1);
        ((EditText) report.findViewById(R.id.report_content)).setText(text);
        ((ListView) report.findViewById(R.id.lv_reporter_list)).getChildAt(1).performClick();
        shadowOf(report).clickMenuItem(android.R.id.home);
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.btn_draft_save).performClick();
        assertTrue(report.isFinishing());
    }

    /** Opens the draft box from the report list, whose draft row tells the count. */
    private ReportDraftActivity openDrafts(String count) {
        ReportListActivity list = Robolectric.buildActivity(ReportListActivity.class,
                new Intent(app, ReportListActivity.class).putExtra("title", "我要反馈")).setup().get();
        assertEquals(count, ((TextView) list.findViewById(R.id.tv_report_list_draft_count)).getText().toString());
        list.findViewById(R.id.linear_report_list_caogao).performClick();
        return Robolectric.buildActivity(ReportDraftActivity.class, nextStartedActivity()).setup().get();
    }

    private static View findText(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = findText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void draftIsKeptResumedSentAndDeleted() {
        signIn("13800000001", "123456");
        saveDraft("促销物料不足");

        ReportDraftActivity drafts = openDrafts("1");
        assertEquals("草稿箱", drafts.getTitle().toString());
        ListView rows = (ListView) drafts.findViewById(R.id.mListView);
        assertEquals(1, rows.getCount());
        rows.performItemClick(null, 0, 0);
        Intent resume = nextStartedActivity();
        assertEquals("draft", resume.getStringExtra("type"));

        ReportActivity report = openReport(resume);
        assertEquals("草稿", report.getTitle().toString());
        assertEquals("促销物料不足", ((EditText) report.findViewById(R.id.report_content)).getText().toString());
        assertEquals("产品建议", ((Spinner) report.findViewById(R.id.report_type)).getSelectedItem().toString());
        ListView reporters = (ListView) report.findViewById(R.id.lv_reporter_list);
        assertTrue(((CheckBox) reporters.getChildAt(1).findViewById(R.id.cb_target_set)).isChecked());

        shadowOf(report).clickMenuItem(R.id.action_select);
        String sent = awaitRequest("POST", "/app/task/feedback").json;
        assertEquals(2, JSON.parseObject(sent).getIntValue("category_id"));
        assertEquals("[42]", JSON.parseObject(sent).getJSONArray("submit_customers").toJSONString());
        assertEquals("反馈已提交", latestToast());
        shadowOf(Looper.getMainLooper()).idle();

        // sent: the draft box is empty again; a new draft is deleted by its row's swipe menu
        saveDraft("价签缺失");
        drafts = openDrafts("1");
        rows = (ListView) drafts.findViewById(R.id.mListView);
        findText(rows.getAdapter().getView(0, null, rows), "删除").performClick();
        assertEquals(0, rows.getCount());
        assertEquals(View.VISIBLE, drafts.findViewById(R.id.tv_report_nodata).getVisibility());
    }
}
