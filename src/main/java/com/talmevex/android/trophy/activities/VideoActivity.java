/*
 * Plays one course video and reports its completion to the server as a study record. A starter
 * puts the material index, the chapter position or entry type, and the course into the intent.
 * onCreate binds the views, registers a handler in an application-wide map under a random key, and
 * loads the chosen material with its playback rules and poster. Tapping the poster starts
 * playback, and tilting the device past 60 degrees opens the full-screen player with the handler
 * key; MyHandler then completes or resumes playback from the messages it receives. After
 * completion the next-step, evaluation and back buttons upload the record, batched with any
 * records stored while offline, or store it locally when there is no network, then move on.
 */
package com.talmevex.android.trophy.activities;

import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.OrientationEventListener;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.zenletor.android.utils.imageloader.TrophyImageLoader;
import com.talmevex.android.api.ApiClient;
import com.talmevex.android.api.callbacks.HttpRequestCallback;
import com.talmevex.android.api.model.CourseInfo;
import com.talmevex.android.api.model.VideoFinish;
import com.talmevex.android.api.model.base.Material;
import com.talmevex.android.trophy.R;
import com.talmevex.android.trophy.TrophyApplication;
import com.talmevex.android.trophy.database.bean.VideoFinishInfo;
import com.talmevex.android.trophy.database.dao.ClassDataCacheDao;
import com.talmevex.android.trophy.database.dao.VideoFinishInfoDao;
import com.talmevex.android.trophy.fragments.CommonVideoActivity;
import com.talmevex.android.trophy.utils.EncryptAndDecrypt;
import com.talmevex.android.trophy.utils.FileUtil;
import com.talmevex.android.trophy.utils.NetUtil;
import com.talmevex.android.trophy.utils.TrophyUtil;
import com.talmevex.android.trophy.widget.CustomVideoView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import retrofit.RetrofitError;

/**
 * Video play and course study paln.
 */
public class VideoActivity extends CommonVideoActivity {
	public static int REQUEST_CODE = 1000;

	@InjectView(R.id.material_image)
	ImageView mImageView;

	@InjectView(R.id.tv_tips)
	TextView mtextview;

	@InjectView(R.id.course_evaluation)
	Button mcourseEvaluation;

	@InjectView(R.id.video_image)
	ImageView mImageVideo;

	@InjectView(R.id.video_view_fragment)
	RelativeLayout videoFragment;

	@InjectView(R.id.next_step)
	Button mSubmitButton;

	@InjectView(R.id.back_to_study)
	Button mBackButton;

	/**
	 * Holds the path of the local cached file when one exists, else the material's remote fileUrl;
	 * it is chosen in intiVideoView and reused for replay and full screen.
	 */
	private String url;
	/**
	 * Seconds since the epoch when the poster was tapped; every study record sends it as
	 * begin_time.
	 */
	private long beginTime;
	private long endTime;
	/**
	 * Position of the material within chapter positionTag, or a material_id when type is 1;
	 * getNextMaterial advances it.
	 */
	private int index;
	private int type; //1：日程入口进入，0：入门课
	/**
	 * Index into mCourseInfo.chapters; it is 0 when the intent carries no "position" extra.
	 */
	private int positionTag;
	/**
	 * Position of the matched material within chapter 0, set only when type is 1.
	 */
	private int videoPosition;
	private CourseInfo mCourseInfo;
	private Material mMaterial;
	private MyHandler myHandler;
	/**
	 * True once the current video has played to its end. openVideo clears it, and each upload path
	 * checks it before sending.
	 */
	private boolean success = false;
	/**
	 * Set when the class has buyer_id 0 and seq_learn 1; it enables the back-button flow and the
	 * locked poster after completion.
	 */
	private boolean isTrophy = false;

	/**
	 * 是否可以播放进度条拖动、暂停、快进、后退，根据服务端下发是否控制进行调整
	 */
	private boolean controlFlag = true;

	private OrientationEventListener mOrientationListener;
	private ClassDataCacheDao classDataDao;
	/**
	 * Baseline angle that the orientation check measures tilt from.
	 */
	private int mStartRotation;
	/**
	 * Created lazily by queryCacheRecord or insertVideoInfo; the batch success callbacks rely on
	 * it already existing.
	 */
	private VideoFinishInfoDao videoFinishInfoDao;

