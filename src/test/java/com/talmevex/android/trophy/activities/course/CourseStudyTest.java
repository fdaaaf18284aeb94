package com.talmevex.android.trophy.activities.course;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RatingBar;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.artifex.mupdfdemo.MuPDFActivity;
import com.talmevex.android.trophy.BackendTestCase;
import com.talmevex.android.trophy.R;
import com.talmevex.android.trophy.activities.task.test.MultipleQuestionActivity;
import com.talmevex.android.trophy.customview.CustomVideoView;
import com.talmevex.android.trophy.model.course.CourseInfo;
import com.talmevex.android.trophy.model.course.MyCourseInfo;
import com.talmevex.android.trophy.request.ApiClient;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowConnectivityManager;

import java.io.File;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;

import standin.server.BackendServer;

/** Jobs 16-20: studying a course chapter by chapter through its documents, videos, questions and rating. */
@RunWith(RobolectricTestRunner.class)
public class CourseStudyTest extends BackendTestCase {

	private static final String STUDY_RECORD = "/app/task/myclass/study_record";

	@Before
	public void signInAsAStoreClerk() {
		StudyCourseActivity.classDataDao = null; // a static of the screen, made anew with each process
		signIn("13800000001", "123456");
	}

	/** The course screen as the course list opens it (HomePageActivity: for result, with the list row). */
	private StudyCourseActivity studyCourse(final int linkId) {
		MyCourseInfo.CourseInfo row = new MyCourseInfo.CourseInfo();
		row.node_recv_class_link_id = linkId;
		Intent intent = new Intent(app, StudyCourseActivity.class).putExtra("courseId", linkId)
				.putExtra("courseType", 3).putExtra("courseInfo", row);
		StudyCourseActivity activity = Robolectric.buildActivity(StudyCourseActivity.class, intent).setup().get();
		waitFor(() -> requestCount("GET", STUDY_RECORD) == 2); // onCreate and onResume both load it
		awaitRequest("GET", STUDY_RECORD);
		assertEquals(String.valueOf(linkId), server.lastRequest("GET", STUDY_RECORD).query("node_recv_class_link_id"));
		return activity;
	}

	private static long requestCount(String method, String path) {
		return server.requests().stream().filter(r -> r.method.equals(method) && r.path.equals(path)).count();
	}

	private static void tapChapter(StudyCourseActivity activity, int position) {
		ListView chapters = (ListView) activity.findViewById(R.id.lv_classes);
		chapters.performItemClick(chapters.getAdapter().getView(position, null, chapters), position, position);
	}

	/** Opens the course and its first chapter; returns the screen started for the chapter's first material. */
	private Intent firstMaterial(int linkId) {
		tapChapter(studyCourse(linkId), 0);
		return nextStartedActivity();
	}

