/*
 * Question step of a course chapter: the learner types an answer to the current material's
 * question and submits it. The screen then finishes and opens either the next material or the
 * course result page. onCreate reads the launch extras, and initContentQuestion picks the material
 * at index in chapter positionTag and sets up the buttons. With network, submit uploads the
 * answer, together with any offline records cached for the class. Without network, the answer is
 * stored through VideoFinishInfoDao instead. getNextMaterial advances the shared index field, so
 * each upload path saves the old index and restores it if the request fails.
 */
package com.talmevex.android.trophy.activities.course;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.talmevex.android.trophy.R;
import com.talmevex.android.trophy.activities.BaseActivity;
import com.talmevex.android.trophy.database.bean.VideoFinishInfo;
import com.talmevex.android.trophy.database.dao.VideoFinishInfoDao;
import com.talmevex.android.trophy.model.base.Material;
import com.talmevex.android.trophy.model.course.CourseInfo;
import com.talmevex.android.trophy.model.course.VideoFinish;
import com.talmevex.android.trophy.request.ApiClient;
import com.talmevex.android.trophy.request.callbacks.HttpRequestCallback;
import com.talmevex.android.trophy.utils.NetUtil;

import java.util.ArrayList;
import java.util.List;

import retrofit.RetrofitError;

/**
 * 答题界面
 */
public class ContentQuestionActivity extends BaseActivity {

	@Bind(R.id.content_question_text)
	EditText mContentText;
	@Bind(R.id.content_question_title)
	TextView mContentThemeText;
	@Bind(R.id.content_question_button)
	Button mSubmitButton;
	@Bind(R.id.back_to_study)
	Button mBackButton;

	private int index;//当前题的序数 页码
	private CourseInfo mCourseInfo;
	private Material mMaterial;

	/**
	 * type > 0 changes the flow. The last material shows the finish label, a first launch rebuilds
	 * the course from the material, and a successful submit opens no next screen.
	 */
	private int type;
	private int positionTag;//章节位置

	/**
	 * Seconds since the epoch. beginTime is taken when the question is set up and endTime at
	 * submit, and both go into the record.
	 */
	private long beginTime;
	private long endTime;

	/**
	 * isTrophy is set when the class has buyer_id 0 and seq_learn 1; it decides whether the
	 * back-to-study button can appear.
	 */
	private boolean isFirst = false, isTrophy = false;

	private VideoFinishInfoDao videoFinishInfoDao;

	/**
	 * This launch variant passes no type or isFirst, so loadParams reads type 0 and isFirst false.
	 */
	public static void startActivityWithParams(int position, Context context, int index, CourseInfo courseInfo) {
		Intent intent = new Intent();
		intent.setClass(context, ContentQuestionActivity.class);
		intent.putExtra("index", index);
		intent.putExtra("position", position);
		Bundle mBundle = new Bundle();
		mBundle.putSerializable("course", courseInfo);
		intent.putExtras(mBundle);
		context.startActivity(intent);
	}

	/**
	 * This launch variant passes no position extra, so positionTag reads as 0 and the first
	 * chapter is used.
	 */
	public static void startActivityWithParams(Context context, int index, CourseInfo courseInfo, int type, boolean isFirst) {
		Intent intent = new Intent();
		intent.setClass(context, ContentQuestionActivity.class);
		intent.putExtra("index", index);
		intent.putExtra("type", type);
		intent.putExtra("isFirst", isFirst);

		Bundle mBundle = new Bundle();
		mBundle.putSerializable("course", courseInfo);
		intent.putExtras(mBundle);
		context.startActivity(intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_question_content);
		setTitle(R.string.title_question);
		ButterKnife.bind(this);
		loadParams();
		initContentQuestion();
	}

	/**
	 * When the intent has no extras, index, type, isFirst and positionTag keep their defaults. The
	 * course is read separately, and initContentQuestion dereferences it without a null check.
	 */
	private void loadParams() {
		Intent intent = getIntent();
		Bundle mBundle = intent.getExtras();
		if (mBundle != null) {
			index = mBundle.getInt("index");
			type = mBundle.getInt("type", 0);
			isFirst = mBundle.getBoolean("isFirst", false);
			positionTag = mBundle.getInt("position");
		}
		mCourseInfo = (CourseInfo) intent.getSerializableExtra("course");
	}

