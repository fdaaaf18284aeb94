/*
 * Shows a course's chapters, fetched from the server, and lets the user start a chapter or cache
 * the whole course for offline use. getDate stores the response in the static mCourseInfo, builds
 * the list adapter and click handlers, serializes the course to jsonString and posts RENDER_VIEWS
 * so MyHandler calls renderViews on the main thread. Starting a chapter clears stored answer and
 * video records, may reload the course from the class cache, and passes the chapter's first
 * material to changeMaterial, which picks the next screen by material type. cacheCourse toggles
 * between saving records and downloading files on background threads, and cancelling that work.
 * Each thread reports through a PROCESS_CACHE message, and the handler encrypts the files once
 * every file has reported. Back, home and onDestroy null mHandler, which stops rendering and stops
 * the counting of finished downloads.
 */
package com.talmevex.android.trophy.activities.course;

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

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.talmevex.android.trophy.R;
import com.talmevex.android.trophy.activities.BaseActivity;
import com.talmevex.android.trophy.activities.task.test.MultipleQuestionActivity;
import com.talmevex.android.trophy.adapter.course.ChapterAdapter;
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
import com.talmevex.android.trophy.model.base.Material;
import com.talmevex.android.trophy.model.course.Chapter;
import com.talmevex.android.trophy.model.course.CourseInfo;
import com.talmevex.android.trophy.model.course.MyCourseInfo;
import com.talmevex.android.trophy.model.task.Judge;
import com.talmevex.android.trophy.request.ApiClient;
import com.talmevex.android.trophy.request.callbacks.HttpRequestCallback;
import com.talmevex.android.trophy.request.utils.FastJsonConverter;
import com.talmevex.android.trophy.utils.EncryptAndDecrypt;
import com.talmevex.android.trophy.utils.FileUtil;
import com.talmevex.android.trophy.utils.TrophyDialogUtil;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import retrofit.RetrofitError;

/**
 * 学习课程Activity-新
 */
public class StudyCourseActivity extends BaseActivity {

    // 缓存课程信息
    private CourseCacheDao mDao;
    // 是否收藏标识
    private boolean isCollected;
    // 课程id,type
    private int courseId;
    /**
     * loadParams overwrites this from the extras. The single-argument launcher puts no
     * "courseType", so Bundle.getInt yields 0 here in that case. The value is returned as the
     * result code on back and home.
     */
    private int courseType = 1;
    public Integer ba_group = null;
    // 缓存课程数据
    public static ClassDataCacheDao classDataDao;
    /**
     * Holds the FastJson form of the last fetched course. insertClassData stores it as the class
     * cache, so a getDate success must come before caching.
     */
    private String jsonString = null;
    /**
     * Set only by a successful getJudgeData callback. Until then insertJudgeData would store null.
     */
    private String jsonJudgeString = null;
    public JudgeDataCacheDao judgeDataDao;
    private List<Judge> judgeList;
    // 书签id
    private Integer bookMarkId = null;
    private int bookmarkId = 0;
    // 待缓存文件路径及已完成下载数
    private static List<String> video_size = new ArrayList<String>();
    /**
     * Counts finished download threads; the handler treats caching as done when this equals
     * video_size.size(). It is static and is reset together with video_size when a caching run
     * starts.
     */
    private static int tag_cache = 0;
    /**
     * Bumped when caching is cancelled, so a download of an earlier run is not counted in the next.
     */
    private static int cacheRun = 0;
    /**
     * Per instance, unlike the static counters. It decides whether cacheCourse starts or cancels,
     * and the handler checks it before encrypting.
     */
    private boolean isCaching = false;
    // 读取数据
    public static CourseInfo mCourseInfo;
    /**
     * Present only when the five-argument launcher was used, otherwise null. It supplies the class
     * id only while mCourseInfo is still null, and it supplies the image url of the cache record.
     */
    private MyCourseInfo.CourseInfo mMyCourseInfo;
    private static final int ENABLE_BUTTON = 0;
    private static final int RENDER_VIEWS = 1;
    private static final int PROCESS_CACHE = 2;
    /**
     * Also serves as an "activity still active" flag. getDate's callback and the download threads
     * test it for null before using it.
     */
    private MyHandler mHandler;
    // UI components
    // Loading dialog
    private Dialog mLoadingDialog;

