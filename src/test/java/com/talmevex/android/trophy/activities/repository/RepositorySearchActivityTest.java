package com.talmevex.android.trophy.activities.repository;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.inputmethod.EditorInfo;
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
import org.robolectric.util.ReflectionHelpers;

import standin.server.BackendServer;

/** Job 40: RepositorySearchActivity (no caller in the app: started as its startActivity does). */
@RunWith(RobolectricTestRunner.class)
public class RepositorySearchActivityTest extends BackendTestCase {

	@Test
	public void searchesByKeywordAndKeepsTheRowsAtTheEnd() {
		signIn("13800000001", "123456");
		RepositorySearchActivity.startActivity(Robolectric.buildActivity(Activity.class).setup().get());
		Intent intent = nextStartedActivity();
		RepositorySearchActivity search = Robolectric.buildActivity(RepositorySearchActivity.class, intent).setup().get();
		EditText box = (EditText) search.findViewById(R.id.search);
		shadowOf(search).setCurrentFocus(box);

		box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
		assertEquals("请输查询关键字", latestToast());
		assertNull(server.lastRequest("GET", "/app/kb/buyer_kb"));

		box.setText("手册"); // a manual in each of two categories
		box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
		final ListView list = (ListView) search.findViewById(R.id.repository_list);
		waitFor(() -> list.getChildCount() == 2);
		BackendServer.Recorded request = server.lastRequest("GET", "/app/kb/buyer_kb");
		assertEquals("手册", request.query("kb_name"));
		assertEquals("1", request.query("pageIndex"));
		assertEquals("100", request.query("pageSize"));
		assertEquals("产品知识", ((TextView) list.getChildAt(0).findViewById(R.id.list_title)).getText().toString());
		assertEquals("服务规范", ((TextView) list.getChildAt(1).findViewById(R.id.list_title)).getText().toString());

		server.clearRequests(); // scrolled to the end: the next page, which is empty, keeps the rows shown
		AbsListView.OnScrollListener scrolling = ReflectionHelpers.getField(list, "mOnScrollListener");
		scrolling.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
		assertEquals("2", awaitRequest("GET", "/app/kb/buyer_kb").query("pageIndex"));
		assertEquals(2, list.getCount());

		server.clearRequests();
		box.setText("无此资料");
		box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
		assertEquals("无此资料", awaitRequest("GET", "/app/kb/buyer_kb").query("kb_name"));
		assertEquals(0, list.getCount());
	}
}