	private void initContentQuestion() {
		// Example: with 5 materials in the chapter, index 4 and type 1 show the finish label,
		// while index 4 and type 0 show the next-step label.
		if (type > 0 && index == mCourseInfo.chapters.get(positionTag).materials.size() - 1) {
			mSubmitButton.setText(getResources().getString(R.string.btn_text_finish_material));
		} else {
			mSubmitButton.setText(getResources().getString(R.string.btn_text_next_step));
		}

		mMaterial = mCourseInfo.chapters.get(positionTag).materials.get(index);

		if (mCourseInfo.studyClass != null && mCourseInfo.studyClass.buyer_id == 0 && mCourseInfo.studyClass.seq_learn == 1) {
			isTrophy = true;
		}

		if (isTrophy && mMaterial != null && mMaterial.hasBack) {
			mBackButton.setVisibility(View.VISIBLE);
		}

		// Stamped before the null check, so it marks when this question was set up.
		beginTime = System.currentTimeMillis() / 1000;
		if (mMaterial == null) {
			Toast.makeText(this, "物料信息错误", Toast.LENGTH_SHORT).show();
			finish();
		} else {
			// On a first launch with type > 0, the course is rebuilt from this material and the
			// screen restarts at index 0 of chapter positionTag in the rebuilt course.
			if (type > 0 && isFirst) {
				mCourseInfo = CourseDetailActivity.processCourseData(mMaterial);
				index = 0;
				mMaterial = mCourseInfo.chapters.get(positionTag).materials.get(index);
			}

			mContentThemeText.setText(mMaterial.question);
		}
	}

