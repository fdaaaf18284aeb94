/*
 * Shows a course's chapters, opens a chapter's first material when the learner may start it, and
 * can cache the whole course for offline use. The course is fetched on create and again on every
 * resume; each result goes into the static mCourseInfo, feeds the chapter adapter and is kept as a
 * JSON string for caching. Rendering is posted to MyHandler, which holds the activity weakly and
 * also gets one message from each finished download thread. A caching run saves course, class and
 * judge records, then starts one thread per pdf or video material; when the finished count matches
 * the queued paths, the handler encrypts the files and disables the cache button. A second tap
 * cancels the run and deletes its record and folder.
 */
package com.talmevex.android.trophy.activities;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.talmevex.android.api.ApiClient;
import com.talmevex.android.api.callbacks.HttpRequestCallback;
import com.talmevex.android.api.model.Chapter;
import com.talmevex.android.api.model.CourseInfo;
import com.talmevex.android.api.model.Judge;
import com.talmevex.android.api.model.MyCourseInfo;
import com.talmevex.android.api.model.base.Material;
import com.talmevex.android.api.utils.FastJsonConverter;
import com.talmevex.android.trophy.R;
import com.talmevex.android.trophy.adapters.course.ChapterAdapter;
import com.talmevex.android.trophy.database.bean.ClassDataCache;
import com.talmevex.android.trophy.database.bean.CourseCacheItem;
import com.talmevex.android.trophy.database.bean.JudgeDataCache;
import com.talmevex.android.trophy.database.bean.MuLtipleQueFinishInfo;
import com.talmevex.android.trophy.database.bean.VideoFinishInfo;
import com.talmevex.android.trophy.database.dao.ClassDataCacheDao;
import com.talmevex.android.trophy.database.dao.CourseCacheDao;
import com.talmevex.android.trophy.database.dao.JudgeDataCacheDao;
import com.talmevex.android.trophy.database.dao.MuLtipleQueFinishInfoDao;
import com.talmevex.android.trophy.database.dao.VideoFinishInfoDao;
import com.talmevex.android.trophy.utils.EncryptAndDecrypt;
import com.talmevex.android.trophy.utils.FileUtil;
import com.talmevex.android.trophy.utils.TrophyDialogUtil;
import com.talmevex.android.trophy.utils.TrophyUtil;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import retrofit.RetrofitError;

public class StudyCourseActivity extends BaseActivity {

    /**
     * Static so MyHandler can read it without an activity reference; each successful fetch
     * overwrites it, and so does the cached copy when a cached course is opened.
     */
    public static CourseInfo mCourseInfo;
    private CourseCacheDao mDao;
    private MyCourseInfo.CourseInfo mMyCourseInfo;
    private Dialog mLoadingDialog;

    private int courseId;
    private boolean isCollected;
    private ChapterAdapter chapterAdapter;
    private List<Chapter> list_chapter;
    private List<Material> material_list;
    public Integer ba_group = null;
    /**
     * Index of the chapter last tapped; after each fetch it picks which chapter's material count
     * seeds resCount.
     */
    private int positions;
    /**
     * JSON form of the last fetched course, written by insertClassData as the cached class data.
     */
    private String jsonString = null;
    /**
     * JSON of the judge list from the last successful getJudgeData call.
     */
    private String jsonJudgeString = null;
    /**
     * Overwritten from the extras whenever a bundle exists, and returned as the result code on
     * leaving; a launch through startActivityWithParams carries no courseType, so getInt yields 0,
     * not 1.
     */
    private int courseType = 1;
    /**
     * Static and cleared when a caching run starts; it holds every pdf or video path queued for
     * download.
     */
    private static List<String> video_size = new ArrayList<String>();
    private Integer bookMarkId = null;
    /**
     * Static and created lazily with the application context, so one instance is shared by every
     * instance of this activity.
     */
    public static ClassDataCacheDao classDataDao; // 存放课程数据
    private VideoFinishInfoDao videoFinishInfoDao; // 存放视频完成信息
    private MuLtipleQueFinishInfoDao muLtipleQueDao; // 存放多选题完成信息
    public JudgeDataCacheDao judgeDataDao; // 存放评判题数据
    private int bookmarkId = 0;
    private List<Judge> judgeList;
    @InjectView(R.id.lv_classes)
    ListView lv_classes;

    /**
     * Holds the activity through a WeakReference so queued messages do not keep a closed activity
     * alive; a message arriving after it is collected is dropped.
     */
    static class MyHandler extends Handler {