    @Bind(R.id.study_note)
    TextView mTextStudyNote;

    @Bind(R.id.cache_course)
    Button mButtonCache;

    @Bind(R.id.lv_classes)
    ListView lv_classes;
    /**
     * Taken from the last fetched course. Both click handlers and cacheCourse index into it.
     */
    private List<Chapter> list_chapter;
    private ChapterAdapter chapterAdapter;
    private Context context;
    //课程列表位置
    private int positions;
    private VideoFinishInfoDao videoFinishInfoDao;
    private MuLtipleQueFinishInfoDao muLtipleQueDao;
    /**
     * The clicked chapter's materials from the live fetch. onStratCourse's uncached branch reads
     * them.
     */
    private List<Material> material_list;

    /**
     * 需要课程Id
     */
    public static void startActivityWithParams(Context context, int courseId) {

        // Puts only courseId, so loadParams reads courseType as 0 and courseInfo as null.
        Intent intent = new Intent();
        intent.setClass(context, StudyCourseActivity.class);
        intent.putExtra("courseId", courseId);
        context.startActivity(intent);
    }

    /**
     * 需要课程Id和type
     */
    public static void startActivityWithParamsForResult(Activity context, int courseId, int courseType,int requestCode) {

        Intent intent = new Intent();
        intent.setClass(context, StudyCourseActivity.class);
        intent.putExtra("courseId", courseId);
        intent.putExtra("courseType", courseType);
        context.startActivityForResult(intent,requestCode);
    }

    /**
     * 需要课程Id,type及课程信息
     */
    public static void startActivityWithParamsForResult(Activity context, MyCourseInfo.CourseInfo courseInfo, int courseId, int courseType, int requestCode) {

        Intent intent = new Intent();
        intent.setClass(context, StudyCourseActivity.class);
        intent.putExtra("courseId", courseId);
        intent.putExtra("courseType", courseType);
        // The course info travels as a Serializable extra under "courseInfo", which loadParams
        // reads back with getSerializableExtra.
        Bundle mBundle = new Bundle();
        mBundle.putSerializable("courseInfo", courseInfo);
        intent.putExtras(mBundle);
        context.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_study_course);
        setTitle(R.string.title_study_course);
        showHomeButton();

        // Kept for the ChapterAdapter, which is built later inside getDate's callback.
        context = this;
        // Must run before initComponent so lv_classes and the buttons are set when the callbacks
        // and renderViews use them.
        ButterKnife.bind(this);
        // Created before the first getDate, because onSuccess drops the response when mHandler is
        // null.
        mHandler = new MyHandler(this);

