/*
 * Plays one course video material and reports its completion to the server. Extras from the
 * launching intent pick the material: type 1 searches the first chapter for a video whose id
 * equals index, while any other type treats index as a position within chapter positionTag. When a
 * local cache copy exists, it is decrypted before playback and encrypted again after an error, on
 * completion or on destroy, with isCached and isDecrypted tracking its state. Tilting the device
 * past 60 degrees hands playback to a full-screen activity, which reports back through MyHandler,
 * registered in the application under handlerKey. The finish, evaluation and back buttons send the
 * completion online, or store it in a local database while offline for a later batch upload.
 */
package com.talmevex.android.trophy.activities.course;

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

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.talmevex.android.trophy.R;
import com.talmevex.android.trophy.application.TrophyApplication;
import com.talmevex.android.trophy.customview.CustomVideoView;
import com.talmevex.android.trophy.database.bean.VideoFinishInfo;
import com.talmevex.android.trophy.database.dao.ClassDataCacheDao;
import com.talmevex.android.trophy.database.dao.VideoFinishInfoDao;
import com.talmevex.android.trophy.model.base.Material;
import com.talmevex.android.trophy.model.course.CourseInfo;
import com.talmevex.android.trophy.model.course.VideoFinish;
import com.talmevex.android.trophy.request.ApiClient;
import com.talmevex.android.trophy.request.callbacks.HttpRequestCallback;
import com.talmevex.android.trophy.utils.EncryptAndDecrypt;
import com.talmevex.android.trophy.utils.FileUtil;
import com.talmevex.android.trophy.utils.NetUtil;
import com.talmevex.android.trophy.utils.TrophyUtil;
import com.talmevex.android.trophy.utils.YzLog;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import retrofit.RetrofitError;

/**
 * <p>说明:播放视频</p>
 */
public class VideoActivity extends CommonVideoActivity {

    /**
     * For type 1 this is the material id to look up. Otherwise it is the material's position in
     * its chapter, which getNextMaterial advances.
     */
    private int index;
    /**
     * Launch mode. 1 selects the lookup by id and closing on submit; any other value, including 0
     * when the extra is absent, selects the chapter-position path.
     */
    private int type;
    private CourseInfo mCourseInfo;
    /**
     * Chapter index from the "position" extra. It is 0 when the activity is launched through the
     * overload that does not put it.
     */
    private int positionTag;

    /**
     * 未购买且需顺序学习的课程，此时显示返回学习列表的按钮
     */
    private boolean isTrophy = false;

    @Bind(R.id.material_image)
    ImageView mImageView;
    @Bind(R.id.tv_tips)
    TextView mtextview;
    @Bind(R.id.course_evaluation)
    Button mcourseEvaluation;
    @Bind(R.id.video_image)
    ImageView mImageVideo;
    @Bind(R.id.video_view_fragment)
    RelativeLayout videoFragment;
    @Bind(R.id.next_step)
    Button mSubmitButton;
    @Bind(R.id.back_to_study)
    Button mBackButton;

    /**
     * 视频是否已播放完成
     */
    private boolean success = false;
    /**
     * Kept in the application's handler map under handlerKey, so the full-screen activity can post
     * playback results back here.
     */
    private MyHandler myHandler;

    /**
     * 记录视频开始播放和结束播放的时间
     */
    private long beginTime, endTime;

    /**
     * Created lazily by queryCacheRecord or insertVideoInfo. It holds completion records saved
     * while offline.
     */
    private VideoFinishInfoDao videoFinishInfoDao;
    private ClassDataCacheDao classDataDao;
    private CourseInfo courseInfo;

    /**
     * 是否允许暂停和拖动视频
     */
    private boolean controlFlag = true;

    /**
     * 监听手机旋转的角度
     */
    private OrientationEventListener mOrientationListener;
    /**
     * 旋转的起始角度
     */
    private int mStartRotation;

