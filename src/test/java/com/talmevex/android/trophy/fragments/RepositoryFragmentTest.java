package com.talmevex.android.trophy.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Environment;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.artifex.mupdfdemo.MuPDFWatchActivity;
import com.talmevex.android.trophy.BackendTestCase;
import com.talmevex.android.trophy.R;
import com.talmevex.android.trophy.activities.MainActivity;
import com.talmevex.android.trophy.activities.repository.FAQDetailActivity;
import com.talmevex.android.trophy.activities.task.feedback.GeneralVideoActivity;
import com.talmevex.android.trophy.global.TrophyConstants;
import com.talmevex.android.trophy.request.ApiClient;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/** Job 39: tab 1 of MainActivity, RepositoryFragment: an FAQ category's questions, a video and a document of the repository. */
@RunWith(RobolectricTestRunner.class)
public class RepositoryFragmentTest extends BackendTestCase {

	/** The inner list of the repository list's row {@code position}. */
	private static ListView block(ListView list, int position) {
		return (ListView) list.getChildAt(position).findViewById(R.id.list);
	}

	private static void clickRow(ListView list, int position) {
		list.performItemClick(list.getChildAt(position), position, position);
	}

	private ListView openTab() {
		signIn("13800000001", "123456");
		MainActivity main = Robolectric.buildActivity(MainActivity.class,
				new Intent(app, MainActivity.class).putExtra(MainActivity.EXTRA_TAB, TrophyConstants.TAB_TASK)).setup().get();
		((ViewGroup) main.findViewById(R.id.main_tabs)).getChildAt(TrophyConstants.TAB_REPOSITORY).performClick();
		final ListView list = (ListView) main.findViewById(R.id.repository_list);
		waitFor(() -> list.getChildCount() > 1);
		return list;
	}

	@Test
	public void opensFAQCategoryVideoAndDocument() throws Exception {
		ListView list = openTab();
		clickRow(block(list, 0), 1);
		Intent faq = nextStartedActivity();
		FAQDetailActivity detail = Robolectric.buildActivity(FAQDetailActivity.class, faq).setup().get();
		ListView questions = (ListView) detail.findViewById(R.id.faq_list);
		waitFor(() -> questions.getChildCount() > 0);
		assertEquals("2", server.lastRequest("GET", "/app/faqlist").query("faq_category_id"));
		assertEquals("如何提交反馈", detail.getTitle().toString());
		assertEquals(2, questions.getCount());
		assertEquals("反馈可以附图片吗?", ((TextView) questions.getChildAt(0).findViewById(R.id.faq_question)).getText().toString());

		clickRow(block(list, 1), 1);
		waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
		assertEquals("12", server.lastRequest("GET", "/app/kb").query("id"));
		Intent video = nextStartedActivity();
		assertEquals(GeneralVideoActivity.class.getName(), video.getComponent().getClassName());
		assertEquals("http://files.server.example/kb/display.mp4", video.getStringExtra("fileUrl"));

		// the data's file host (files.server.example) is reached through the stand-in server
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", String.valueOf(new URL(ApiClient.API_HOST).getPort()));
		try {
			clickRow(block(list, 1), 0);
			waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
		} finally {
			System.clearProperty("http.proxyHost");
			System.clearProperty("http.proxyPort");
		}
		assertEquals("11", server.lastRequest("GET", "/app/kb").query("id"));
		Intent document = nextStartedActivity();
		assertEquals(MuPDFWatchActivity.class.getName(), document.getComponent().getClassName());
		assertEquals("新品手册", document.getStringExtra("title"));
		File file = new File(document.getData().getPath());
		assertEquals(new File(Environment.getExternalStorageDirectory(), "trophy/tmp"), file.getParentFile());
		assertEquals("%PDF-1.4 新品手册", new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8));
	}

	@Test
	public void fileWithoutPathIsNotOpened() {
		ListView list = openTab();
		server.setRoute("GET /app/kb", JSON.parse("{\"id\": 11, \"name\": \"新品手册\", \"file_type\": 0, \"file\": \"\"}"));
		clickRow(block(list, 1), 0);
		waitFor(() -> latestToast() != null);
		assertEquals("知识库信息出错", latestToast());
		assertNull(shadowOf(app).getNextStartedActivity());
	}
}