	/**
	 * Opens a material inside a course chapter. No "type" extra is put, so loadParams reads type
	 * 0.
	 */
	public static void startActivityWithParams(int position, Context context, int index, CourseInfo courseInfo) {
		Intent intent = new Intent();
		intent.setClass(context, VideoActivity.class);
		intent.putExtra("index", index); // 课程index
		intent.putExtra("position", position);
		Bundle mBundle = new Bundle();
		mBundle.putSerializable("course", courseInfo); // 课程信息
		intent.putExtras(mBundle);
		context.startActivity(intent);
	}

	/**
	 * 提供给日程页面调用
	 * 
	 * @param context
	 * @param index
	 * @param courseInfo
	 */
	public static void startActivityWithParams(Context context, int index, CourseInfo courseInfo, int type) {
		// Used from the schedule page. No "position" extra is put, so positionTag reads 0, and
		// NEW_TASK lets a non-activity context start the screen.
		Intent intent = new Intent();
		intent.setClass(context, VideoActivity.class);
		intent.putExtra("index", index); // 课程index
		intent.putExtra("type", type); // 判断是否从日程进入
		Bundle mBundle = new Bundle();
		mBundle.putSerializable("course", courseInfo); // 课程信息
		intent.putExtras(mBundle);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_watch_video);
		ButterKnife.inject(this);
		// The random key registers the handler in an application-wide map so another screen can
		// reach it by key; onDestroy removes the entry.
		myHandler = new MyHandler(this);
		handlerKey = UUID.randomUUID().toString();
		TrophyApplication.getInstance().getHandlers().put(handlerKey, myHandler);
		// initComponent needs the injected views, so it must run after ButterKnife.inject.
		initComponent();
	}

	private void initComponent() {
		// Intent values must be loaded before intiVideoView picks the material.
		loadParams();
		intiVideoView();
		mOrientationListener = new OrientationEventListener(this) {
			@Override
			public void onOrientationChanged(int rotation) {
				if (mStartRotation == -2)
					mStartRotation = rotation;
				// Folds the angle difference into 0..180 across the 0/360 wrap. With baseline 0, a
				// reading of 290 gives 290, which folds to 70, exceeds 60 and opens full screen; a
				// reading of 300 folds to 60 and does not.
				int r = Math.abs(mStartRotation - rotation);

				if (r > 180)
					r = 360 - r;

				if (r > 60) {
					// Passes the current playback position, the control flag twice and the handler
					// key, so the full-screen player starts where this one stopped under the same
					// rules.
					VideoFullScreenActivity.startActivityForResult(VideoActivity.this, url, mVideoView.getCurrentPosition(), controlFlag, controlFlag, handlerKey);
					// Disabled so that further sensor events do not launch full screen again;
					// MyHandler re-enables it when a message arrives.
					mOrientationListener.disable();
				}
			}
		};
		mOrientationListener.enable();
	}

	private void loadParams() {
		Intent intent = getIntent();
		Bundle mBundle = intent.getExtras();
		// getInt returns 0 for any extra that is absent.
		if (mBundle != null) {
			index = mBundle.getInt("index");
			type = mBundle.getInt("type");
			positionTag = mBundle.getInt("position");
		}
		// Read from the intent directly; putExtras merged the bundle's "course" into the intent's
		// extras.
		mCourseInfo = (CourseInfo) intent.getSerializableExtra("course");
	}

	// 初始化视频中的数据
	private void intiVideoView() {
		try {
			// For a schedule entry, index holds a material_id. The loop scans chapter 0 for a
			// video (material_type 1) with that id and keeps the last match and its position.
			if (type == 1) {
				mtextview.setText(mCourseInfo.studyClass.class_name);
				
				mcourseEvaluation.setVisibility(View.VISIBLE);
				mSubmitButton.setText(getResources().getString(R.string.btn_text_finish_material)); // 完成学习
				List<Material> materials_no_seq = mCourseInfo.chapters.get(0).materials;
				for (int i = 0; i < materials_no_seq.size(); i++) {
					Material material = materials_no_seq.get(i);
					if (material.material_type == 1 && material.material_id == index) {
						videoPosition = i;
						mMaterial = material;
					}
				}
			} else {
				mtextview.setText(mCourseInfo.studyClass.class_name);
				mSubmitButton.setText(getResources().getString(R.string.btn_text_next_step));
				// For other entries, index is a position within chapter positionTag.
				mMaterial = mCourseInfo.chapters.get(positionTag).materials.get(index);
			}
			if (mCourseInfo == null || mCourseInfo.chapters.get(positionTag).materials == null) {
				Toast.makeText(this, "课程数据出错", Toast.LENGTH_SHORT).show();
				finish();
				return;
			} else {
				if (type == 1) {
					if (mCourseInfo.chapters.get(0).materials.get(videoPosition) == null) {
						Toast.makeText(this, "课程数据出错", Toast.LENGTH_SHORT).show();
						finish();
					}
				} else if (mCourseInfo.chapters.get(positionTag).materials.get(index) == null) {
					Toast.makeText(this, "课程数据出错", Toast.LENGTH_SHORT).show();
					finish();
				} else {
					// Reached only when type is not 1, so a schedule entry never sets isTrophy
					// here.
					if (mCourseInfo.studyClass != null && mCourseInfo.studyClass.buyer_id == 0 && mCourseInfo.studyClass.seq_learn == 1) { // 日程
						isTrophy = true;
					}
				}
			}
			// In trophy mode the back button shows but stays disabled until doOnCompletion enables
			// it for materials with hasBack.
			if (isTrophy) {
				mBackButton.setVisibility(View.VISIBLE);
				mBackButton.setEnabled(false);
				// video_control 1 allows seeking and pausing, and any other value locks them. The
				// listener reads the field on each call, so later changes take effect.
				controlFlag = (mMaterial.video_control == 1);
				mVideoView.setPlayControllListener(new CustomVideoView.PlayControllListener() {

					@Override
					public boolean canSeekTo() {
						return controlFlag;
					}

					@Override
					public boolean canPause() {
						return controlFlag;
					}

					@Override
					public boolean canSeekBackward() {
						return controlFlag;
					}

					@Override
					public boolean canSeekForward() {
						return controlFlag;
					}
				});
			} else {
				controlFlag = (mMaterial.video_control == 1);
				mVideoView.setPlayControllListener(new CustomVideoView.PlayControllListener() {

					@Override
					public boolean canSeekTo() {
						return controlFlag;
					}

					@Override
					public boolean canPause() {
						return controlFlag;
					}

					@Override
					public boolean canSeekBackward() {
						return controlFlag;
					}

					@Override
					public boolean canSeekForward() {
						return controlFlag;
					}
				});
			}
			// A non-empty result means a local copy exists and is played instead of fileUrl. The
			// cached path goes through EncryptAndDecrypt.Decrypt first, and doOnCompletion later
			// passes url to Encrypt.
			String cacheUrl = FileUtil.getCacheFile(mCourseInfo.studyClass.class_id, mMaterial.material_type, mMaterial.material_id);
			if (TextUtils.isEmpty(cacheUrl)) {
				url = mMaterial.fileUrl;
			} else {
				url = cacheUrl;
				EncryptAndDecrypt.Decrypt(url);
			}
			// The poster prefers imageUrl2, then imageUrl. With neither, alpha 0 hides the image,
			// but it stays visible and clickable.
			if (!TextUtils.isEmpty(mMaterial.imageUrl2)) {
				mImageView.setScaleType(ImageView.ScaleType.FIT_XY);
				TrophyImageLoader.displayImage(mMaterial.imageUrl2, mImageView);
			} else if (!TextUtils.isEmpty(mMaterial.imageUrl)) {
				mImageView.setScaleType(ImageView.ScaleType.FIT_XY);
				TrophyImageLoader.displayImage(mMaterial.imageUrl, mImageView);
			} else {
				mImageView.setAlpha(0);
			}
			// A buyer_id above 0 hides both the play icon and the evaluation button.
			if (mCourseInfo.studyClass.buyer_id > 0) {
				mImageVideo.setVisibility(View.GONE);
				mcourseEvaluation.setVisibility(View.GONE);// 隐藏课程评价
			} else {
				mImageVideo.setVisibility(View.VISIBLE);
			}
			// Tapping the poster stamps beginTime in seconds and starts playback.
			mImageView.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					beginTime = System.currentTimeMillis() / 1000;
					openVideo(url);
				}
			});
		} catch (Exception e) {
			// Any failure while reading course data ends the screen with the exception message,
			// for example a null mMaterial when no id matched.
			Toast.makeText(VideoActivity.this, "课程数据出错:" + e.getMessage(), Toast.LENGTH_SHORT).show();
			finish();
			return;
		}
	}

	/**
	 * Receives the outcome of full-screen playback. When SUCCESS is true it completes the video
	 * here; otherwise playback resumes at POSITION once the player is prepared. The weak reference
	 * lets a destroyed activity be collected, and messages arriving after that are dropped.
	 */
	static class MyHandler extends Handler {
		WeakReference<VideoActivity> mActivity;

		MyHandler(VideoActivity activity) {
			mActivity = new WeakReference<VideoActivity>(activity);
		}

		@Override
		public void handleMessage(Message msg) {
			final VideoActivity activity = mActivity.get();
			if (activity != null) {
				if (activity.mOrientationListener != null) {
					// Re-arms the orientation listener that was disabled when full screen opened.
					activity.mOrientationListener.enable();
				}
				final int position = msg.getData().getInt("POSITION");
				boolean isSuccess = msg.getData().getBoolean("SUCCESS");
				if (isSuccess) {
					activity.doOnCompletion(activity.mVideoView);
				} else {
					// Earlier listeners are removed so the new prepared listener seeks to the
					// returned position before starting, then reinstalls the control rules.
					activity.mVideoView.removeListener();
					activity.mVideoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {

						@Override
						public void onPrepared(MediaPlayer mp) {
							activity.mVideoView.requestFocus();
							activity.mVideoView.seekTo(position);
							activity.mVideoView.start();
							activity.mVideoView.setPlayControllListener(new CustomVideoView.PlayControllListener() {

								@Override
								public boolean canSeekTo() {
									return activity.controlFlag;
								}

								@Override
								public boolean canSeekBackward() {
									return activity.controlFlag;
								}

								@Override
								public boolean canSeekForward() {
									return activity.controlFlag;
								}

								@Override
								public boolean canPause() {
									return activity.controlFlag;
								}
							});
						}
					});
				}
				super.handleMessage(msg);
			}
		}
	};

	@Override
	public void doOnError(VideoView mVideoView, int currentPosition, MediaPlayer mp) {
		// Stops playback and restores the poster layout through closeVideo; success stays false
		// from openVideo.
		mVideoView.stopPlayback();
		Toast.makeText(VideoActivity.this, "视频播放错误", Toast.LENGTH_SHORT).show();
		closeVideo();
	}

	@Override
	public void doOnCompletion(VideoView mVideoView) {
		// success must be set before closeVideo, which picks its layout from it.
		success = true;
		mVideoView.stopPlayback();
		closeVideo();
		EncryptAndDecrypt.Encrypt(url);
		mcourseEvaluation.setEnabled(true);
		mSubmitButton.setEnabled(true);
		// The back button opens only in trophy mode and only for materials marked hasBack.
		if (isTrophy && success && mMaterial.hasBack) {
			mBackButton.setEnabled(true);
		}
	}

	@Override
	public boolean hasPlayed() {
		return success;
	}

	private void openVideo(String url) {
		// Cleared so that a replay must also finish before submitting.
		success = false;
		startVideo(this, url);
		mImageVideo.setEnabled(false);
		mImageVideo.setVisibility(View.GONE);
		videoFragment.setVisibility(View.VISIBLE);
		mImageView.setVisibility(View.GONE);
		mImageView.setEnabled(false);
	}

	/**
	 * Chooses one of three layouts after playback. Trophy mode after completion shows the poster
	 * disabled, so it cannot be replayed. A bought class (buyer_id above 0) shows the poster
	 * enabled for replay. Otherwise the poster is disabled and the play icon is enabled but
	 * hidden.
	 */
	private void closeVideo() {
		if (isTrophy && success) {
			mImageVideo.setEnabled(false);
			mImageVideo.setVisibility(View.GONE);
			videoFragment.setVisibility(View.GONE);
			mImageView.setVisibility(View.VISIBLE);
			mImageView.setEnabled(false);
		} else if (mCourseInfo.studyClass.buyer_id > 0) {
			mImageVideo.setEnabled(false);
			mImageVideo.setVisibility(View.GONE);
			videoFragment.setVisibility(View.GONE);
			mImageView.setVisibility(View.VISIBLE);
			mImageView.setEnabled(true);
		} else {
			mImageVideo.setEnabled(true);
			mImageVideo.setVisibility(View.GONE);
			videoFragment.setVisibility(View.GONE);
			mImageView.setVisibility(View.VISIBLE);
			mImageView.setEnabled(false);
		}
	}

	/**
	 * 下一步
	 */
	@OnClick(R.id.next_step)
	void onNextClick() {
		// Three paths: online with pending offline records uploads them together with this record;
		// online without them sends a single record; offline stores the record locally and
		// navigates on.
		if (NetUtil.judgeInternet(this)) {
			List<VideoFinishInfo> recordInfoList = queryCacheRecord();

			// Non-empty local records mean earlier offline results are still pending. They are
			// posted in one request together with the current record, and removed once stored.
			if (recordInfoList.size() != 0) {
				if (!success) {
					Toast.makeText(VideoActivity.this, "当前视频还没有学习结束", Toast.LENGTH_SHORT).show();
				} else {
					ArrayList<VideoFinish> videoFinishs = batchWithCurrentVideo();
					// getNextMaterial advances index, so the original value is kept and restored
					// if the upload fails, letting a retry start from the same material.
					final int currentIndex = index;
					final Material nextMaterial = getNextMaterial();
					ApiClient.taskService.recordMaterialStudyList(videoFinishs, new HttpRequestCallback<Object>() {
						@Override
						public void onSuccess(Object result) {
							// Pending records are deleted only after the server has accepted the
							// batch.
							videoFinishInfoDao.deleteAllRecord();
							// Schedule entries return to the caller; other entries open the next
							// material, which is null past the chapter's end.
							if (type == 1) {// 日程页面跳转
								finish();
							} else {// 课程、入门课跳转
								StudyCourseActivity.changeMaterial(VideoActivity.this, nextMaterial, mCourseInfo, index, positionTag);
								finish();
							}
						}

						@Override
						public void onError(int errorCode, String errorMsg) {
							index = currentIndex;
							Toast.makeText(VideoActivity.this, errorMsg, Toast.LENGTH_SHORT).show();
						}

						@Override
						public void onFailure(RetrofitError error) {
							index = currentIndex;
							Toast.makeText(VideoActivity.this, getResources().getString(R.string.v2_network_error_tip), Toast.LENGTH_SHORT).show();
						}
					});
				}

			} else {
				if (!success) {
					Toast.makeText(VideoActivity.this, "当前视频还没有学习结束", Toast.LENGTH_SHORT).show();
				} else {
					// This record carries no quiz answer: qa_id is 0 and the answer list is empty.
					final int linkId = mMaterial.node_recv_class_link_id;
					final int seq = mMaterial.ongoing_seq;
					final int mId = mMaterial.material_id;
					endTime = System.currentTimeMillis() / 1000;

					final List<Integer> ansList = new ArrayList<Integer>();
					final Material nextMaterial = getNextMaterial();
					// True when index is at or beyond the chapter's last position; with 4
					// materials, index 3 gives true.
					final boolean isLastMaterialBoolean = (index >= mCourseInfo.chapters.get(positionTag).materials.size() - 1);

					Map<String, Object> map = new HashMap<String, Object>();
					map.put("node_recv_class_link_id", linkId);
					map.put("seq", seq);
					map.put("material_id", mId);
					map.put("begin_time", beginTime);
					map.put("end_time", endTime);
					map.put("is_lastMaterialBoolean", isLastMaterialBoolean);
					map.put("qa_id", 0);
					map.put("qa_answer", TrophyUtil.toIntArray(ansList));
					ApiClient.taskService.recordMaterialStudy(map, new HttpRequestCallback<Object>() {
						@Override
						public void onSuccess(Object result) {
							if (type == 1) {// 日程页面跳转
								finish();
							} else {// 课程、入门课跳转
								StudyCourseActivity.changeMaterial(VideoActivity.this, nextMaterial, mCourseInfo, index, positionTag);
								finish();
							}
						}

						@Override
						public void onError(int errorCode, String errorMsg) {
							Toast.makeText(VideoActivity.this, errorMsg, Toast.LENGTH_SHORT).show();
						}

						@Override
						public void onFailure(RetrofitError error) {
							Toast.makeText(VideoActivity.this, getResources().getString(R.string.v2_network_error_tip), Toast.LENGTH_SHORT).show();
						}
					});
				}
			}

		} else {
			// With no network, the record is queued in the local store for the next online submit.
			insertVideoInfo();
		}
	}

	/**
	 * The records kept offline, followed by this video's completion, as one batch upload.
	 */
	private ArrayList<VideoFinish> batchWithCurrentVideo() {
		// Pending records come first, in the order the store returns them, followed by the current
		// video.
		ArrayList<VideoFinish> videoFinishs = new ArrayList<VideoFinish>();
		for (VideoFinishInfo vi : queryCacheRecord()) {
			VideoFinish videoFinish = new VideoFinish();
			videoFinish.setNode_recv_class_link_id(vi.getLinkId());
			videoFinish.setQa_answer(vi.getQa_answer());
			videoFinish.setBegin_time(vi.getBeginTime());
			videoFinish.setEnd_time(vi.getEndTime());
			videoFinish.setIs_lastMaterialBoolean(vi.isLast());
			videoFinish.setMaterial_id(vi.getmId());
			videoFinish.setQa_id(vi.getQaId());
			videoFinish.setSeq(vi.getSeq());
			videoFinishs.add(videoFinish);
		}
		// The current record ends now and begins at the poster tap.
		endTime = System.currentTimeMillis() / 1000;
		VideoFinish current = new VideoFinish();
		current.setNode_recv_class_link_id(mMaterial.node_recv_class_link_id);
		current.setQa_answer("");
		current.setBegin_time(beginTime);
		current.setEnd_time(endTime);
		// Uses the index before getNextMaterial advances it; with 4 materials, index 3 gives true.
		current.setIs_lastMaterialBoolean(index >= mCourseInfo.chapters.get(positionTag).materials.size() - 1);
		current.setMaterial_id(mMaterial.material_id);
		current.setQa_id(0);
		current.setSeq(mMaterial.ongoing_seq);
		videoFinishs.add(current);
		return videoFinishs;
	}

	private List<VideoFinishInfo> queryCacheRecord() {
		// The DAO is created lazily and shared with insertVideoInfo and with the success callbacks
		// that delete the batch.
		if (videoFinishInfoDao == null) {
			videoFinishInfoDao = new VideoFinishInfoDao(this);
		}
		// Callers call size() on the result, and an empty list means nothing is pending.
		List<VideoFinishInfo> recordInfoList = videoFinishInfoDao.queryAllRecord();
		return recordInfoList;
	}

	/**
	 * Builds the same fields an online record would carry, stores them, then navigates as a
	 * successful upload would.
	 */
	private void insertVideoInfo() {
		final List<Integer> ansList = new ArrayList<Integer>();

		final Material nextMaterial = getNextMaterial();
		final boolean isLastMaterialBoolean = (index >= mCourseInfo.chapters.get(positionTag).materials.size() - 1);

		endTime = System.currentTimeMillis() / 1000;
		VideoFinishInfo vf = new VideoFinishInfo();
		vf.setLinkId(mMaterial.node_recv_class_link_id);
		vf.setSeq(mMaterial.ongoing_seq);
		vf.setmId(mMaterial.material_id);
		vf.setBeginTime(beginTime);
		vf.setEndTime(endTime);
		vf.setIsLast(isLastMaterialBoolean);
		vf.setQaId(0);
		vf.setQa_answer("");
		if (videoFinishInfoDao == null) {
			videoFinishInfoDao = new VideoFinishInfoDao(this);
		}
		// Stored records stay until a batch upload succeeds and deleteAllRecord clears them.
		videoFinishInfoDao.addVideoRecord(vf);

		if (type == 1) {// 日程页面跳转
			finish();
		} else {// 课程、入门课跳转
			StudyCourseActivity.changeMaterial(VideoActivity.this, nextMaterial, mCourseInfo, index, positionTag);
			finish();
		}
	}

	/**
	 * 课程评价,课程评价是个特殊的素材
	 */
	@OnClick(R.id.course_evaluation)
	void toEvaluation() {
		// Follows the same three paths as onNextClick and differs only in where it navigates after
		// success.
		if (NetUtil.judgeInternet(this)) {
			List<VideoFinishInfo> recordInfoList = queryCacheRecord();
			if (recordInfoList.size() != 0) {
				if (!success) {
					Toast.makeText(VideoActivity.this, "当前视频还没有学习结束", Toast.LENGTH_SHORT).show();
				} else {
					List<VideoFinish> videoFinishInfos = batchWithCurrentVideo();
					ApiClient.taskService.recordMaterialStudyList(videoFinishInfos, new HttpRequestCallback<Object>() {
						@Override
						public void onSuccess(Object result) {
							videoFinishInfoDao.deleteAllRecord();
							// Computed only after the upload succeeds, so index advances only in
							// that case.
							final Material nextMaterial = getNextMaterial();
							if (type == 1) { // 提交学习并返回日程过来的到课程评价页面
								// A schedule entry passes null as the next material to
								// changeMaterial.
								StudyCourseActivity.changeMaterial(VideoActivity.this, null, mCourseInfo, index, positionTag);
								finish();
							} else {
								StudyCourseActivity.changeMaterial(VideoActivity.this, nextMaterial, mCourseInfo, index, positionTag);
								finish();
							}
						}

						@Override
						public void onError(int errorCode, String errorMsg) {
							Toast.makeText(VideoActivity.this, errorMsg, Toast.LENGTH_SHORT).show();
						}

						@Override
						public void onFailure(RetrofitError error) {
							Toast.makeText(VideoActivity.this, getResources().getString(R.string.v2_network_error_tip), Toast.LENGTH_SHORT).show();
						}
					});
				}
			} else {
				if (!success) {
					Toast.makeText(VideoActivity.this, "当前视频还没有学习结束", Toast.LENGTH_SHORT).show();
				} else {
					final int linkId = mMaterial.node_recv_class_link_id;
					final int seq = mMaterial.ongoing_seq;
					final int mId = mMaterial.material_id;
					endTime = System.currentTimeMillis() / 1000;

					final List<Integer> ansList = new ArrayList<Integer>();
					final Material nextMaterial = getNextMaterial();
					final boolean isLastMaterialBoolean = (index >= mCourseInfo.chapters.get(positionTag).materials.size() - 1);

					Map<String, Object> map = new HashMap<String, Object>();
					map.put("node_recv_class_link_id", linkId);
					map.put("seq", seq);
					map.put("material_id", mId);
					map.put("begin_time", beginTime);
					map.put("end_time", endTime);
					map.put("is_lastMaterialBoolean", isLastMaterialBoolean);
					map.put("qa_id", 0);
					map.put("qa_answer", TrophyUtil.toIntArray(ansList));
					ApiClient.taskService.recordMaterialStudy(map, new HttpRequestCallback<Object>() {
						@Override
						public void onSuccess(Object result) {
							if (type == 1) { // 提交学习并返回日程过来的到课程评价页面
								StudyCourseActivity.changeMaterial(VideoActivity.this, null, mCourseInfo, index, positionTag);
								finish();
							} else {
								StudyCourseActivity.changeMaterial(VideoActivity.this, nextMaterial, mCourseInfo, index, positionTag);
								finish();
							}

						}

						@Override
						public void onError(int errorCode, String errorMsg) {
							Toast.makeText(VideoActivity.this, errorMsg, Toast.LENGTH_SHORT).show();
						}

						@Override
						public void onFailure(RetrofitError error) {
							Toast.makeText(VideoActivity.this, getResources().getString(R.string.v2_network_error_tip), Toast.LENGTH_SHORT).show();
						}
					});
				}
			}
		} else {
			insertVideoInfo();
		}
	}

	/**
	 * 返回到课程页面
	 */
	@OnClick(R.id.back_to_study)
	void back2StudyCoursePage() {
		// Always uploads a single record online, with no offline queue or batch, so any pending
		// records are left for the other buttons.
		if (!success) {
			Toast.makeText(VideoActivity.this, "当前视频还没有学习结束", Toast.LENGTH_SHORT).show();
		} else {
			final int linkId = mMaterial.node_recv_class_link_id;
			final int seq = mMaterial.ongoing_seq;
			final int mId = mMaterial.material_id;
			endTime = System.currentTimeMillis() / 1000;

			final List<Integer> ansList = new ArrayList<Integer>();
			final boolean isLastMaterialBoolean = (index >= mCourseInfo.chapters.get(positionTag).materials.size() - 1);

			Map<String, Object> map = new HashMap<String, Object>();
			map.put("node_recv_class_link_id", linkId);
			map.put("seq", seq);
			map.put("material_id", mId);
			map.put("begin_time", beginTime);
			map.put("end_time", endTime);
			map.put("is_lastMaterialBoolean", isLastMaterialBoolean);
			map.put("qa_id", 0);
			map.put("qa_answer", TrophyUtil.toIntArray(ansList));
			ApiClient.taskService.recordMaterialStudy(map, new HttpRequestCallback<Object>() {
				@Override
				public void onSuccess(Object result) {
					// On success it returns to the course page for the class's link id instead of
					// advancing.
					StudyCourseActivity.startActivityWithParams(VideoActivity.this, mCourseInfo.studyClass.node_recv_class_link_id);
					finish();
				}

				@Override
				public void onError(int errorCode, String errorMsg) {
					Toast.makeText(VideoActivity.this, errorMsg, Toast.LENGTH_SHORT).show();
				}

				@Override
				public void onFailure(RetrofitError error) {
					Toast.makeText(VideoActivity.this, getResources().getString(R.string.v2_network_error_tip), Toast.LENGTH_SHORT).show();
				}
			});
		}
	}

	/**
	 * Advances index and returns the material at that position, recursing past entries with no
	 * material_type and past quiz entries (type 2) with no qa_type. Once index passes the last
	 * position it returns null and leaves index one past the end. Example with 3 materials: from
	 * index 1, if materials[2] has no type, index moves to 2, recursion moves it to 3, and 3 > 2
	 * returns null.
	 */
	private Material getNextMaterial() {
		Material nextMaterial;
		index++; // 下一索引
		if (mCourseInfo.chapters.get(positionTag).materials.size() - 1 < index) {
			return null;
		}
		nextMaterial = mCourseInfo.chapters.get(positionTag).materials.get(index);
		if (nextMaterial.material_type == null) {
			return getNextMaterial();
		} else if (nextMaterial.material_type == 2) {
			if (nextMaterial.qa_type == null) {
				return getNextMaterial();
			}
		}
		return nextMaterial;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Returning true consumes the back key, so the activity is not finished.
		if (keyCode == KeyEvent.KEYCODE_BACK && mCourseInfo.studyClass != null && mCourseInfo.studyClass.seq_learn == 1) { // 当从日程跳转到课程视频，back键点击后无反应
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int id = item.getItemId();
		switch (id) {
		// The toolbar's up arrow closes the screen.
		case android.R.id.home:
			finish();
			return true;
		default:
			return super.onOptionsItemSelected(item);
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		ButterKnife.reset(this);
		// Removing the key stops the application map from handing out this screen's handler after
		// destruction.
		TrophyApplication.getInstance().getHandlers().remove(handlerKey);
		if (mOrientationListener != null) {
			mOrientationListener.disable();
			mOrientationListener = null;
		}
		if (mVideoView != null) {
			// suspend releases the player's resources held by the video view.
			mVideoView.suspend();
		}
	}
}