    public static int REQUEST_CODE = 1000;
    private Material mMaterial;
    /**
     * Position of the matched video within the first chapter's materials. It is set only in type
     * 1.
     */
    private int videoPosition;
    /**
     * Playback source: the local cache path when one exists, otherwise the material's remote
     * fileUrl.
     */
    private String url;
    /**
     * 是否使用缓存文件，缓存文件当前是否已解密
     */
    private boolean isCached = false;
    /**
     * True only between a decryptCacheFile call and the next encryptCacheFile call, so each
     * transform runs once per cycle.
     */
    private boolean isDecrypted = false;

    /**
     * Opens a material by chapter position and index. The type extra is not put, so loadParams
     * reads it as 0 and the chapter-position path is taken.
     */
    public static void startActivityWithParams(int position, Context context, int materialId, CourseInfo
            mcourseInfo) {
        Intent intent = new Intent();
        intent.setClass(context, VideoActivity.class);
        intent.putExtra("index", materialId);
        intent.putExtra("position", position);
        Bundle mBundle = new Bundle();
        mBundle.putSerializable("course", mcourseInfo);
        intent.putExtras(mBundle);
        context.startActivity(intent);
    }

    /**
     * Opens in type mode with a material id. FLAG_ACTIVITY_NEW_TASK lets a non-activity context
     * start it. No position extra is put, so positionTag reads as 0.
     */
    public static void startActivityWithParams(Context context, int materialId, CourseInfo mcourseInfo, int type) {
        Intent intent = new Intent();
        intent.setClass(context, VideoActivity.class);
        intent.putExtra("index", materialId);
        intent.putExtra("type", type);
        Bundle mBundle = new Bundle();
        mBundle.putSerializable("course", mcourseInfo);
        intent.putExtras(mBundle);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_watch_video);
        ButterKnife.bind(this);
        setTitle("");
        myHandler = new MyHandler(this);
        // The random key registers the handler app-wide. onDestroy removes the same key, so the
        // handler stays reachable for exactly the activity's lifetime.
        handlerKey = UUID.randomUUID().toString();
        TrophyApplication.getInstance().getHandlers().put(handlerKey, myHandler);
        initComponent();

    }

    private void initComponent() {
        loadParams();
        intiVideoView();
        mOrientationListener = new OrientationEventListener(this) {
            @Override
            public void onOrientationChanged(int rotation) {
                // While mStartRotation holds -2, the first reading becomes the baseline.
                if (mStartRotation == -2)
                    mStartRotation = rotation;       //获取开始旋转角度

                // The angle difference is folded into 0..180 so turning either way counts the
                // same. Example: a start of 350 and a reading of 20 give 330, which folds to 30,
                // so no switch happens.
                int r = Math.abs(mStartRotation - rotation);
                if (r > 180) {
                    r = 360 - r;
                }
                //旋转角度大于60度时播放全屏
                if (r > 60) {
                    // The cache file is decrypted first so the full-screen player can read it. It
                    // receives the current position and controlFlag for both of its control
                    // arguments.
                    decryptCacheFile();
                    VideoFullScreenActivity.startActivityForResult(VideoActivity.this, url, mVideoView
                            .getCurrentPosition(), controlFlag, controlFlag, handlerKey);
                    // Disabling the listener makes the switch happen once. MyHandler or onResume
                    // enables it again.
                    mOrientationListener.disable();
                }
            }
        };
        mOrientationListener.enable();
    }

    /**
     * 加载参数
     */
    private void loadParams() {
        // index, type and positionTag keep their defaults when the intent has no extras. The
        // course is read separately and can be null.
        Intent intent = getIntent();
        Bundle mBundle = intent.getExtras();
        if (mBundle != null) {
            index = mBundle.getInt("index");
            type = mBundle.getInt("type");
            positionTag = mBundle.getInt("position");
        }
        mCourseInfo = (CourseInfo) intent.getSerializableExtra("course");
    }

    private void intiVideoView() {
        try {
            // Type 1 scans the whole first chapter and keeps the last video (material_type 1)
            // whose id equals index. If nothing matches, mMaterial stays null, and its first use
            // below throws into the catch, which shows the error toast and finishes.
            if (type == 1) {
                mtextview.setText(mCourseInfo.studyClass.class_name);
                mcourseEvaluation.setVisibility(View.VISIBLE);
                mSubmitButton.setText(getResources().getString(R.string.btn_text_finish_material));
                List<Material> materials_no_seq = mCourseInfo.chapters.get(0).materials;
                for (int i = 0; i < materials_no_seq.size(); i++) {
                    Material material = materials_no_seq.get(i);
                    if (material.material_type == 1) {
                        if (material.material_id == index) {
                            videoPosition = i;
                            this.mMaterial = material;
                        }
                    }
                }
            } else {
                mtextview.setText(mCourseInfo.studyClass.class_name);
                mSubmitButton.setText(getResources().getString(R.string.btn_text_next_step));
                // Here index is a list position, so an out-of-range value throws and lands in the
                // catch.
                mMaterial = mCourseInfo.chapters.get(positionTag).materials.get(index);
            }
            /*判断数据*/
            if (mCourseInfo == null || mCourseInfo.chapters.get(positionTag).materials == null) {
                Toast.makeText(this, "课程数据出错", Toast.LENGTH_SHORT).show();
                finish();
            } else {
                if (type == 1) {
                    if (mCourseInfo.chapters.get(0).materials.get(videoPosition) == null) {
                        Toast.makeText(this, "课程数据出错", Toast.LENGTH_SHORT).show();
                        finish();
                    }
                } else {
                    if (mCourseInfo.chapters.get(positionTag).materials.get(index) == null) {
                        Toast.makeText(this, "课程数据出错", Toast.LENGTH_SHORT).show();
                        finish();
                    } else {
                        // isTrophy marks an unbought course (buyer_id 0) that must be studied in
                        // order (seq_learn 1). It is only set outside type 1.
                        if (mCourseInfo.studyClass != null && mCourseInfo.studyClass.buyer_id == 0 && mCourseInfo
                                .studyClass.seq_learn == 1) {
                            isTrophy = true;
                        }
                    }
                }

                if (isTrophy) {
                    // The back button is shown but stays disabled until doOnCompletion enables it
                    // for a material with hasBack.
                    mBackButton.setVisibility(View.VISIBLE);
                    mBackButton.setEnabled(false);
                    // video_control 1 allows pausing and seeking, and any other value blocks both.
                    // The listener reads controlFlag each time it is asked, so later changes to
                    // the field take effect.
                    controlFlag = (mMaterial.video_control == 1) ? true : false;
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
                    controlFlag = (mMaterial.video_control == 1) ? true : false;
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

                /*判断有没有缓存*/
                String cacheUrl = FileUtil.getCacheFile(mCourseInfo.studyClass.class_id, mMaterial.material_type, mMaterial.material_id);
                // A non-empty cache path switches the source to the local file and decrypts it
                // now. An empty result falls back to the remote URL.
                if (TextUtils.isEmpty(cacheUrl)) {
                    url = mMaterial.fileUrl;
                } else {
                    url = cacheUrl;
                    isCached = true;
                    decryptCacheFile();
                }
                /*展示封面*/
                if (!TextUtils.isEmpty(mMaterial.imageUrl2)) {
                    mImageView.setScaleType(ImageView.ScaleType.FIT_XY);
                    TrophyApplication.getInstance().getImageLoader().displayImage(mMaterial.imageUrl2, mImageView);
                } else if (!TextUtils.isEmpty(mMaterial.imageUrl)) {
                    mImageView.setScaleType(ImageView.ScaleType.FIT_XY);
                    TrophyApplication.getInstance().getImageLoader().displayImage(mMaterial.imageUrl, mImageView);
                } else {
                    mImageView.setAlpha(0);
                }

                // Bought courses hide the play overlay and the evaluation button. Unbought courses
                // show the overlay.
                if (mCourseInfo.studyClass.buyer_id > 0) {
                    mImageVideo.setVisibility(View.GONE);
                    mcourseEvaluation.setVisibility(View.GONE);
                } else {
                    mImageVideo.setVisibility(View.VISIBLE);
                }
                // 打开视频
                mImageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // beginTime is set only here, in seconds, so every submitted record
                        // measures from the latest tap on the cover.
                        beginTime = System.currentTimeMillis() / 1000;
                        openVideo(url);
                    }
                });
            }
        } catch (Exception e) {
            // Any exception from malformed course data, such as a null list or a bad index, closes
            // the activity with the message shown.
            Toast.makeText(this, "课程数据出错:" + e.getMessage(), Toast.LENGTH_SHORT).show();
            finish();
        }

    }

    @Override
    public void doOnError(VideoView mVideoView, int currentPosition, MediaPlayer mp) {
        // success stays false from openVideo, so the submit handlers keep refusing after an error.
        mVideoView.stopPlayback();
        Toast.makeText(VideoActivity.this, "视频播放错误", Toast.LENGTH_SHORT).show();
        closeVideo();
        encryptCacheFile();
    }

    @Override
    public void doOnCompletion(VideoView mVideoView) {
        // Setting success before closeVideo makes a finished trophy course take the branch that
        // locks the cover. MyHandler also calls this when full-screen playback reports success.
        success = true;
        mVideoView.stopPlayback();
        closeVideo();
        encryptCacheFile();
        mcourseEvaluation.setEnabled(true);
        mSubmitButton.setEnabled(true);
        if (isTrophy && mMaterial.hasBack) {
            mBackButton.setEnabled(true);
        }

    }

    @Override
    public boolean hasPlayed() {
        // Returns whether the current playback has reached its end since the last openVideo.
        return success;
    }

    private void decryptCacheFile() {
        // This does nothing unless a cache file is in use and still encrypted. As a result, the
        // calls from setup, rotation and openVideo decrypt only once.
        if (isCached && !isDecrypted) {
            EncryptAndDecrypt.Decrypt(url);
            isDecrypted = true;
        }
    }

    private void encryptCacheFile() {
        // The file is encrypted again only if it was decrypted, so calls from error, completion
        // and onDestroy transform it at most once per decryption.
        if (isDecrypted) {
            EncryptAndDecrypt.Encrypt(url);
            isDecrypted = false;
        }
    }

    // 打开视频
    private void openVideo(String url) {
        // Clearing success means a replay must reach its end again before any submit is accepted.
        success = false;
        decryptCacheFile();
        startVideo(this, url);
        mImageVideo.setEnabled(false);
        mImageVideo.setVisibility(View.GONE);
        videoFragment.setVisibility(View.VISIBLE);
        // Hiding and disabling the cover stops a second tap from restarting playback.
        mImageView.setVisibility(View.GONE);
        mImageView.setEnabled(false);
    }

    // 关闭视频
    private void closeVideo() {
        // There are three end states. A finished trophy course shows the cover but locks it. A
        // bought course makes the cover tappable to replay. Any other case disables the cover and
        // enables the hidden overlay.
        if (isTrophy && success) {
            mImageVideo.setEnabled(false);
            mImageVideo.setVisibility(View.GONE);
            videoFragment.setVisibility(View.GONE);
            mImageView.setVisibility(View.VISIBLE);
            mImageView.setEnabled(false);
        } else {
            // 点击封面可重新播放
            if (mCourseInfo.studyClass.buyer_id > 0) {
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
    }

    /**
     * 下一步，一般用来自动提交数据
     */
    @OnClick(R.id.next_step)
    void onNextClick() {
        /**判断有没有网络来执行不同的操作*/
        if (NetUtil.judgeInternet(this)) {
            // When pending offline records exist, they are uploaded in one request together with
            // this video's completion, and the cache is emptied once they are stored.
            if (queryCacheRecord().size() != 0) {
                // Both the batch and the single-request paths refuse to submit until the video has
                // played to its end.
                if (!success) {
                    Toast.makeText(VideoActivity.this, "当前视频还没有学习结束", Toast.LENGTH_SHORT).show();
                } else {
                    ArrayList<VideoFinish> videoFinishs = batchWithCurrentVideo();
                    // index is saved because getNextMaterial increments it before the request.
                    // onError and onFailure restore it, so a retry computes the same next
                    // material.
                    final int currentIndex = index;
                    final Material nextMaterial = getNextMaterial();
                    ApiClient.taskService.recordMaterialStudyList(videoFinishs, new HttpRequestCallback<Object>() {
                        @Override
                        public void onSuccess(Object result) {
                            // Offline records are deleted only after the batch is accepted, so a
                            // failed upload keeps them for the next attempt.
                            videoFinishInfoDao.deleteAllRecord();
                            if (type == 1) {
                                finish();
                            } else {
                                StudyCourseActivity.changeMaterial(VideoActivity.this, nextMaterial, mCourseInfo, index, positionTag);
                                VideoActivity.this.finish();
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
                    // With no pending records, the completion is sent as a single map request.
                    int linkId = mMaterial.node_recv_class_link_id;/* 节点关联ID*/
                    int sequence = mMaterial.ongoing_seq;
                    int mId = mMaterial.material_id;
                    endTime = System.currentTimeMillis() / 1000;
                    /*创建一个空的答案的集合，因为学到这里不能设置答案，但是我们还是需要它做请求参数*/
                    List<Integer> answerId = new ArrayList<>();
                    // This is computed before getNextMaterial advances index. Example: with 5
                    // materials at index 4, 4 >= 4 gives true.
                    boolean isLastMaterialBoolean = (index >= mCourseInfo.chapters.get(positionTag).materials.size()
                            - 1);
                    // 获得下一个材料
                    final Material nextMaterial = getNextMaterial();

            /*请求参数*/
                    Map<String, Object> requestMap = new HashMap<>();
                    requestMap.put("node_recv_class_link_id", linkId);
                    requestMap.put("seq", sequence);
                    requestMap.put("material_id", mId);
                    requestMap.put("begin_time", beginTime);
                    requestMap.put("end_time", endTime);
                    requestMap.put("is_lastMaterialBoolean", isLastMaterialBoolean);
                    requestMap.put("qa_id", 0);
                    requestMap.put("qa_answer", TrophyUtil.toIntArray(answerId));
                    /*网络请求*/
                    ApiClient.taskService.recordMaterialStudy(requestMap, new HttpRequestCallback<Object>() {
                        @Override
                        public void onSuccess(Object result) {
                // Type 1 just closes. Otherwise StudyCourseActivity gets the next material, which
                // is null past the chapter's end, together with the already advanced index.
                if (type == 1) {
                    finish();
                } else {
                    StudyCourseActivity.changeMaterial(VideoActivity.this, nextMaterial, mCourseInfo, index,
                            positionTag);
                    VideoActivity.this.finish();
                }
            }

                        @Override
                        public void onError(int errorCode, String errorMsg) {
                Toast.makeText(VideoActivity.this, errorMsg, Toast.LENGTH_SHORT).show();
            }

                        @Override
                        public void onFailure(RetrofitError error) {
                Toast.makeText(VideoActivity.this, getResources().getString(R.string.v2_network_error_tip), Toast
                        .LENGTH_SHORT).show();
                        }
                    });
                }
            }
        } else {
            // Offline, insertVideoInfo stores the record locally and leaves the activity.
            insertVideoInfo();
        }

    }

    /**
     * The records kept offline, followed by this video's completion, as one batch upload.
     */
    private ArrayList<VideoFinish> batchWithCurrentVideo() {
        // Each stored record is copied field by field in query order, and the current video's
        // record is appended last.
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
        // endTime is stamped at submit time, in seconds to match beginTime.
        endTime = System.currentTimeMillis() / 1000;
        VideoFinish current = new VideoFinish();
        current.setNode_recv_class_link_id(mMaterial.node_recv_class_link_id);
        // The current entry sends an empty string for qa_answer, as the offline records do, while
        // the single request sends an int array.
        current.setQa_answer("");
        current.setBegin_time(beginTime);
        current.setEnd_time(endTime);
        current.setIs_lastMaterialBoolean(index >= mCourseInfo.chapters.get(positionTag).materials.size() - 1);
        current.setMaterial_id(mMaterial.material_id);
        current.setQa_id(0);
        current.setSeq(mMaterial.ongoing_seq);
        videoFinishs.add(current);
        return videoFinishs;
    }

    /**
     * 查询数据库是否有缓存信息
     * @return 存有缓存信息的集合
     */
    private List<VideoFinishInfo> queryCacheRecord() {
        // Creates the DAO on first use, so both the online check and insertVideoInfo share one
        // instance.
        if (videoFinishInfoDao == null) {
            videoFinishInfoDao = new VideoFinishInfoDao(this);
        }
        return videoFinishInfoDao.queryAllRecord();
    }

    /**
     * 将用户学习信息缓存到数据库
     */
    private void insertVideoInfo() {
        List<Integer> answerId = new ArrayList<>();
        // Computed before getNextMaterial advances index. Example: 5 materials at index 3 gives
        // 3 >= 4, which is false.
        boolean isLastMaterialBoolean = index >= mCourseInfo.chapters.get(positionTag).materials.size() - 1;
        // 获得下一个材料
        Material nextMaterial = getNextMaterial();
        // endTime records when the offline entry is made, not when the video ended.
        endTime = System.currentTimeMillis() / 1000;
        VideoFinishInfo videoFinishInfo = new VideoFinishInfo();
        videoFinishInfo.setLinkId(mMaterial.node_recv_class_link_id);
        videoFinishInfo.setSeq(mMaterial.ongoing_seq);
        videoFinishInfo.setmId(mMaterial.material_id);
        videoFinishInfo.setBeginTime(beginTime);
        videoFinishInfo.setEndTime(endTime);
        videoFinishInfo.setIsLast(isLastMaterialBoolean);
        videoFinishInfo.setQaId(0);
        videoFinishInfo.setQa_answer("");
        if (videoFinishInfoDao == null) {
            videoFinishInfoDao = new VideoFinishInfoDao(this);
        }
        videoFinishInfoDao.addVideoRecord(videoFinishInfo);
        // After the local write, type 1 closes and the other mode moves on to the next material,
        // the same way as after an online success.
        if (type == 1) {
            finish();
        } else {
            StudyCourseActivity.changeMaterial(this, nextMaterial, mCourseInfo, index, positionTag);
            this.finish();
        }
    }

    @OnClick(R.id.course_evaluation)
    void toEvaluation() {
        if (NetUtil.judgeInternet(this)) {
            // With pending offline records, all of them are uploaded in one request together
            // with the current video's completion.
            if (queryCacheRecord().size() != 0) {
                if (!success) {
                    Toast.makeText(VideoActivity.this, "当前视频还没有学习结束", Toast.LENGTH_SHORT).show();
                } else {
                    ArrayList<VideoFinish> videoFinishs = batchWithCurrentVideo();
                    ApiClient.taskService.recordMaterialStudyList(videoFinishs, new HttpRequestCallback<Object>() {
                        @Override
                        public void onSuccess(Object result) {
                // The pending records are cleared and index is advanced only after the upload
                // succeeds, so a failure leaves index unchanged for a retry.
                videoFinishInfoDao.deleteAllRecord();
                Material nextMaterial = getNextMaterial();
                if (type == 1) {
                    StudyCourseActivity.changeMaterial(VideoActivity.this, null, mCourseInfo, index,
                            positionTag);
                    VideoActivity.this.finish();
                } else {
                    StudyCourseActivity.changeMaterial(VideoActivity.this, nextMaterial, mCourseInfo, index,
                            positionTag);
                    VideoActivity.this.finish();
                }
            }

                        @Override
                        public void onError(int errorCode, String errorMsg) {
                Toast.makeText(VideoActivity.this, errorMsg, Toast.LENGTH_SHORT).show();
            }

                        @Override
                        public void onFailure(RetrofitError error) {
                Toast.makeText(VideoActivity.this, getResources().getString(R.string.v2_network_error_tip), Toast
                        .LENGTH_SHORT).show();
            }
        });
                }
            } else {
                if (!success) {
                    Toast.makeText(VideoActivity.this, "当前视频还没有学习结束", Toast.LENGTH_SHORT).show();
                } else {
                    // With no pending records, the completion goes out as a single map request.
                    int linkId = mMaterial.node_recv_class_link_id;/* 节点关联ID*/
                    int sequence = mMaterial.ongoing_seq;
                    int mId = mMaterial.material_id;
            endTime = System.currentTimeMillis() / 1000;
            /*创建一个空的答案的集合，因为学到这里不能设置答案，但是我们还是需要它做请求参数*/
            List<Integer> answerId = new ArrayList<>();
                    boolean isLastMaterialBoolean = (index >= mCourseInfo.chapters.get(positionTag).materials.size()
                            - 1);
            // 获得下一个材料
                    final Material nextMaterial = getNextMaterial();

            /*请求参数*/
                    Map<String, Object> requestMap = new HashMap<>();
                    requestMap.put("node_recv_class_link_id", linkId);
                    requestMap.put("seq", sequence);
                    requestMap.put("material_id", mId);
                    requestMap.put("begin_time", beginTime);
                    requestMap.put("end_time", endTime);
                    requestMap.put("is_lastMaterialBoolean", isLastMaterialBoolean);
                    requestMap.put("qa_id", 0);
                    requestMap.put("qa_answer", TrophyUtil.toIntArray(answerId));
            /*网络请求*/
                    ApiClient.taskService.recordMaterialStudy(requestMap, new HttpRequestCallback<Object>() {
                        @Override
                        public void onSuccess(Object result) {
                // Type 1 passes null as the next material. The other mode passes the material
                // found before the request, when index was already advanced.
                if (type == 1) {
                    StudyCourseActivity.changeMaterial(VideoActivity.this, null, mCourseInfo, index,
                            positionTag);
                    VideoActivity.this.finish();
                } else {
                    StudyCourseActivity.changeMaterial(VideoActivity.this, nextMaterial, mCourseInfo, index,
                            positionTag);
                    VideoActivity.this.finish();
                }
            }

                        @Override
                        public void onError(int errorCode, String errorMsg) {
                Toast.makeText(VideoActivity.this, errorMsg, Toast.LENGTH_SHORT).show();
            }

                        @Override
                        public void onFailure(RetrofitError error) {
                Toast.makeText(VideoActivity.this, getResources().getString(R.string.v2_network_error_tip), Toast
                        .LENGTH_SHORT).show();
            }
        });
                }
            }
        } else {
            insertVideoInfo();
        }

    }

    /**
     * 课件学习中回退到学习列表页面
     */
    @OnClick(R.id.back_to_study)
    void back2StudyCoursePage() {
        // Reports completion without advancing index, then reopens the course page by the class's
        // link id instead of moving to the next material. There is no offline branch here, so a
        // network failure only shows a toast.
        if (!success) {
            Toast.makeText(VideoActivity.this, "当前视频还没有学习结束", Toast.LENGTH_SHORT).show();
        } else {
            int linkId = mMaterial.node_recv_class_link_id;/* 节点关联ID*/
            int sequence = mMaterial.ongoing_seq;
            int mId = mMaterial.material_id;
            endTime = System.currentTimeMillis() / 1000;
            /*创建一个空的答案的集合，因为学到这里不能设置答案，但是我们还是需要它做请求参数*/
            List<Integer> answerId = new ArrayList<>();
            // Because index is not advanced here, the flag marks the material just watched.
            // Example: 3 materials at index 2 gives true.
            boolean isLastMaterialBoolean = (index >= mCourseInfo.chapters.get(positionTag).materials.size() - 1);

            /*请求参数*/
            Map<String, Object> requestMap = new HashMap<>();
            requestMap.put("node_recv_class_link_id", linkId);
            requestMap.put("seq", sequence);
            requestMap.put("material_id", mId);
            requestMap.put("begin_time", beginTime);
            requestMap.put("end_time", endTime);
            requestMap.put("is_lastMaterialBoolean", isLastMaterialBoolean);
            requestMap.put("qa_id", 0);
            requestMap.put("qa_answer", TrophyUtil.toIntArray(answerId));
            /*网络请求*/
            ApiClient.taskService.recordMaterialStudy(requestMap, new HttpRequestCallback<Object>() {
                @Override
                public void onSuccess(Object result) {
                    StudyCourseActivity.startActivityWithParams(VideoActivity.this, mCourseInfo.studyClass
                            .node_recv_class_link_id);
                    VideoActivity.this.finish();
                }

                @Override
                public void onError(int errorCode, String errorMsg) {
                    Toast.makeText(VideoActivity.this, errorMsg, Toast.LENGTH_SHORT).show();
                }

                @Override
                public void onFailure(RetrofitError error) {
                    Toast.makeText(VideoActivity.this, getResources().getString(R.string.v2_network_error_tip), Toast
                            .LENGTH_SHORT).show();
                }
            });
        }
    }

    private Material getNextMaterial() {
        // index is advanced before the lookup, so it ends at the returned material's position, or
        // at the list size when null is returned.
        index++;
        Material nextMaterial;
        // Entries with a null material_type, and type-2 entries with a null qa_type, are skipped
        // by recursion. Example: 4 materials at index 1 with entry 2 typeless returns entry 3 and
        // leaves index at 3.
        if (mCourseInfo.chapters.get(positionTag).materials.size() - 1 < index) {
            nextMaterial = null;
        } else {
            nextMaterial = mCourseInfo.chapters.get(positionTag).materials.get(index);
            if (nextMaterial.material_type == null) {
                nextMaterial = getNextMaterial();
            } else if (nextMaterial.material_type == 2 && nextMaterial.qa_type == null) {
                nextMaterial = getNextMaterial();
            }
        }
        return nextMaterial;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                // For courses that must be studied in order, the back key is consumed and does
                // nothing, so the activity cannot be left that way.
                if (mCourseInfo.studyClass != null && mCourseInfo.studyClass.seq_learn == 1) {
                    return true;
                }
                return super.onKeyDown(keyCode, event);

            default:
                return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean returnValue;
        switch (item.getItemId()) {
            // The action bar's home button simply closes the activity without reporting anything.
            case android.R.id.home:
                finish();
                returnValue = true;
                break;
            default:
                returnValue = super.onOptionsItemSelected(item);
        }
        return returnValue;
    }

    /**
     * 管理自定义的handler，用弱引用持有activity，避免activity被销毁后仍被引用
     */
    static class MyHandler extends Handler {

        WeakReference<VideoActivity> mActivity;

        MyHandler(VideoActivity activity) {
            mActivity = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            // The weak reference means a message arriving after the activity has been collected is
            // ignored.
            final VideoActivity activity = mActivity.get();
            if (activity != null) {
                if (activity.mOrientationListener != null) {
                    // This re-arms the rotation switch that was disabled when full screen opened.
                    activity.mOrientationListener.enable();
                }
                // The full-screen activity returns the playback position, which is passed to
                // seekTo, and whether the video reached its end.
                final int position = msg.getData().getInt("POSITION");
                final boolean isSuccess = msg.getData().getBoolean("SUCCESS");
                if (isSuccess) {
                    activity.doOnCompletion(activity.mVideoView);
                } else {
                    // The prepared callback is replaced so that playback here resumes at the
                    // returned position.
                    activity.mVideoView.removeListener();
                    activity.mVideoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                        @Override
                        public void onPrepared(MediaPlayer mp) {
                            activity.mVideoView.requestFocus();
                            activity.mVideoView.seekTo(position);
                            activity.mVideoView.start();
                            // The control listener is installed again after resuming, still
                            // reading the activity's controlFlag.
                            activity.mVideoView.setPlayControllListener(new CustomVideoView.PlayControllListener() {
                                @Override
                                public boolean canSeekTo() {
                                    return activity.controlFlag;
                                }

                                @Override
                                public boolean canPause() {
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
                            });
                        }
                    });
                }
                super.handleMessage(msg);
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        YzLog.e("aaa视频", "视频resume");
        // The rotation listener runs only while the activity is in the foreground, matching the
        // disable in onPause.
        if (mOrientationListener != null) {
            mOrientationListener.enable();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        YzLog.e("aaa视频", "视频暂停");
        if (mOrientationListener != null) {
            mOrientationListener.disable();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The handler key is removed so the full-screen activity can no longer reach this
        // destroyed instance.
        ButterKnife.unbind(this);
        TrophyApplication.getInstance().getHandlers().remove(handlerKey);
        /*销毁旋转监听的控件和销毁mVideoView*/
        if (mOrientationListener != null) {
            mOrientationListener.disable();
            mOrientationListener = null;
        }
        if (mVideoView != null) {
            mVideoView.suspend();
        }
        // The cache file is encrypted again if playback left it decrypted when the activity is
        // destroyed.
        encryptCacheFile();
    }

}
