package com.talmevex.android.trophy.fragments;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;

import com.talmevex.android.trophy.BackendTestCase;
import com.talmevex.android.trophy.R;
import com.talmevex.android.trophy.activities.MainActivity;
import com.talmevex.android.trophy.activities.WebViewActivity;
import com.talmevex.android.trophy.global.TrophyConstants;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Job 41: tab 3 of MainActivity, NoticeListFragment: a notice opened is marked read. */
@RunWith(RobolectricTestRunner.class)
public class NoticeListFragmentTest extends BackendTestCase {

	private static int icon(View row) {
		return shadowOf(((ImageView) row.findViewById(R.id.notice_icon)).getDrawable()).getCreatedFromResId();
	}

	@Test
	public void openedNoticeCountsAsRead() {
		signIn("13800000001", "123456");
		MainActivity main = Robolectric.buildActivity(MainActivity.class,
				new Intent(app, MainActivity.class).putExtra(MainActivity.EXTRA_TAB, TrophyConstants.TAB_TASK)).setup().get();
		((ViewGroup) main.findViewById(R.id.main_tabs)).getChildAt(TrophyConstants.TAB_NOTICE).performClick();
		final ListView list = (ListView) main.findViewById(R.id.notice_list);
		waitFor(() -> list.getChildCount() > 0);
		assertEquals(R.mipmap.ic_gongao_press, icon(list.getChildAt(0)));

		list.performItemClick(list.getChildAt(0), 0, 0);
		Intent web = nextStartedActivity();
		assertEquals(WebViewActivity.class.getName(), web.getComponent().getClassName());
		assertEquals("http://127.0.0.1/bb/1", web.getStringExtra(WebViewActivity.EXTRA_URL));
		waitFor(() -> icon(list.getChildAt(0)) == R.mipmap.ic_gongao_unpress);
		assertEquals("POST", server.lastRequest("POST", "/app/bb/1").method);
	}
}