        WeakReference<StudyCourseActivity> mActivity;

        MyHandler(StudyCourseActivity activity) {
            mActivity = new WeakReference<StudyCourseActivity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            StudyCourseActivity activity = mActivity.get();
            if (activity != null) {
                switch (msg.what) {
                    case RENDER_VIEWS:
                        // Reads the static field rather than a message payload, so it renders
                        // whichever course was stored last.
                        if (mCourseInfo != null) {
                            activity.renderViews(mCourseInfo);
                        }
                        break;
                    case PROCESS_CACHE:
                        // 所有文件下载完成后加密并禁用缓存按钮
                        if (video_size.size() == tag_cache && activity.isCaching) {
                            activity.mButtonCache.
                                    setBackgroundResource(R.mipmap.finishdown_btn_g);
                            activity.mButtonCache.setEnabled(false);
                            EncryptAndDecrypt.Encrypt(video_size);
                        }
                        break;
                    default:
                        break;
                }

                super.handleMessage(msg);
            }
        }
    }

    @InjectView(R.id.study_note)
    TextView mTextStudyNote;
    @InjectView(R.id.cache_course)
    Button mButtonCache;

    /**
     * Seeded with one chapter's material count after each fetch and on cancel; a caching run
     * lowers it once for each material that is neither pdf nor video.
     */
    private AtomicInteger resCount;
    /**
     * Decides whether a tap on the cache button starts or cancels a run, and gates PROCESS_CACHE
     * handling.
     */
    private boolean isCaching = false;
    /**
     * Static counter bumped from download threads under a class lock and reset when a caching run
     * starts, so it counts the downloads finished in the current run.
     */
    private static int tag_cache = 0;
    /**
     * Bumped when caching is cancelled, so a download of an earlier run is not counted in the next.
     */
    private static int cacheRun = 0;
    /**
     * Set to null when leaving by back or home; download threads copy it to a local and skip
     * signalling when it is null.
     */
    private MyHandler mHandler;

    /**
     * Message codes sent to MyHandler.
     */
    private static final int ENABLE_BUTTON = 0;
    private static final int RENDER_VIEWS = 1;
    private static final int PROCESS_CACHE = 2;

    /**
     * Puts only courseId, so loadParams reads courseType as 0 and finds no courseInfo.
     */
    public static void startActivityWithParams(Context context, int courseId) {
        Intent intent = new Intent();
        intent.setClass(context, StudyCourseActivity.class);
        intent.putExtra("courseId", courseId);
        context.startActivity(intent);
    }

    public static void startActivityWithParamsForResult(Activity activity, int courseId, int courseType
            , int requestCode) {
        Intent intent = new Intent();
        intent.setClass(activity, StudyCourseActivity.class);
        intent.putExtra("courseId", courseId);
        intent.putExtra("courseType", courseType);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * Also passes the course as a Serializable; insertCacheRecord prefers its image URL, and
     * queryClassCacheRecord uses its class id until a fetch has stored mCourseInfo.
     */
    public static void startActivityWithParamsForResult(Activity activity,
                                                        MyCourseInfo.CourseInfo myCourseInfo,
                                                        int courseId, int mCourseType,
                                                        int requestCode) {
        Intent intent = new Intent();
        intent.setClass(activity, StudyCourseActivity.class);
        intent.putExtra("courseId", courseId);
        intent.putExtra("courseType", mCourseType);
        Bundle mBundle = new Bundle();
        mBundle.putSerializable("courseInfo", myCourseInfo);
        intent.putExtras(mBundle);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * Views must be injected and the handler created before initComponent, because the fetch it
     * starts sets the adapter on lv_classes and posts RENDER_VIEWS.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_study_course);
        setTitle(R.string.title_study_course);
        showHomeButton();
        toolbar.setBackgroundResource(R.color.white);
        ButterKnife.inject(this);
        mHandler = new MyHandler(this);
        initComponent();

    }

    /**
     * Any bundle counts as valid, so a missing key reads as 0; with no extras at all the activity
     * shows an error and finishes.
     */
    private void loadParams() {
        Intent intent = getIntent();
        Bundle mBundle = intent.getExtras();
        if (mBundle != null) {
            courseId = mBundle.getInt("courseId");
            courseType = mBundle.getInt("courseType");
        } else {
            Toast.makeText(this, getResources().getString(R.string.v2_load_error_tip),
                    Toast.LENGTH_SHORT).show();
            finish();
        }
        mMyCourseInfo = (MyCourseInfo.CourseInfo) intent.getSerializableExtra("courseInfo");
    }