	private static <T extends Activity> T start(Class<T> type, Intent intent) {
		assertEquals(type.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	private static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	private static void click(Activity activity, int id) {
		shadowOf(Looper.getMainLooper()).idle(); // ButterKnife takes the next click once the looper ran
		activity.findViewById(id).performClick();
	}

	private static JSONObject sentStudyRecord() {
		BackendServer.Recorded sent = awaitRequest("POST", STUDY_RECORD);
		return JSON.parseObject(sent.json);
	}

	@Test
	public void studiesAChapterWhileTheNextChapterStaysLocked() {
		StudyCourseActivity activity = studyCourse(501);
		assertEquals("请按章节顺序学习，每章学完后解锁下一章", text(activity, R.id.study_note));
		ListView chapters = (ListView) activity.findViewById(R.id.lv_classes);
		assertEquals(2, chapters.getAdapter().getCount());
		View second = chapters.getAdapter().getView(1, null, chapters);
		assertEquals("第二章 投诉处理", ((TextView) second.findViewById(R.id.tv_chaptetitle)).getText().toString());
		assertEquals("暂未学习", ((TextView) second.findViewById(R.id.tv_recentTime)).getText().toString());
		assertEquals(app.getResources().getColor(R.color.gray),
				((TextView) second.findViewById(R.id.tv_study_chapter)).getCurrentTextColor());

		tapChapter(activity, 1); // the first chapter is not finished yet
		assertNull(shadowOf(app).getNextStartedActivity());
		assertFalse(activity.isFinishing());

		tapChapter(activity, 0);
		Intent document = nextStartedActivity();
		assertEquals(PDFActivity.class.getName(), document.getComponent().getClassName());
		assertEquals(0, document.getIntExtra("index", -1));
		assertEquals(0, document.getIntExtra("position", -1));
		CourseInfo course = (CourseInfo) document.getSerializableExtra("course");
		assertEquals(301, course.studyClass.class_id.intValue());
		assertEquals(1001, course.chapters.get(0).materials.get(0).material_id.intValue());
		assertTrue(activity.isFinishing());
	}

	@Test
	public void readsADownloadedDocumentInTheViewerAndSendsTheStudyRecord() throws Exception {
		Intent document = firstMaterial(501);
		// no copy left in the document cache by an earlier test: this one downloads it
		File cache = new File(Environment.getExternalStorageDirectory(), "trophy/tmp");
		File[] cached = cache.listFiles();
		for (int i = 0; cached != null && i < cached.length; i++) {
			cached[i].delete();
		}
		// the data's file host (files.server.example) is reached through the stand-in server
		int port = new URL(ApiClient.API_HOST).getPort();
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", String.valueOf(port));
		final PDFActivity reader;
		try {
			reader = start(PDFActivity.class, document);
			// every start is recorded here, the document screen's own among them: wait for the viewer's
			waitFor(() -> {
				ShadowActivity.IntentForResult started = shadowOf(reader).peekNextStartedActivityForResult();
				return started != null && started.intent.getData() != null
						&& MuPDFActivity.class.getName().equals(started.intent.getComponent().getClassName());
			});
		} finally {
			System.clearProperty("http.proxyHost");
			System.clearProperty("http.proxyPort");
		}
		assertEquals("GET", server.lastRequest("GET", "/course/service-handbook.pdf").method);
		ShadowActivity.IntentForResult viewer = shadowOf(reader).getNextStartedActivityForResult();
		assertFalse(reader.isFinishing()); // it waits for the viewer's result
		File file = new File(viewer.intent.getData().getPath());
		assertEquals(new File(Environment.getExternalStorageDirectory(), "trophy/tmp"), file.getParentFile());
		assertEquals("%PDF-1.4 门店服务手册", new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8));

		click(reader, R.id.next_step);
		assertEquals("您还没有点击并学习文档呢", latestToast());

		MuPDFActivity shown = start(MuPDFActivity.class, viewer.intent);
		TextView page = (TextView) ((ViewGroup) shown.findViewById(android.R.id.content)).getChildAt(0);
		assertEquals(file.getName() + "\n" + file.length() + " bytes", page.getText().toString());
		shown.finish();
		shadowOf(reader).receiveResult(viewer.intent, shadowOf(shown).getResultCode(), shadowOf(shown).getResultIntent());

		click(reader, R.id.next_step);
		JSONObject record = sentStudyRecord();
		assertEquals(501, record.getIntValue("node_recv_class_link_id"));
		assertEquals(1001, record.getIntValue("material_id"));
		assertEquals(1, record.getIntValue("seq"));
		assertFalse(record.getBooleanValue("is_lastMaterialBoolean"));
		Intent video = nextStartedActivity();
		assertEquals(VideoActivity.class.getName(), video.getComponent().getClassName());
		assertEquals(1, video.getIntExtra("index", -1));
		assertTrue(reader.isFinishing());
	}

	@Test
	public void watchesAVideoToItsEndAndSendsTheStudyRecord() {
		VideoActivity player = start(VideoActivity.class, firstMaterial(502));
		assertEquals("新品视频课", text(player, R.id.tv_tips));
		click(player, R.id.next_step);
		assertEquals("当前视频还没有学习结束", latestToast());

		player.findViewById(R.id.material_image).performClick(); // the cover starts the video
		CustomVideoView video = (CustomVideoView) player.findViewById(R.id.video_view);
		assertEquals(View.VISIBLE, player.findViewById(R.id.video_view_fragment).getVisibility());
		assertEquals("http://files.server.example/course/new-product.mp4", shadowOf(video).getVideoURIString());
		assertFalse(video.canPause()); // video_control 0: watched through
		// the platform reports the end of playback to the listener the screen set
		shadowOf(video).getOnCompletionListener().onCompletion(null);
		assertEquals(View.GONE, player.findViewById(R.id.video_view_fragment).getVisibility());

		click(player, R.id.next_step);
		JSONObject record = sentStudyRecord();
		assertEquals(502, record.getIntValue("node_recv_class_link_id"));
		assertEquals(1101, record.getIntValue("material_id"));
		assertEquals(0, record.getIntValue("qa_id"));
		assertFalse(record.getBooleanValue("is_lastMaterialBoolean")); // the chapter's question follows
		Intent question = nextStartedActivity();
		assertEquals(ContentQuestionActivity.class.getName(), question.getComponent().getClassName());
		assertEquals(1, question.getIntExtra("index", -1));
		assertTrue(player.isFinishing());
	}

	@Test
	public void answersChoiceQuestionsAndSeesTheAnswersThenFinishesTheCourse() {
		SingleQuestionActivity single = start(SingleQuestionActivity.class, firstMaterial(503));
		assertEquals("主推商品应放在？", text(single, R.id.single_question_theme));
		click(single, R.id.single_question_next_step);
		assertEquals("你还没有选择答案", latestToast());
		((RadioButton) single.findViewById(3201)).setChecked(true); // the options carry their answer ids
		click(single, R.id.single_question_next_step);
		JSONObject record = sentStudyRecord();
		assertEquals(1201, record.getIntValue("material_id"));
		assertEquals(2201, record.getIntValue("qa_id"));
		assertEquals(JSON.parseArray("[3201]"), record.getJSONArray("qa_answer"));

		// the quiz's second question, then its answers
		single = start(SingleQuestionActivity.class, nextStartedActivity());
		assertEquals("价签应当？", text(single, R.id.single_question_theme));
		((RadioButton) single.findViewById(3222)).setChecked(true);
		click(single, R.id.single_question_next_step);
		assertEquals(2203, sentStudyRecord().getIntValue("qa_id"));
		CourseResultActivity result = start(CourseResultActivity.class, nextStartedActivity());
		ListView rows = (ListView) result.findViewById(R.id.lv_resultlists);
		assertEquals(2, rows.getAdapter().getCount());
		View row = rows.getAdapter().getView(1, null, rows);
		assertEquals("价签应当？", ((TextView) row.findViewById(R.id.tv_question)).getText().toString());
		LinearLayout options = (LinearLayout) row.findViewById(R.id.ll_content_item);
		assertFalse(((RadioButton) options.getChildAt(0).findViewById(R.id.rb_item)).isChecked());
		assertEquals(View.VISIBLE, options.getChildAt(0).findViewById(R.id.iv_right).getVisibility());
		assertTrue(((RadioButton) options.getChildAt(1).findViewById(R.id.rb_item)).isChecked());
		assertEquals(View.GONE, options.getChildAt(1).findViewById(R.id.iv_right).getVisibility());

		click(result, R.id.course_result_next_step);
		MultipleQuestionActivity multiple = start(MultipleQuestionActivity.class, nextStartedActivity());
		assertEquals("陈列时需要检查哪些项目(多选)", text(multiple, R.id.question_theme));
		click(multiple, R.id.next_step);
		assertEquals("你还没有选择答案", latestToast());
		GridView answers = (GridView) multiple.findViewById(R.id.course_multiple_question);
		assertEquals(3, answers.getChildCount());
		((CheckBox) answers.getChildAt(0).findViewById(R.id.multiple_question_check)).setChecked(true);
		((CheckBox) answers.getChildAt(2).findViewById(R.id.multiple_question_check)).setChecked(true);
		((CheckBox) answers.getChildAt(2).findViewById(R.id.multiple_question_check)).setChecked(false);
		((CheckBox) answers.getChildAt(1).findViewById(R.id.multiple_question_check)).setChecked(true);
		click(multiple, R.id.next_step);
		record = sentStudyRecord();
		assertEquals(2202, record.getIntValue("qa_id"));
		JSONArray chosen = record.getJSONArray("qa_answer");
		assertEquals(2, chosen.size());
		assertTrue(chosen.contains(3211) && chosen.contains(3212));
		assertTrue(record.getBooleanValue("is_lastMaterialBoolean"));

		// the last question of the last chapter: its answers, then the course is finished and rated
		CourseResultActivity last = start(CourseResultActivity.class, nextStartedActivity());
		assertEquals(View.VISIBLE, last.findViewById(R.id.finish_course).getVisibility());
		assertEquals(View.GONE, last.findViewById(R.id.course_result_next_step).getVisibility());
		click(last, R.id.finish_course);
		Intent rating = nextStartedActivity();
		assertEquals(JudgeCourseActivity.class.getName(), rating.getComponent().getClassName());
		assertEquals(303, rating.getIntExtra("courseId", -1));
	}

	@Test
	public void aQuizOpenedFromTheMaterialListEndsOnItsLastQuestion() {
		CourseInfo course = (CourseInfo) firstMaterial(503).getSerializableExtra("course");
		// as the course's material list opens a quiz: type 1, by the quiz's material id
		SingleQuestionActivity.startActivityWithParams(app, 0, course, 1201, 1, true);
		SingleQuestionActivity single = start(SingleQuestionActivity.class, nextStartedActivity());
		((RadioButton) single.findViewById(3201)).setChecked(true);
		click(single, R.id.single_question_next_step);
		assertFalse(sentStudyRecord().getBooleanValue("is_lastMaterialBoolean"));

		single = start(SingleQuestionActivity.class, nextStartedActivity()); // the quiz's second question
		assertEquals("价签应当？", text(single, R.id.single_question_theme));
		((RadioButton) single.findViewById(3222)).setChecked(true);
		server.clearRequests();
		click(single, R.id.single_question_next_step);
		assertTrue(sentStudyRecord().getBooleanValue("is_lastMaterialBoolean"));
	}

	@Test
	public void aChapterThatEndsInAResultMaterialGoesBackToStudy() {
		Intent document = firstMaterial(501);
		// reached from the chapter's video as its next material (StudyCourseActivity.changeMaterial)
		Intent intent = new Intent(app, SingleQuestionActivity.class).putExtra("index", 2).putExtra("position", 0)
				.putExtra("course", document.getSerializableExtra("course"));
		SingleQuestionActivity question = start(SingleQuestionActivity.class, intent);
		((RadioButton) question.findViewById(3001)).setChecked(true);
		click(question, R.id.single_question_next_step);
		assertEquals(1003, sentStudyRecord().getIntValue("material_id"));
		CourseResultActivity answers = start(CourseResultActivity.class, nextStartedActivity());
		click(answers, R.id.course_result_next_step);

		// the chapter's last material, a result
		CourseResultActivity end = start(CourseResultActivity.class, nextStartedActivity());
		assertEquals(View.GONE, end.findViewById(R.id.course_result_next_step).getVisibility());
		assertEquals(View.VISIBLE, end.findViewById(R.id.back_to_study).getVisibility());
		click(end, R.id.back_to_study);
		Intent chapters = nextStartedActivity();
		assertEquals(StudyCourseActivity.class.getName(), chapters.getComponent().getClassName());
		assertEquals(501, chapters.getIntExtra("courseId", -1));
	}

	@Test
	public void aQuestionFollowedByAMaterialOfNoTypeEndsTheCourseWithItsRating() {
		CourseInfo course = (CourseInfo) firstMaterial(503).getSerializableExtra("course");
		course.chapters.get(0).materials.get(2).material_type = null; // skipped: the course ends after the second question
		Intent intent = new Intent(app, SingleQuestionActivity.class).putExtra("index", 1).putExtra("position", 0)
				.putExtra("course", course);
		SingleQuestionActivity question = start(SingleQuestionActivity.class, intent);
		((RadioButton) question.findViewById(3221)).setChecked(true);
		click(question, R.id.single_question_next_step);
		assertEquals(2203, sentStudyRecord().getIntValue("qa_id"));
		CourseResultActivity answers = start(CourseResultActivity.class, nextStartedActivity());
		assertEquals(View.VISIBLE, answers.findViewById(R.id.finish_course).getVisibility());
		click(answers, R.id.finish_course);
		Intent rating = nextStartedActivity();
		assertEquals(JudgeCourseActivity.class.getName(), rating.getComponent().getClassName());
		assertEquals(303, rating.getIntExtra("courseId", -1));
	}

	@Test
	public void aVideoFinishedOfflineIsSentWithTheNextAnswerOnline() {
		VideoActivity player = start(VideoActivity.class, firstMaterial(502));
		ConnectivityManager manager = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo online = manager.getActiveNetworkInfo();
		ShadowConnectivityManager connectivity = shadowOf(manager);
		connectivity.setActiveNetworkInfo(null);
		click(player, R.id.next_step); // offline: the record is kept on the device
		assertNull(server.lastRequest("POST", STUDY_RECORD));
		Intent next = nextStartedActivity();

		connectivity.setActiveNetworkInfo(online);
		ContentQuestionActivity question = start(ContentQuestionActivity.class, next);
		((EditText) question.findViewById(R.id.content_question_text)).setText("清爽, 低糖, 便携");
		click(question, R.id.content_question_button);
		List<String> records = awaitRequest("POST", "/app/task/myclass/batchsync").query.get("records");
		assertEquals(2, records.size());
		JSONObject record = JSON.parseObject(records.get(0));
		assertEquals(1101, record.getIntValue("material_id"));
		assertEquals(502, record.getIntValue("node_recv_class_link_id"));
		assertEquals("清爽, 低糖, 便携", JSON.parseObject(records.get(1)).getString("qa_answer"));
		waitFor(() -> question.isFinishing());

		// the records sent are not kept: answering again sends only the answer
		server.clearRequests();
		ContentQuestionActivity again = start(ContentQuestionActivity.class, next);
		((EditText) again.findViewById(R.id.content_question_text)).setText("清爽");
		click(again, R.id.content_question_button);
		assertEquals("清爽", awaitRequest("POST", STUDY_RECORD).form("qa_answer"));
		assertNull(server.lastRequest("POST", "/app/task/myclass/batchsync"));
	}

	@Test
	public void aVideoWatchedOnlineIsSentWithTheRecordsKeptOffline() {
		Intent first = firstMaterial(502);
		finishOfflineThenGoOnline(first);
		VideoActivity player = start(VideoActivity.class, first);
		watchToTheEnd(player);
		click(player, R.id.next_step);
		assertVideo1101IsSentTwiceInOneBatch();
		waitFor(() -> player.isFinishing());
		assertEquals(ContentQuestionActivity.class.getName(), nextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void aCourseRatedFromItsVideoSendsTheVideoWithTheRecordsKeptOffline() {
		Intent first = firstMaterial(502);
		finishOfflineThenGoOnline(first);
		// as the course's material list opens the video (type 1, by its material id)
		VideoActivity.startActivityWithParams(app, 1101, (CourseInfo) first.getSerializableExtra("course"), 1);
		VideoActivity player = start(VideoActivity.class, nextStartedActivity());
		watchToTheEnd(player);
		click(player, R.id.course_evaluation);
		assertVideo1101IsSentTwiceInOneBatch();
	}

	/** Finishes the video offline, so that its record is kept on the device, then goes online again. */
	private void finishOfflineThenGoOnline(Intent video) {
		ConnectivityManager manager = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo online = manager.getActiveNetworkInfo();
		shadowOf(manager).setActiveNetworkInfo(null);
		click(start(VideoActivity.class, video), R.id.next_step);
		nextStartedActivity();
		shadowOf(manager).setActiveNetworkInfo(online);
	}

	private static void watchToTheEnd(VideoActivity player) {
		player.findViewById(R.id.material_image).performClick();
		shadowOf((CustomVideoView) player.findViewById(R.id.video_view)).getOnCompletionListener().onCompletion(null);
	}

	/** The record kept offline and the one of the video watched now. */
	private static void assertVideo1101IsSentTwiceInOneBatch() {
		List<String> records = awaitRequest("POST", "/app/task/myclass/batchsync").query.get("records");
		assertEquals(2, records.size());
		for (String record : records) {
			assertEquals(1101, JSON.parseObject(record).getIntValue("material_id"));
		}
	}

	@Test
	public void aContentQuestionNeedsText() {
		Intent video = firstMaterial(502);
		// reached from the video as its next material (StudyCourseActivity.changeMaterial)
		Intent intent = new Intent(app, ContentQuestionActivity.class).putExtra("index", 1).putExtra("position", 0)
				.putExtra("course", video.getSerializableExtra("course"));
		ContentQuestionActivity question = start(ContentQuestionActivity.class, intent);
		assertEquals("请写出新品的三个卖点", text(question, R.id.content_question_title));
		click(question, R.id.content_question_button);
		assertEquals("请填写内容", latestToast());
		assertNull(server.lastRequest("POST", STUDY_RECORD));
		((EditText) question.findViewById(R.id.content_question_text)).setText("清爽, 低糖, 便携");
		click(question, R.id.content_question_button);
		BackendServer.Recorded sent = awaitRequest("POST", STUDY_RECORD);
		assertEquals("2101", sent.form("qa_id"));
		assertEquals("清爽, 低糖, 便携", sent.form("qa_answer"));
		assertEquals("true", sent.form("is_lastMaterialBoolean"));
		Intent result = nextStartedActivity();
		assertEquals(CourseResultActivity.class.getName(), result.getComponent().getClassName());
	}

	@Test
	public void ratesACourse() {
		// as the end of a course opens it (StudyCourseActivity.changeMaterial with no next material)
		JudgeCourseActivity judge = start(JudgeCourseActivity.class,
				new Intent(app, JudgeCourseActivity.class).putExtra("courseId", 303));
		assertEquals("0", awaitRequest("GET", "/app/class/estimate_question").query("question_group"));
		ListView items = (ListView) judge.findViewById(R.id.judge_content_list);
		assertEquals(3, items.getChildCount());
		pressBack(judge); // the rating is left only through its submit
		assertFalse(judge.isFinishing());
		assertEquals("1.讲师讲解是否清楚", ((TextView) items.getChildAt(0).findViewById(R.id.item_title)).getText().toString());
		((RatingBar) items.getChildAt(1).findViewById(R.id.item_rating)).setRating(3);
		EditText comment = (EditText) items.getChildAt(2).findViewById(R.id.item_comment);
		comment.requestFocus();
		comment.setText("多一些案例");
		click(judge, R.id.judge_course_submit);

		JSONObject sent = JSON.parseObject(awaitRequest("POST", "/app/class/estimate").json);
		assertEquals(303, sent.getIntValue("class_id"));
		JSONArray answers = sent.getJSONArray("items");
		assertEquals(3, answers.size());
		for (int i = 0; i < answers.size(); i++) {
			JSONObject answer = answers.getJSONObject(i);
			int id = answer.getIntValue("question_config_id");
			assertEquals(id == 1 ? 5 : id == 2 ? 3 : 0, answer.getIntValue("score"));
			assertEquals(id == 3 ? "多一些案例" : "", answer.getString("comment"));
		}
		assertEquals("感谢您的评价", latestToast());
		assertTrue(judge.isFinishing());
		// the rated row (3) reused for the first item shows that item's score
		View recycled = items.getAdapter().getView(0, items.getChildAt(1), items);
		assertEquals(5, (int) ((RatingBar) recycled.findViewById(R.id.item_rating)).getRating());
	}

	@Test
	public void aRatingWhoseItemsFailToLoadIsLeftWithBack() {
		server.setRoute("GET /app/class/estimate_question", JSON.parse("{\"variants\": [{\"code\": -1, \"message\": \"服务器繁忙\"}]}"));
		JudgeCourseActivity judge = start(JudgeCourseActivity.class,
				new Intent(app, JudgeCourseActivity.class).putExtra("courseId", 303));
		awaitRequest("GET", "/app/class/estimate_question");
		waitFor(() -> "服务器繁忙".equals(latestToast()));
		pressBack(judge);
		assertTrue(judge.isFinishing());
	}

	private static void pressBack(Activity activity) {
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
	}

	@Test
	public void aTrialCourseGoesBackToItsChaptersWithTheStudyRecord() {
		long opened = System.currentTimeMillis() / 1000;
		SingleQuestionActivity question = start(SingleQuestionActivity.class, firstMaterial(506));
		assertEquals(View.VISIBLE, question.findViewById(R.id.back_to_study).getVisibility());
		((RadioButton) question.findViewById(3301)).setChecked(true);
		click(question, R.id.back_to_study);
		JSONObject record = sentStudyRecord();
		assertEquals(2301, record.getIntValue("qa_id"));
		long begin = record.getLongValue("begin_time");
		assertTrue(begin >= opened && begin <= record.getLongValue("end_time"));
		Intent chapters = nextStartedActivity();
		assertEquals(StudyCourseActivity.class.getName(), chapters.getComponent().getClassName());
		assertEquals(506, chapters.getIntExtra("courseId", -1));
	}
}