        // 初始化组件
        initComponent();
    }

    /**
     * 载入参数
     */
    private void loadParams() {

        Intent intent = getIntent();
        Bundle mBundle = intent.getExtras();

        // All three launchers put courseId, so the extras are null only for other callers.
        if (mBundle != null) {
            courseId = mBundle.getInt("courseId");
            courseType = mBundle.getInt("courseType");
        } else {
            Toast.makeText(this, getResources().getString(R.string.v2_load_error_tip), Toast.LENGTH_SHORT).show();
            // finish only schedules the close. Control returns to initComponent, which still calls
            // getDate with courseId left at 0.
            finish();
        }

        // Null when the screen was started by either launcher that takes no course info.
        mMyCourseInfo = (MyCourseInfo.CourseInfo) intent.getSerializableExtra("courseInfo");
    }

    /**
     * 初始化组件
     */
    private void initComponent() {

        // Created before getDate, which shows it at once.
        mLoadingDialog = TrophyDialogUtil.getProgressDialog(this, "加载中...");
        // 载入参数
        loadParams();
        // 获取课程数据
        getDate();
    }

    @Override
    protected void onResume() {
        // onResume also runs right after onCreate, so a first start issues two getCourseInfo
        // requests. Each success rebuilds the adapter.
        super.onResume();
        // 获取信息
        getDate();
    }

    /**
     * 获取服务器数据
     */
    private void getDate() {

        TrophyDialogUtil.showLoading(mLoadingDialog);
        ApiClient.taskService.getCourseInfo(courseId, new HttpRequestCallback<CourseInfo>() {
            @Override
            public void onSuccess(CourseInfo courseInfo) {
                // A null handler means back, home or onDestroy already ran, so the response is
                // dropped and only the dialog is closed.
                if (mHandler == null) {
                    TrophyDialogUtil.dismissLoading(mLoadingDialog);
                    return;
                }
                // The static field is what MyHandler's RENDER_VIEWS case and onStratCourse read.
                mCourseInfo = courseInfo;
                //获取章节列表
                list_chapter = mCourseInfo.chapters;
                //是否按顺序学习
                final int seq = mCourseInfo.studyClass.seq_learn;
                // The adapter receives seq_learn and the whole course along with a callback that
                // applies the same unlock rule as the ListView click.
                chapterAdapter = new ChapterAdapter(context, list_chapter, seq, mCourseInfo, new ChapterAdapter.RecyclerViewOnClick() {
                    @Override
                    public void recyclerViewOnClick(int position) {
                        // positions and material_list must be set before onStratCourse, which
                        // reads both.
                        positions = position;
                        material_list = list_chapter.get(position).materials;
                        // Chapter 0 always opens. Chapter n opens only when chapter n-1 has a
                        // nonzero finish. For example, clicking position 2 while
                        // chapters[1].finish is 0 does nothing.
                        if (position == 0) {
                            onStratCourse();
                        } else {
                            Chapter chapter = list_chapter.get(position - 1);
                            if (chapter.finish != 0)
                                onStratCourse();
                        }
                    }
                });
                lv_classes.setAdapter(chapterAdapter);
                lv_classes.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        positions = position;
                        material_list = list_chapter.get(position).materials;
                        if (position == 0) {
                            onStratCourse();
                        } else {
                            Chapter chapter = list_chapter.get(position - 1);
                            if (chapter.finish != 0)
                                onStratCourse();
                        }
                    }
                });
                // 转化json格式
                jsonString = FastJsonConverter.getJsonString(mCourseInfo);
                // 渲染界面
                Message msg = new Message();
                // Rendering goes through the handler, so renderViews runs only while the weakly
                // held activity still exists.
                msg.what = RENDER_VIEWS;
                if (mHandler != null) {
                    mHandler.sendMessage(msg);
                }
                TrophyDialogUtil.dismissLoading(mLoadingDialog);
            }

            @Override
            public void onError(int errorCode, String errorMsg) {
                TrophyDialogUtil.dismissLoading(mLoadingDialog);
                Toast.makeText(StudyCourseActivity.this, errorMsg, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onFailure(RetrofitError error) {
                TrophyDialogUtil.dismissLoading(mLoadingDialog);
                Toast.makeText(StudyCourseActivity.this, getResources().getString(R.string.v2_network_error_tip), Toast.LENGTH_SHORT).show();
            }
        });

    }

    /**
     * 字符串转成对象
     *
     * @param json   字符串
     * @param course 对象
     */
    public CourseInfo getObject(String json, CourseInfo course) {

        //创建ObjectMapper对象
        ObjectMapper objectMapper = new ObjectMapper();

        // When parsing fails, the course argument comes back unchanged. For example, passing null
        // with malformed JSON returns null.
        try {
            // 解析JSON串到CourseInfo对象
            course = objectMapper.readValue(json, CourseInfo.class);
        } catch (JsonProcessingException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return course;
    }

    /**
     * 渲染界面
     *
     * @param courseInfo
     */
    private void renderViews(CourseInfo courseInfo) {
        // 查询缓存记录
        CourseCacheItem cacheItem = queryCacheRecord();
        // 渲染缓存按钮
        mButtonCache.setVisibility(View.GONE);
        // Whether a course cache row exists selects the finished, disabled background or the
        // not-downloaded, enabled one. The button was set to GONE just above in both cases.
        if (cacheItem != null) {
            mButtonCache.setBackgroundResource(R.mipmap.finishdown_btn_g);
            mButtonCache.setEnabled(false);
        } else {
            mButtonCache.setBackgroundResource(R.mipmap.nodown_btn_b);
            mButtonCache.setEnabled(true);
        }

        // 学习备注
        mTextStudyNote.setText(courseInfo.studyClass.study_notes);
        int type = courseInfo.studyClass.buyer_id;
        // When buyer_id is 0, a message with what 0 (the value of ENABLE_BUTTON) is posted after
        // 2000 ms.
        if (type == 0) {
            Message msg = new Message();
            msg.what = 0;
            mHandler.sendMessageDelayed(msg, 2000);
        }
    }

    /**
     * 开始课程
     */
    private void onStratCourse() {
        // A class cache row for this class decides whether the chapter's materials come from the
        // stored JSON or from the live fetch.
        if (queryClassCacheRecord() != null) {
            //查询缓存答题记录
            if (queryQuesitionCacheRecord().size() != 0) {
                muLtipleQueDao.deleteAllRecord();
            }
            //查询缓存记录同理,删掉
            if (queryVideoStudyInfo() != null) {
                videoFinishInfoDao.deleteAllRecord();
            }
            // 使用缓存的课程数据
            ClassDataCache classDataCache = queryClassCacheRecord();
            String data = classDataCache.getClassData();
            // Replaces the static course with the cached version, and that version is passed to
            // the next screen.
            mCourseInfo = FastJsonConverter.getObject(data, mCourseInfo);

            int isSeq = mCourseInfo.studyClass.seq_learn;
            //获取课程状态,判断第一章有无权限
            if (isSeq == 1) {
                // This branch indexes the cached chapters by positions, while the other branch
                // uses material_list from the fetched chapter.
                List<Material> materials = mCourseInfo.chapters.get(positions).materials;
                if (materials != null && materials.size() > 0) {
                    Material material = materials.get(0);
                    // Index 0 starts at the chapter's first material. This screen then closes
                    // itself.
                    changeMaterial(this, material, mCourseInfo, 0, positions);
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
     * 查询视屏学习记录
     *
     * @return
     */
    private List<VideoFinishInfo> queryVideoStudyInfo() {
        // The DAO is created lazily and reused by onStratCourse for the delete that follows the
        // query.
        if (videoFinishInfoDao == null) {
            videoFinishInfoDao = new VideoFinishInfoDao(this);
        }
        return videoFinishInfoDao.queryAllRecord();
    }

    /**
     * 查询课程答题记录
     *
     * @return
     */
    private List<MuLtipleQueFinishInfo> queryQuesitionCacheRecord() {
        // The DAO is created lazily, the same way as the video DAO, and kept for deleteAllRecord.
        if (muLtipleQueDao == null) {
            muLtipleQueDao = new MuLtipleQueFinishInfoDao(this);
        }
        return muLtipleQueDao.queryAllRecord();
    }

    /**
     * 查询课程信息
     *
     * @return
     */
    private ClassDataCache queryClassCacheRecord() {
        // Static and built with the application context, so one DAO is shared across instances
        // without holding an activity.
        if (classDataDao == null) {
            classDataDao = new ClassDataCacheDao(getApplicationContext());
        }
        ClassDataCache classDataCache;
        // mMyCourseInfo is consulted only before any fetch has succeeded.
        if (mCourseInfo != null) {
            classDataCache = classDataDao.queryRecord(mCourseInfo.studyClass.class_id);
        } else {
            classDataCache = classDataDao.queryRecord(mMyCourseInfo.class_id);
        }
        return classDataCache;
    }

    /**
     * 缓存课程
     */
    @OnClick(R.id.cache_course)
    void cacheCourse() {
        // The first click starts caching. A click while isCaching is true cancels the run.
        if (!isCaching) {
            // Each thread tags its report with this run number. A cancel bumps cacheRun, so
            // reports from run 0 after a cancel (cacheRun now 1) are skipped.
            final int run = cacheRun;
            isCaching = true;
            // The static list and counter are reset so the handler compares counts for this run
            // only.
            video_size.clear();
            tag_cache = 0;
            // 渲染视图
            mButtonCache.setBackgroundResource(R.mipmap.downing_btn_b);

            // The button stays enabled so a second click can cancel.
            mButtonCache.setEnabled(true);
            // 插入本地记录
            insertCacheRecord();
            //缓存课程数据
            insertClassData();
            // getJudgeData is asynchronous; its callback stores the judge data once it arrives.
            getJudgeData();
            // 获取章节
            for (int i = 0; i < list_chapter.size(); i++) {
                List<Material> materials = list_chapter.get(i).materials;
                for (final Material item : materials) {
                    // Only type 0 (prefix pdf_) and type 1 (prefix video_) have files to download.
                    // Exams and results are skipped.
                    if (item.material_type == 1 || item.material_type == 0) {
                        String fileName;
                        if (item.material_type == 0) {
                            fileName = "pdf_" + item.material_id;
                        } else {
                            fileName = "video_" + item.material_id;
                        }
                        // 创建文件
                        final String filePath = FileUtil.createCacheFilePath(mCourseInfo.studyClass.class_id + "", fileName);
                        // 异步下载
                        if (!TextUtils.isEmpty(filePath)) {
                            // Only paths that are actually downloaded are counted in video_size.
                            video_size.add(filePath);
                            // One unpooled thread per file. With 2 PDFs and 3 videos, video_size
                            // holds 5 paths and 5 threads run.
                            Thread thread = new Thread(new Runnable() {
                                @Override
                                public void run() {
                                    FileUtil.downloadFile(item.fileUrl, filePath);
                                    // mHandler is read once into a local, so a clear on the main
                                    // thread between the check and the send cannot cause a null
                                    // dereference.
                                    MyHandler handler = mHandler;
                                    if (handler != null) {
                                        // Counted on the main thread by the handler, and only
                                        // while mHandler is set; once back or home clears
                                        // mHandler, finished downloads stop being counted.
                                        handler.sendMessage(handler.obtainMessage(PROCESS_CACHE, run, 0));
                                    }
                                }
                            });
                            thread.start();
                        }
                    }
                }
            }

        } else {// 删除对应数据和文件
            //数据库取消缓存标记
            isCaching = false;
            // Bumping the run before removing messages makes reports still in flight mismatch.
            // With no downloadable material, no report ever arrives, and the button keeps its
            // downloading background until it is clicked again.
            cacheRun++;
            mHandler.removeMessages(PROCESS_CACHE);
            deleteCacheRecord();
            FileUtil.deleteCacheFile(mCourseInfo.studyClass.class_id + "");
            mButtonCache.setBackgroundResource(R.mipmap.nodown_btn_b);
            mButtonCache.setEnabled(true);
            Toast.makeText(this, "取消缓存", Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * 获取判断题数据
     */
    private void getJudgeData() {

        // The request is asynchronous, and its result is stored only on success.
        ApiClient.taskService.getJudgeContents(0, new HttpRequestCallback<List<Judge>>() {
            @Override
            public void onSuccess(List<Judge> data) {

                TrophyDialogUtil.dismissLoading(mLoadingDialog);

                // A null or empty result leaves the judge cache untouched.
                if (data == null || data.isEmpty()) {
                    return;
                }
                judgeList = data;
                jsonJudgeString = FastJsonConverter.getJsonString(judgeList);
                // 插入数据
                JudgeDataCache judgeDataCache = new JudgeDataCache();
                // mCourseInfo is read at callback time, so a fetch that completed meanwhile
                // decides the class id.
                judgeDataCache.setClassId(mCourseInfo.studyClass.class_id);
                judgeDataCache.setJudgeData(jsonJudgeString);
                if (judgeDataDao == null) {
                    judgeDataDao = new JudgeDataCacheDao(StudyCourseActivity.this);
                }
                judgeDataDao.addRecord(judgeDataCache);
            }

            @Override
            public void onError(int errorCode, String errorMsg) {
                TrophyDialogUtil.dismissLoading(mLoadingDialog);
                Toast.makeText(StudyCourseActivity.this, errorMsg, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onFailure(RetrofitError error) {
                TrophyDialogUtil.dismissLoading(mLoadingDialog);
                Toast.makeText(StudyCourseActivity.this, getResources().getString(R.string.v2_network_error_tip), Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * 插入判断题数据
     */
    private void insertJudgeData() {
        // 插入数据
        JudgeDataCache judgeDataCache = new JudgeDataCache();
        // Stores jsonJudgeString, which only a getJudgeData success fills.
        judgeDataCache.setClassId(mCourseInfo.studyClass.class_id);
        judgeDataCache.setJudgeData(jsonJudgeString);
        if (judgeDataDao == null) {
            judgeDataDao = new JudgeDataCacheDao(this);
        }
        judgeDataDao.addRecord(judgeDataCache);
    }

    /**
     * 缓存课程信息
     */
    private void insertClassData() {
        //插入缓存课程信息
        ClassDataCache classDataCache = new ClassDataCache();
        classDataCache.setClassId(mCourseInfo.studyClass.class_id);
        // onStratCourse later turns this JSON back into a CourseInfo with
        // FastJsonConverter.getObject.
        classDataCache.setClassData(jsonString);
        // 设置缓存时间
        long time = System.currentTimeMillis();
        // The cache time is in epoch milliseconds.
        classDataCache.setCacheTime(time);
        // 通过Dao保存课程缓存信息
        if (classDataDao == null) {
            classDataDao = new ClassDataCacheDao(getApplicationContext());
        }
        classDataDao.addRecord(classDataCache);
    }

    /**
     * 插入缓存记录
     */
    private void insertCacheRecord() {
        CourseCacheItem item = new CourseCacheItem();
        item.setClassId(mCourseInfo.studyClass.class_id);
        item.setClassName(mCourseInfo.studyClass.class_name);
        // The image url is chosen in order: launch info first, then class_imageUrl, then
        // class_imageUrl2. When all are empty, no url is set.
        if (mMyCourseInfo != null) {
            item.setImageUrl(mMyCourseInfo.class_imageUrl);
        } else {
            if (!TextUtils.isEmpty(mCourseInfo.studyClass.class_imageUrl)) {
                item.setImageUrl(mCourseInfo.studyClass.class_imageUrl);
            } else if (!TextUtils.isEmpty(mCourseInfo.studyClass.class_imageUrl2)) {
                item.setImageUrl(mCourseInfo.studyClass.class_imageUrl2);
            }
        }
        // 设置缓存时间
        long time = System.currentTimeMillis();
        item.setCacheTime(time);
        if (mDao == null) {
            mDao = new CourseCacheDao(this);
        }
        // renderViews treats this row's existence as "course cached", and deleteCacheRecord
        // removes it on cancel.
        mDao.addRecord(item);
    }

    /**
     * 查询缓存记录
     */
    private CourseCacheItem queryCacheRecord() {
        if (mDao == null) {
            mDao = new CourseCacheDao(this);
        }
        // Keyed by class_id, the same key used for insert and delete.
        return mDao.queryRecord(mCourseInfo.studyClass.class_id);
    }

    /**
     * 删除缓存记录
     */
    private void deleteCacheRecord() {
        if (mDao == null) {
            mDao = new CourseCacheDao(this);
        }
        mDao.deleteRecord(mCourseInfo.studyClass.class_id);
    }

    /**
     * 进入相应类型界面
     *
     * @param activity   原界面
     * @param material   资料
     * @param courseInfo 课程信息
     * @param index      资料序号
     * @param mPosition  章节位置
     */
    public static void changeMaterial(Activity activity, Material material, CourseInfo courseInfo, int index, int mPosition) {

        // A null material leads to the judge screen for the class instead.
        if (material != null) {
            switch (material.material_type) {
                case 0://文本
                    PDFActivity.startActivityWithParams(mPosition, activity, index, courseInfo);
                    break;
                case 1://视频

                    VideoActivity.startActivityWithParams(mPosition, activity, index, courseInfo);
                    break;
                case 2://考试
                    // Exams branch again on qa_type: 0 single choice, 1 multiple choice, 2 written
                    // answer. Any other value only shows an error toast.
                    switch (material.qa_type) {
                        case 0://单选
                            SingleQuestionActivity.startActivityWithParams(mPosition, activity, index, courseInfo);
                            break;
                        case 1://多选
                            MultipleQuestionActivity.startActivityWithParams(mPosition, activity, index, courseInfo);
                            break;
                        case 2://问答
                            ContentQuestionActivity.startActivityWithParams(mPosition, activity, index, courseInfo);
                            break;
                        default:
                            Toast.makeText(activity, "课程数据出错", Toast.LENGTH_SHORT).show();
                            break;
                    }
                    break;
                case 3://结果
                    // The result screen gets index + 1, so a start from this screen passes 1,
                    // unlike the other types.
                    CourseResultActivity.startActivityWithParams(mPosition, activity, index + 1, courseInfo);
                    break;
                default:
                    Toast.makeText(activity, "课程数据出错", Toast.LENGTH_SHORT).show();
                    break;
            }
        } else {
            JudgeCourseActivity.startActivityWithParams(activity, courseInfo.studyClass.class_id);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean flag = true;

        int id = item.getItemId();
        switch (id) {
            // 回到上一级
            case android.R.id.home:
                // Pending messages are cleared and the handler is nulled, so late callbacks and
                // download threads see null and do nothing.
                if (mHandler != null) {
                    mHandler.removeCallbacksAndMessages(null);
                }
                mHandler = null;
                // courseType becomes the result code for the caller of startActivityForResult.
                setResult(courseType);
                finish();

                break;
            default:
                flag = super.onOptionsItemSelected(item);
        }

        return flag;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean flag = true;

        // Back is handled like home. Returning true keeps the default back handling from also
        // running.
        if (keyCode == KeyEvent.KEYCODE_BACK) {

            if (mHandler != null) {
                mHandler.removeCallbacksAndMessages(null);
            }
            mHandler = null;
            setResult(courseType);
            finish();
        } else {
            flag = super.onKeyDown(keyCode, event);
        }

        return flag;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Pending handler messages are cleared before the view references are dropped.
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
            mHandler = null;
        }
        ButterKnife.unbind(this);

    }

    /**
     * 渲染视图
     * 防止内存泄漏
     */
    static class MyHandler extends Handler {
        /**
         * The weak reference lets the activity be collected while queued messages or download
         * threads still hold the handler.
         */
        WeakReference<StudyCourseActivity> mActivity;

        MyHandler(StudyCourseActivity activity) {
            mActivity = new WeakReference<StudyCourseActivity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            // When the activity has been collected, the message is dropped.
            StudyCourseActivity activity = mActivity.get();
            if (activity != null) {
                switch (msg.what) {
                    // 渲染界面
                    case RENDER_VIEWS:
                        // Renders the static course rather than data carried in the message, so
                        // the most recent fetch is shown.
                        if (mCourseInfo != null) {
                            activity.renderViews(mCourseInfo);
                        }
                        break;
                    //缓存课程文件
                    case PROCESS_CACHE:
                        // Encrypts only when every queued path has reported back and caching was
                        // not cancelled. Cancelling removes pending PROCESS_CACHE messages but not
                        // the running threads, which may still write files after the delete; their
                        // later reports carry the cancelled run and are not counted.
                        if (msg.arg1 != cacheRun) {
                            break;
                        }
                        // Only reports from the current run reach this increment.
                        tag_cache++;
                        // Encryption happens when the count reaches the number of queued paths.
                        // For example, with 5 queued paths the fifth matching report turns the
                        // button to finished and encrypts all five paths.
                        if (video_size.size() == tag_cache && activity.isCaching) {
                            // 更新缓存状态
                            activity.mButtonCache.setBackgroundResource(R.mipmap.finishdown_btn_g);
                            activity.mButtonCache.setEnabled(false);
                            //加密文件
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
}