	@OnClick(R.id.content_question_button)
	void onNextClick() {
		if (NetUtil.judgeInternet(this)) {
			// When cached offline records exist for this class, they are uploaded together with
			// the text typed now, if any.
			if (mCourseInfo.studyClass != null && queryCacheRecord().size() != 0) {//如果有缓存 提交网络
				final ArrayList<VideoFinish> videoFinishs = new ArrayList<>();
				final boolean isLast;
				// isLast is computed before getNextMaterial moves index. For example, with 4
				// materials and index 3, 3 >= 3 makes it true.
				if (index >= mCourseInfo.chapters.get(positionTag).materials.size() - 1) {
					isLast = true;
				} else {
					isLast = false;
				}
				// Each cached row is copied field by field into a VideoFinish for the batch
				// request.
				for (int i = 0; i < queryCacheRecord().size(); i++) {
					VideoFinishInfo videoFinishInfo = queryCacheRecord().get(i);
					VideoFinish videoFinish = new VideoFinish();
					videoFinish.setNode_recv_class_link_id(videoFinishInfo.getLinkId());
					videoFinish.setQa_answer(videoFinishInfo.getQa_answer());
					videoFinish.setBegin_time(videoFinishInfo.getBeginTime());
					videoFinish.setEnd_time(videoFinishInfo.getEndTime());
					videoFinish.setIs_lastMaterialBoolean(videoFinishInfo.isLast());
					videoFinish.setMaterial_id(videoFinishInfo.getmId());
					videoFinish.setQa_id(videoFinishInfo.getQaId());
					videoFinish.setSeq(videoFinishInfo.getSeq());
					videoFinishs.add(videoFinish);
				}
				String content = mContentText.getText().toString();
				// Unlike the single upload, an empty answer is accepted here; only the cached
				// records are then sent.
				if (!TextUtils.isEmpty(content)) {
					endTime = System.currentTimeMillis() / 1000;
					VideoFinish current = new VideoFinish();
					current.setNode_recv_class_link_id(mMaterial.node_recv_class_link_id);
					current.setQa_answer(content);
					current.setBegin_time(beginTime);
					current.setEnd_time(endTime);
					current.setIs_lastMaterialBoolean(isLast);
					current.setMaterial_id(mMaterial.material_id);
					current.setQa_id(mMaterial.question_id);
					current.setSeq(mMaterial.ongoing_seq);
					videoFinishs.add(current);
				}
				// currentIndex keeps the pre-advance index so a failed request can undo the
				// increment made by getNextMaterial. Otherwise each retry would skip one or more
				// further materials.
				final int currentIndex = index;
				final Material next = getNextMaterial();
				ApiClient.taskService.recordMaterialStudyList(videoFinishs,
						new HttpRequestCallback<Object>() {
							@Override
							public void onSuccess(Object result) {
								// The uploaded records are stored now, so they are not sent again.
								videoFinishInfoDao.deleteAllRecord();
								// With type > 0, a successful submit only closes this screen.
								if (type > 0) {
									if (next != null) {
									}
								} else {
									if (isLast) {//完成，跳学习结果页面
										// index has already moved past the answered material when
										// the result page is opened.
										CourseResultActivity.startActivityWithParams(positionTag, ContentQuestionActivity.this, index, mCourseInfo);
									} else {
										StudyCourseActivity.changeMaterial(ContentQuestionActivity.this, next, mCourseInfo, index, positionTag);
									}
								}
								finish();
							}

							@Override
							public void onError(int errorCode, String errorMsg) {
								index = currentIndex;
								Toast.makeText(ContentQuestionActivity.this, errorMsg, Toast.LENGTH_SHORT).show();
							}

							@Override
							public void onFailure(RetrofitError error) {
								index = currentIndex;
								Toast.makeText(ContentQuestionActivity.this, getResources().getString(R.string.v2_network_error_tip), Toast.LENGTH_SHORT).show();
							}
						});
			} else {
				String content = mContentText.getText().toString();
				// With no cached records, an empty answer is rejected and nothing is sent.
				if (TextUtils.isEmpty(content)) {//内容为空
					Toast.makeText(this, "请填写内容", Toast.LENGTH_SHORT).show();
				} else {
					int nodeRecId = mMaterial.node_recv_class_link_id;
					int seq = mMaterial.ongoing_seq;
					int id = mMaterial.material_id;
					endTime = System.currentTimeMillis() / 1000;
					int questionId = mMaterial.question_id;
					// The isLast check below compares the current index, before getNextMaterial
					// advances it.
					final boolean isLast;
					if (index >= mCourseInfo.chapters.get(positionTag).materials.size() - 1) {
						isLast = true;
					} else {
						isLast = false;
					}
					final int currentIndex = index;
					final Material next = getNextMaterial();
					ApiClient.taskService.recordMaterialStudy(nodeRecId, seq, id, beginTime, endTime, isLast, questionId, content,
							new HttpRequestCallback<Object>() {
								@Override
								public void onSuccess(Object result) {
									// Same navigation as the batch path: type > 0 just closes the
									// screen, and otherwise the learner goes to the result page on
									// the last material or to the next material.
									if (type > 0) {
										if (next != null) {
										}
									} else {
										if (isLast) {//完成
											CourseResultActivity.startActivityWithParams(positionTag, ContentQuestionActivity.this, index, mCourseInfo);
										} else {
											StudyCourseActivity.changeMaterial(ContentQuestionActivity.this, next, mCourseInfo, index, positionTag);
										}
									}
									finish();
								}

								@Override
								public void onError(int errorCode, String errorMsg) {
									index = currentIndex;
									Toast.makeText(ContentQuestionActivity.this, errorMsg, Toast.LENGTH_SHORT).show();
								}

								@Override
								public void onFailure(RetrofitError error) {
									index = currentIndex;
									Toast.makeText(ContentQuestionActivity.this, getResources().getString(R.string.v2_network_error_tip), Toast.LENGTH_SHORT).show();
								}
							});
				}
			}
		} else {//无网
			// Offline, the answer is cached locally instead of uploaded, and a later online submit
			// sends it in a batch.
			insertVideoInfo();
		}
	}

	/**
	 * Creates the DAO on first use and returns the cached records for the current class's link id.
	 * It dereferences studyClass, so callers check it for null first.
	 */
	private List<VideoFinishInfo> queryCacheRecord() {
		if (videoFinishInfoDao == null) {
			videoFinishInfoDao = new VideoFinishInfoDao(ContentQuestionActivity.this);
		}
		List<VideoFinishInfo> list = videoFinishInfoDao.queryRecordList(mCourseInfo.studyClass.node_recv_class_link_id);
		return list;
	}

