package com.talmevex.android.trophy.activities.task.xundian;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.CheckBox;
import android.widget.EditText;

import com.alibaba.fastjson.JSON;
import com.baidu.mapapi.map.MapView;
import com.talmevex.android.trophy.BackendTestCase;
import com.talmevex.android.trophy.R;
import com.talmevex.android.trophy.utils.TrophyUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.concurrent.Callable;

@RunWith(RobolectricTestRunner.class)
public class ShopInspectionTest extends BackendTestCase {

    private ShopInspectionActivity screen;

    @Before
    public void open() {
        signIn("13800000001", "123456");
        screen = Robolectric.buildActivity(ShopInspectionActivity.class,
                new Intent(app, ShopInspectionActivity.class).putExtra("title", "巡店")).setup().get();
        awaitRequest("GET", "/app/task/check_node_list");
    }

    /** Waits until the list shows the row, and returns its view. */
    private static View row(final AbsListView list, final int position) {
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return list.isShown() && list.getChildCount() > position;
            }
        });
        return list.getChildAt(position);
    }

    private void click(int id) {
        screen.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void pickDate(int id, int year, int month, int day) {
        click(id);
        DatePickerDialog dialog = (DatePickerDialog) ShadowDialog.getLatestDialog();
        dialog.updateDate(year, month - 1, day);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void planAnInspectionOfChosenShops() {
        click(R.id.btn_inspect_next);
        assertEquals("请选择开始日期", latestToast());
        pickDate(R.id.linear_inspection_choose_starttime, 2030, 5, 10);
        pickDate(R.id.linear_inspection_choose_endtime, 2030, 5, 9);
        assertEquals("结束日期不能早于开始日期", latestToast());
        pickDate(R.id.linear_inspection_choose_endtime, 2030, 5, 12);
        assertEquals("2030/05/12", screen.tvInspectionEndtime.getText().toString());

        click(R.id.cb_shop_allchoose);
        row(screen.lvShopNameList, 2);
        row(screen.lvShopNameList, 1).performClick();
        assertFalse(screen.cbShopAllchoose.isChecked());
        click(R.id.btn_inspect_next);
        assertEquals(JSON.parse("{\"start_date\": \"" + TrophyUtil.dateToTtimeStamp("2030/05/10")
                        + "\", \"end_date\": \"" + TrophyUtil.dateToTtimeStamp("2030/05/12") + "\", \"node_ids\": [11, 13]}"),
                JSON.parse(awaitRequest("POST", "/app/task/set_checkplan").json));
        assertEquals("巡店计划设置成功", latestToast());
    }

    @Test
    public void inspectAShopInFourStepsAndSubmit() {
        MapView.setPosition(121.4737, 31.2304);
        screen.tvInspection.performClick();
        assertEquals("121.4737", awaitRequest("GET", "/app/task/checkin_node").query("lng"));
        click(R.id.btn_inspect_next);
        assertEquals("请选择签到点", latestToast());
        row(screen.lvInspectListOne, 0).performClick();
        click(R.id.btn_inspect_next);
        assertEquals("61", awaitRequest("GET", "/app/task/mychecklist").query("checkin_node_id"));
        assertEquals("0", server.lastRequest("GET", "/app/task/mychecklist").query("is_start"));
        assertEquals("门店：一号门店签到点", screen.tvMendian.getText().toString());

        row(screen.lvInspectListTwo, 0).performClick();
        click(R.id.btn_inspect_next);
        assertEquals("701", awaitRequest("GET", "/app/task/mycheck").query("node_recv_checklist_id"));
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return screen.scrollInspectListThree.isShown() && screen.linearInspectListThree.getChildCount() == 3;
            }
        });
        ViewGroup items = screen.linearInspectListThree;
        ((ViewGroup) items.getChildAt(1).findViewById(R.id.gv_inspect_standards)).getChildAt(2).performClick();
        click(R.id.btn_inspect_next);
        assertEquals("请填写“整体评价”的评语", latestToast());
        ((EditText) items.getChildAt(0).findViewById(R.id.et_inspect_comment)).setText("整洁有序");
        click(R.id.btn_inspect_next);
        assertEquals("请选择“货架整理”的标准", latestToast());
        ((ViewGroup) items.getChildAt(2).findViewById(R.id.gv_inspect_standards)).getChildAt(1).performClick();
        click(R.id.btn_inspect_next);
        awaitRequest("GET", "/app/task/check_submit_customer_list");

        click(R.id.btn_inspect_next);
        assertEquals("请选择接收人", latestToast());
        ((CheckBox) row(screen.lvInspectListFour, 1).findViewById(R.id.cb_target_set)).performClick();
        assertEquals("提交", screen.btnInspectNext.getText().toString());
        click(R.id.btn_inspect_next);
        assertEquals(JSON.parse("{\"checkin_node_id\": 61, \"node_recv_checklist_id\": 701, \"submit_customers\": [5002], \"checklist_items\": ["
                        + "{\"checklist_item_id\": 803, \"comment\": \"整洁有序\"},"
                        + "{\"checklist_item_id\": 801, \"checklist_item_standard_id\": 9013},"
                        + "{\"checklist_item_id\": 802, \"checklist_item_standard_id\": 9022}]}"),
                JSON.parse(awaitRequest("POST", "/app/task/mycheck").json));
        assertEquals("巡店结果已提交", latestToast());
        assertTrue(screen.isFinishing());
    }

    @Test
    public void stepBarAndBackGoOnlyToStepsReached() {
        screen.tvInspection.performClick();
        row(screen.lvInspectListOne, 1).performClick();
        click(R.id.btn_inspect_next);
        row(screen.lvInspectListTwo, 0);
        click(R.id.linear_inspection_fillin);
        assertTrue(screen.lvInspectListTwo.isShown());
        click(R.id.linear_inspect_back);
        assertTrue(screen.lvInspectListOne.isShown());
        assertNull(server.lastRequest("GET", "/app/task/mycheck"));
        assertEquals("62", server.lastRequest("GET", "/app/task/mychecklist").query("checkin_node_id"));
    }
}
