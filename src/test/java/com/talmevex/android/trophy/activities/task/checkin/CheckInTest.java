package com.talmevex.android.trophy.activities.task.checkin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.baidu.mapapi.map.MapView;
import com.talmevex.android.trophy.BackendTestCase;
import com.talmevex.android.trophy.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CheckInTest extends BackendTestCase {

    @Test
    public void checkInOnlyInsideTheRadiusOfThePoint() {
        signIn("13800000001", "123456");
        MapView.setPosition(121.4837, 31.2304); // about 950 m east of the point (radius 500 m)
        CheckInActivity screen = Robolectric.buildActivity(CheckInActivity.class,
                new Intent(app, CheckInActivity.class).putExtra("title", "签到")).setup().get();
        assertEquals("checkin_radius", awaitRequest("GET", "/app/contains").query("group_code"));
        awaitRequest("GET", "/app/task/set_checkin_node");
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
}