	/**
	 * Stores the same fields that the online single upload sends, then moves on without any
	 * network round trip. With type <= 0 it always calls changeMaterial, including when next is
	 * null after the last material. index is not restored because the screen finishes.
	 */
	private void insertVideoInfo() {
		String content = mContentText.getText().toString();
		if (TextUtils.isEmpty(content)) {//内容为空
			Toast.makeText(this, "请填写内容", Toast.LENGTH_SHORT).show();
		} else {
			int nodeRecId = mMaterial.node_recv_class_link_id;
			int seq = mMaterial.ongoing_seq;
			int id = mMaterial.material_id;
			endTime = System.currentTimeMillis() / 1000;
			int questionId = mMaterial.question_id;
			final boolean isLast;
			if (index >= mCourseInfo.chapters.get(positionTag).materials.size() - 1) {
				isLast = true;
			} else {
				isLast = false;
			}
			final Material next = getNextMaterial();
			VideoFinishInfo videoFinishInfo = new VideoFinishInfo();
			videoFinishInfo.setLinkId(nodeRecId);
			videoFinishInfo.setSeq(seq);
			videoFinishInfo.setmId(id);
			videoFinishInfo.setBeginTime(beginTime);
			videoFinishInfo.setEndTime(endTime);
			videoFinishInfo.setIsLast(isLast);
			videoFinishInfo.setQaId(questionId);
			videoFinishInfo.setQa_answer(content);
			if (videoFinishInfoDao == null) {
				videoFinishInfoDao = new VideoFinishInfoDao(ContentQuestionActivity.this);
			}
			videoFinishInfoDao.addVideoRecord(videoFinishInfo);

			if (type <= 0) {
				StudyCourseActivity.changeMaterial(ContentQuestionActivity.this, next, mCourseInfo, index, positionTag);
			}
			finish();
		}
	}

	/**
	 * The button is shown only when isTrophy and the material's hasBack are true. It uploads just
	 * the current answer, without the cached records, and on success reopens the study course page
	 * for the class. index is never advanced here, so a failure needs no restore.
	 */
	@OnClick(R.id.back_to_study)
	void back2StudyCoursePage() {
		String content = mContentText.getText().toString();
		if (TextUtils.isEmpty(content)) {//内容为空
			Toast.makeText(this, "请填写内容", Toast.LENGTH_SHORT).show();
		} else {
			int nodeRecId = mMaterial.node_recv_class_link_id;
			int seq = mMaterial.ongoing_seq;
			int id = mMaterial.material_id;
			endTime = System.currentTimeMillis() / 1000;
			int questionId = mMaterial.question_id;
			boolean isLast;
			if (index >= mCourseInfo.chapters.get(positionTag).materials.size() - 1) {
				isLast = true;
			} else {
				isLast = false;
			}
			ApiClient.taskService.recordMaterialStudy(nodeRecId, seq, id, beginTime, endTime, isLast, questionId, content,
					new HttpRequestCallback<Object>() {
						@Override
						public void onSuccess(Object result) {
							StudyCourseActivity.startActivityWithParams(ContentQuestionActivity.this, mCourseInfo.studyClass.node_recv_class_link_id);
							finish();
						}

						@Override
						public void onError(int errorCode, String errorMsg) {
							Toast.makeText(ContentQuestionActivity.this, errorMsg, Toast.LENGTH_SHORT).show();
						}

						@Override
						public void onFailure(RetrofitError error) {
							Toast.makeText(ContentQuestionActivity.this, getResources().getString(R.string.v2_network_error_tip), Toast.LENGTH_SHORT).show();
						}
					});
		}
	}

	/**
	 * Recursively advances index past unusable materials: those with no material_type, or type 2
	 * with no qa_type. It returns null once index passes the end, which leaves index at the
	 * material count. Example: with 3 materials, index 0, and material 1 having a null
	 * material_type, index goes to 1 and then 2, and material 2 is returned.
	 */
	private Material getNextMaterial() {
		index++;
		Material next;
		if (mCourseInfo.chapters.get(positionTag).materials.size() - 1 < index) {
			next = null;
		} else {
			next = mCourseInfo.chapters.get(positionTag).materials.get(index);
			if (next.material_type == null //没有物料,再次请求下一个
					|| (next.material_type == 2
					&& next.qa_type == null
					)) {
				next = getNextMaterial();
			}
		}
		return next;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean handled;
		int id = item.getItemId();
		switch (id) {
			// The action-bar home item finishes the screen without submitting, because onKeyDown
			// swallows the back key.
			case android.R.id.home:
				finish();
				handled = true;
				break;

			default:
				handled = super.onOptionsItemSelected(item);
				break;
		}
		return handled;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Consuming the back key keeps the learner on the question until it is submitted or left
		// through the home item.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Clears the bound view fields once the activity is destroyed.
		ButterKnife.unbind(this);
	}
}
