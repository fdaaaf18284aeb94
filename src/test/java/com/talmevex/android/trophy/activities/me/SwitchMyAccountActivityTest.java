package com.talmevex.android.trophy.activities.me;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.widget.ListView;
import android.widget.TextView;

import com.talmevex.android.trophy.BackendTestCase;
import com.talmevex.android.trophy.R;
import com.talmevex.android.trophy.activities.MainActivity;
import com.talmevex.android.trophy.application.TrophyApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import cn.jpush.android.api.JPushInterface;

@RunWith(RobolectricTestRunner.class)
public class SwitchMyAccountActivityTest extends BackendTestCase {

    @Test
    public void chosenRoleIsSavedWithItsPushTagAndTheTaskTabOpens() {
        signIn("13800000002", "abc123");
        Intent intent = new Intent(app, SwitchMyAccountActivity.class)
                .putExtra("type", SwitchMyAccountActivity.FROM_LOGIN).putExtra("customID", "1002");
        SwitchMyAccountActivity activity = Robolectric.buildActivity(SwitchMyAccountActivity.class, intent).setup().get();
        awaitRequest("POST", "/app/all_auth");

        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals("请选择你的身份", latestToast());

        ListView list = (ListView) activity.findViewById(R.id.list_account);
        int header = list.getHeaderViewsCount();
        assertEquals(header + 2 + list.getFooterViewsCount(), list.getCount());
        TextView second = (TextView) list.getChildAt(header + 1).findViewById(R.id.account_node);
        assertEquals("华东区", second.getText().toString());
        shadowOf(list).performItemClick(header + 1);
        shadowOf(Looper.getMainLooper()).idle();

        shadowOf(activity).clickMenuItem(R.id.action_select);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("切换成功", latestToast());
        assertEquals("13", app.getPreferences().getString(TrophyApplication.NODE_ID, ""));
        assertEquals("23", app.getPreferences().getString(TrophyApplication.JOB_ID, ""));
        assertEquals("32", app.getPreferences().getString(TrophyApplication.BUYER_ID, ""));
        assertTrue(JPushInterface.getTags().contains("standin_32"));
        Intent main = nextStartedActivity();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        assertEquals(2, main.getIntExtra(MainActivity.EXTRA_TAB, -1));
    }
}
