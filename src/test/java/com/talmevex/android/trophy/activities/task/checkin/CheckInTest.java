package com.talmevex.android.trophy.activities.task.checkin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.baidu.mapapi.map.MapView;
import com.talmevex.android.trophy.BackendTestCase;
import com.talmevex.android.trophy.R;
import com.talmevex.android.trophy.adapter.task.TaskMenuAdapter;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CheckInTest extends BackendTestCase {

    @After
    public void noRight() {
        TaskMenuAdapter.allow = false;
    }

    private CheckInActivity open() {
        CheckInActivity screen = Robolectric.buildActivity(CheckInActivity.class,
                new Intent(app, CheckInActivity.class).putExtra("title", "签到")).setup().get();
        awaitRequest("GET", "/app/contains");
        awaitRequest("GET", "/app/task/set_checkin_node");
        return screen;
    }

    @Test
    public void checkInOnlyInsideTheRadiusOfThePoint() {
        signIn("13800000001", "123456");
        MapView.setPosition(121.4837, 31.2304); // about 950 m east of the point (radius 500 m)
        CheckInActivity screen = open();
        assertEquals("checkin_radius", server.lastRequest("GET", "/app/contains").query("group_code"));
        assertEquals(View.GONE, screen.findViewById(R.id.linear_set_checkin_node).getVisibility());
        assertEquals("签到范围：500米", ((TextView) screen.findViewById(R.id.tv_checkin_radius)).getText().toString());

        screen.findViewById(R.id.btn_checkin).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("您不在签到范围内，无法签到", latestToast());
        assertNull(server.lastRequest("POST", "/app/task/checkin"));

        MapView.setPosition(121.4777, 31.2304); // about 380 m east
        screen.findViewById(R.id.btn_checkin).performClick();
        assertEquals(JSON.parse("{\"checkin_node_id\": 61, \"lng\": 121.4777, \"lat\": 31.2304}"),
                JSON.parse(awaitRequest("POST", "/app/task/checkin").json));
        assertEquals("签到成功", latestToast());
    }

    @Test
    public void withTheRightThePointIsMovedHere() {
        signIn("13800000001", "123456");
        TaskMenuAdapter.allow = true; // as the task grid sets it from the check-in menu
        MapView.setPosition(121.48, 31.23);
        CheckInActivity screen = open();
        ((Spinner) screen.findViewById(R.id.spinner_checkin_radius)).setSelection(2);
        screen.findViewById(R.id.btn_set_checkin_node).performClick();
        assertEquals(JSON.parse("{\"checkin_node_id\": 61, \"lng\": 121.48, \"lat\": 31.23, \"radius\": \"1000\"}"),
                JSON.parse(awaitRequest("POST", "/app/task/set_checkin_node").json));
        assertEquals("签到点设置成功", latestToast());
    }
}