    private void initComponent() {

        // Built before loadParams so getDate can show it.
        mLoadingDialog = TrophyDialogUtil.getProgressDialog(this, "加载中...");
        loadParams();
        getDate();
    }

    /**
     * Runs after onCreate as well, so the first start requests the course twice and every return
     * to this screen requests it again.
     */
    @Override
    protected void onResume() {
        super.onResume();
        getDate();
    }

    /**
     * Shows the loading dialog, then fetches the course; each of the three callbacks dismisses it.
     */
    private void getDate() {
        TrophyUtil.showLoading(mLoadingDialog);
        ApiClient.taskService.getCourseInfo(courseId, new HttpRequestCallback<CourseInfo>() {
            @Override
            public void onSuccess(CourseInfo info) {
                mCourseInfo = info;
                list_chapter = mCourseInfo.chapters;
                int seq = mCourseInfo.studyClass.seq_learn;
                // The adapter gets the seq_learn flag and the whole course besides the chapters.
                chapterAdapter = new ChapterAdapter(getApplicationContext(), list_chapter, seq, mCourseInfo);
                lv_classes.setAdapter(chapterAdapter);
                lv_classes.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {

                        // Kept so onStratCourse and the next fetch know the tapped chapter.
                        positions = position;
                        material_list = list_chapter.get(position).materials;

                        // A chapter opens only if it is the first or the one before it has a
                        // non-zero finish; tapping index 2 while chapter 1 has finish 0 does
                        // nothing.
                        if (position == 0) {
                            onStratCourse();
                        } else {
                            Chapter lastChapter = list_chapter.get(position - 1);
                            if (lastChapter.finish != 0) {
                                onStratCourse();
                            }

                        }
                    }
                });
                // Serialized now so a later caching run stores the course exactly as fetched.
                jsonString = FastJsonConverter.getJsonString(mCourseInfo);
                Message msg = new Message();
                msg.what = RENDER_VIEWS;
                mHandler.sendMessage(msg);

                // Both branches give the material count of the chapter at positions, which stays 0
                // until a chapter is tapped.
                if (positions != 0) {
                    resCount = new AtomicInteger(list_chapter.get(positions).materials.size());

                } else {
                    resCount = new AtomicInteger(list_chapter.get(0).materials.size());
                }

                TrophyUtil.dismissLoading(mLoadingDialog);
            }

            @Override
            public void onError(int errorCode, String errorMsg) {
                TrophyUtil.dismissLoading(mLoadingDialog);
                Toast.makeText(StudyCourseActivity.this, errorMsg,
                        Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onFailure(RetrofitError error) {
                TrophyUtil.dismissLoading(mLoadingDialog);
                Toast.makeText(StudyCourseActivity.this, getResources().getString(R.string.v2_network_error_tip),
                        Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Parses with Jackson; on a parse or IO error it prints the trace and returns t as passed, so
     * the argument serves as the fallback.
     */
    public CourseInfo getObject(String jsonString, CourseInfo t) {
        ObjectMapper objectMapper = new ObjectMapper();
        try {
            t = objectMapper.readValue(jsonString, CourseInfo.class);
        } catch (JsonProcessingException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return t;
    }

    /**
     * The cache button's state follows whether a course cache record exists: disabled with the
     * finished image if so, enabled with the download image if not.
     */
    private void renderViews(CourseInfo info) {

        CourseCacheItem item = queryCacheRecord();

        mButtonCache.setVisibility(View.GONE);
        if (item != null) {
            mButtonCache.setBackgroundResource(R.mipmap.finishdown_btn_g);
            mButtonCache.setEnabled(false);
        } else {
            mButtonCache.setBackgroundResource(R.mipmap.nodown_btn_b);
            mButtonCache.setEnabled(true);
        }

        mTextStudyNote.setText(info.studyClass.study_notes);
        int type = info.studyClass.buyer_id;
        if (type == 0) {
            Message msg = new Message();
            msg.what = ENABLE_BUTTON;
            mHandler.sendMessageDelayed(msg, 2000);
        }
    }

    /**
     * Clears the stored multiple-choice and video finish records, then, only when seq_learn is 1,
     * opens the tapped chapter's first material and closes this screen. When class data is cached
     * it first reloads the course from that JSON, so the material list comes from the cache, not
     * the fresh fetch.
     */
    private void onStratCourse() {
        if (queryClassCacheRecord() != null) {// 如果课程数据已缓存
            if (queryQuesitionCacheRecord().size() != 0) {
                muLtipleQueDao.deleteAllRecord();
            }
            // queryVideoStudyInfo returns a list, so this tests only for null, not for an empty
            // list.
            if (queryVideoStudyInfo() != null) {
                videoFinishInfoDao.deleteAllRecord();
            }
            ClassDataCache classDataCache = queryClassCacheRecord();
            String data = classDataCache.getClassData();
            // Replaces the static course with the cached copy, which the material screens then
            // receive.
            mCourseInfo = FastJsonConverter.getObject(data, mCourseInfo);
            int isSeq = mCourseInfo.studyClass.seq_learn;
            if (isSeq == 1) {
                List<Material> materials = mCourseInfo.chapters.get(positions).materials;
                if (materials != null && materials.size() > 0) {
                    Material material = materials.get(0);
                    changeMaterial(this, material, mCourseInfo, 0, positions);

                    // Closes this screen after starting the material, so leaving the material does
                    // not return here.
                    finish();
                } else {
                    Toast.makeText(this, "没有需要学习的资料", Toast.LENGTH_SHORT).show();
                }
            }
        } else {
            if (queryQuesitionCacheRecord().size() != 0) {
                muLtipleQueDao.deleteAllRecord();
            }
            if (queryVideoStudyInfo() != null) {
                videoFinishInfoDao.deleteAllRecord();
            }
            int isSeq = mCourseInfo.studyClass.seq_learn;
            if (isSeq == 1) {
                // Uses the list captured at tap time from the fetched chapters.
                List<Material> materials = material_list;
                if (materials != null && materials.size() > 0) {
                    Material material = materials.get(0);
                    changeMaterial(this, material, mCourseInfo, 0, positions);
                    finish();
                } else {
                    Toast.makeText(this, "没有需要学习的资料", Toast.LENGTH_SHORT).show();
                }
            }
        }
    }

    /**
     * This and the two queries below create their DAO on first use and reuse it.
     */
    private List<VideoFinishInfo> queryVideoStudyInfo() {
        if (videoFinishInfoDao == null) {
            videoFinishInfoDao = new VideoFinishInfoDao(this);
        }
        return videoFinishInfoDao.queryAllRecord();
    }

    private List<MuLtipleQueFinishInfo> queryQuesitionCacheRecord() {
        if (muLtipleQueDao == null) {
            muLtipleQueDao = new MuLtipleQueFinishInfoDao(this);
        }
        return muLtipleQueDao.queryAllRecord();
    }

    /**
     * Looks up by the fetched course's class id, falling back to the id passed in the launch
     * intent while no fetch has stored mCourseInfo.
     */
    private ClassDataCache queryClassCacheRecord() {
        if (classDataDao == null) {
            classDataDao = new ClassDataCacheDao(getApplicationContext());
        }
        // 判断课程数据是否进行了缓存
        ClassDataCache item;
        if (mCourseInfo != null) {
            item = classDataDao.queryRecord(mCourseInfo.studyClass.class_id);
        } else {
            item = classDataDao.queryRecord(mMyCourseInfo.class_id);
        }
        return item;
    }

    /**
     * Each tap toggles: one starts a caching run, the next cancels it.
     */
    @OnClick(R.id.cache_course)
    void cacheCourse() {
        if (!isCaching) {
            // Captured so each download thread can later tell whether its run was cancelled;
            // cacheRun changes only on cancel.
            final int run = cacheRun;
            isCaching = true;
            // Both counters restart so the handler compares only this run's queued paths with this
            // run's finished downloads.
            video_size.clear();
            synchronized (StudyCourseActivity.class) {
                tag_cache = 0;
            }
            mButtonCache.setBackgroundResource(R.mipmap.downing_btn_b);
            mButtonCache.setEnabled(true);
            // Written before any download ends, so a render during the run already shows the
            // button as finished.
            insertCacheRecord();

            // 保存课件信息
            insertClassData();
            // 获取评判题数据并保存
            getJudgeData();

            // Walks every chapter, not only the tapped one.
            for (int i = 0; i < list_chapter.size(); i++) {

                List<Material> materials = list_chapter.get(i).materials;
                for (final Material item : materials) {
                    // Type 0 is saved as pdf_ plus the id and type 1 as video_ plus the id, in a
                    // folder named after the class id; material 42 of type 1 becomes video_42.
                    if (item.material_type == 1 || item.material_type == 0) {
                        String fileName;
                        if (item.material_type == 0) {
                            fileName = "pdf_" + item.material_id;
                        } else {
                            fileName = "video_" + item.material_id;
                        }
                        final String filePath = FileUtil
                                .createCacheFilePath(mCourseInfo.studyClass.class_id + "",
                                        fileName);

                        // Only non-empty paths are counted, since only those are downloaded.
                        if (!TextUtils.isEmpty(filePath)) {
                            video_size.add(filePath);
                            // One thread per file with no limit, all running at once.
                            Thread thread = new Thread(new Runnable() {
                                @Override
                                public void run() {
                                    FileUtil.downloadFile(item.fileUrl, filePath);
                                    // Read once into a local so a back or home press that nulls
                                    // the field cannot strike between the check and the send.
                                    MyHandler handler = mHandler;
                                    // A thread started in run 0 that ends after a cancel sees
                                    // cacheRun 1 and is not counted.
                                    if (handler != null && run == cacheRun) {
                                        synchronized (StudyCourseActivity.class) {
                                            // Locks on the class object, as the reset in
                                            // cacheCourse does, since several threads bump this
                                            // static at once.
                                            tag_cache++;
                                        }
                                        handler.sendEmptyMessage(PROCESS_CACHE);
                                    }

                                }
                            });
                            thread.start();
                        }
                    } else {
                        // Materials other than pdf or video are not downloaded; they only lower
                        // resCount.
                        if (resCount != null) {
                            resCount.decrementAndGet();
                        }
                    }
                }
            }


        } else {
            // Bumping cacheRun stops the cancelled run's threads from counting; the record and
            // folder are then removed and the button re-armed.
            isCaching = false;
            cacheRun++;
            // Only removes queued messages; running download threads keep going and may write into
            // the folder deleted below, but they are no longer counted.
            mHandler.removeMessages(PROCESS_CACHE);
            // resCount goes back to the first chapter's material count.
            resCount = new AtomicInteger(mCourseInfo.chapters.get(0).materials.size());
            deleteCacheRecord();
            FileUtil.deleteCacheFile(mCourseInfo.studyClass.class_id + "");
            mButtonCache.setBackgroundResource(R.mipmap.nodown_btn_b);
            mButtonCache.setEnabled(true);
            Toast.makeText(this, "取消缓存", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * On success with a non-empty list, stores the judges as JSON under the current class id; a
     * null or empty list stores nothing.
     */
    private void getJudgeData() {
        // 获取评判题数据并保存
        ApiClient.taskService.getJudgeContents(0, new HttpRequestCallback<List<Judge>>() {
            @Override
            public void onSuccess(List<Judge> judges) {
                TrophyUtil.dismissLoading(mLoadingDialog);
                if (judges != null && !judges.isEmpty()) {
                    judgeList = judges;
                    jsonJudgeString = FastJsonConverter.getJsonString(judgeList);
                    JudgeDataCache item = new JudgeDataCache();
                    item.setClassId(mCourseInfo.studyClass.class_id);
                    item.setJudgeData(jsonJudgeString);
                    if (judgeDataDao == null) {
                        judgeDataDao = new JudgeDataCacheDao(StudyCourseActivity.this);
                    }
                    judgeDataDao.addRecord(item);
                }

            }

            @Override
            public void onError(int errorCode, String errorMsg) {
                TrophyUtil.dismissLoading(mLoadingDialog);
                Toast.makeText(StudyCourseActivity.this, errorMsg,
                        Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onFailure(RetrofitError error) {
                TrophyUtil.dismissLoading(mLoadingDialog);
                Toast.makeText(StudyCourseActivity.this, getResources().getString
                        (R.string.v2_network_error_tip), Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * 保存评判题数据
     */
    private void insertJudgeData() {
        // Builds the same kind of record getJudgeData writes, from the stored jsonJudgeString.
        JudgeDataCache item = new JudgeDataCache();
        item.setClassId(mCourseInfo.studyClass.class_id);
        item.setJudgeData(jsonJudgeString);
        if (judgeDataDao == null) {
            judgeDataDao = new JudgeDataCacheDao(this);
        }
        judgeDataDao.addRecord(item);
    }

    /**
     * 保存课件信息
     */
    private void insertClassData() {
        // Stores the JSON captured at fetch time, not the current mCourseInfo, with the cache
        // time; onStratCourse reads it back.
        ClassDataCache item = new ClassDataCache();
        item.setClassId(mCourseInfo.studyClass.class_id);
        item.setClassData(jsonString);
        item.setCacheTime(System.currentTimeMillis());
        if (classDataDao == null) {
            classDataDao = new ClassDataCacheDao(getApplicationContext());
        }
        classDataDao.addRecord(item);
    }

    /**
     * Image URL order: the launch intent's course if present, used as is even when empty, else
     * class_imageUrl, else class_imageUrl2; if both are empty no URL is set.
     */
    private void insertCacheRecord() {
        CourseCacheItem item = new CourseCacheItem();
        item.setClassId(mCourseInfo.studyClass.class_id);
        item.setClassName(mCourseInfo.studyClass.class_name);
        if (mMyCourseInfo != null) {
            item.setImageUrl(mMyCourseInfo.class_imageUrl);
        } else if (!TextUtils.isEmpty(mCourseInfo.studyClass.class_imageUrl)) {
            item.setImageUrl(mCourseInfo.studyClass.class_imageUrl);
        } else if (!TextUtils.isEmpty(mCourseInfo.studyClass.class_imageUrl2)) {
            item.setImageUrl(mCourseInfo.studyClass.class_imageUrl2);
        }
        item.setCacheTime(System.currentTimeMillis());

        if (mDao == null) {
            mDao = new CourseCacheDao(this);
        }
        mDao.addRecord(item);
    }

    /**
     * A record is written when a run starts and deleted on cancel; renderViews keys the button
     * state on it.
     */
    private CourseCacheItem queryCacheRecord() {
        if (mDao == null) {
            mDao = new CourseCacheDao(this);
        }
        return mDao.queryRecord(mCourseInfo.studyClass.class_id);
    }

    private void deleteCacheRecord() {
        if (mDao == null) {
            mDao = new CourseCacheDao(this);
        }
        mDao.deleteRecord(mCourseInfo.studyClass.class_id);
    }

    /**
     * Opens the screen for one material by type: 0 pdf, 1 video, 2 a question screen chosen by
     * qa_type (0, 1 or 2), 3 the result screen; other values show an error toast. A null material
     * opens the judge screen for the course's class, and numbers and mPosition pass through
     * unchanged.
     */
    public static void changeMaterial(final Activity activity, Material item, CourseInfo course, int numbers,
                                      int mPosition) {

        if (item != null) {
            switch (item.material_type) {
                case 0:
                    PDFActivity.startActivityWithParams(mPosition, activity, numbers, course);
                    break;
                case 1:
                    VideoActivity.startActivityWithParams(mPosition, activity, numbers, course);
                    break;
                case 2:
                    switch (item.qa_type) {
                        case 0:
                            SingleQuestionActivity.startActivityWithParams(mPosition, activity, numbers,
                                    course);
                            break;
                        case 1:
                            MultipleQuestionActivity.startActivityWithParams(mPosition, activity, numbers,
                                    course);
                            break;
                        case 2:
                            ContentQuestionActivity.startActivityWithParams(mPosition, activity, numbers,
                                    course);
                            break;
                        default:
                            Toast.makeText(activity, "课程数据出错", Toast.LENGTH_SHORT).show();
                            break;
                    }
                    break;
                case 3:
                    CourseResultActivity.startActivityWithParams(mPosition, activity, numbers, course);
                    break;
                default:
                    Toast.makeText(activity, "课程数据出错", Toast.LENGTH_SHORT).show();
                    break;

            }

        } else {
            JudgeCourseActivity.startActivityWithParams(activity, course.studyClass.class_id);

        }

    }

    /**
     * Home clears all three message codes, nulls the handler so download threads stop signalling,
     * and returns courseType as the result code.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                mHandler.removeMessages(ENABLE_BUTTON);
                mHandler.removeMessages(RENDER_VIEWS);
                mHandler.removeMessages(PROCESS_CACHE);
                mHandler = null;
                setResult(courseType);
                finish();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Same cleanup as home, with a null check since the handler may already be gone.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (mHandler != null) {
                mHandler.removeMessages(ENABLE_BUTTON);
                mHandler.removeMessages(RENDER_VIEWS);
                mHandler.removeMessages(PROCESS_CACHE);
            }
            mHandler = null;
            setResult(courseType);
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Clears the injected view fields; the static course, download paths, counters and class DAO
     * outlive the activity.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        ButterKnife.reset(this);
    }
}
