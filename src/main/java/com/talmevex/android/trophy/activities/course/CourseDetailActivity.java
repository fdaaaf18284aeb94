/*
 * Shows one course either as a catalogue entry or as a study page, chosen by the type extra that
 * the static starters put on the intent. onCreate binds views and calls initComponent, which reads
 * the extras and fetches either course materials by class id or study info by course id. Each
 * success callback stores the result in mCourseMaterials, installs a list adapter and posts a
 * message that MyHandler turns into initViews, which fills or hides the header views and dismisses
 * the loading dialog. Study data is first reshaped by processCourseInfo so initViews, onCollect
 * and onRecommend all read the same field, and isCollected with bookmarkId carry the favourite
 * state between add and remove requests.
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
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.talmevex.android.trophy.R;
import com.talmevex.android.trophy.activities.BaseActivity;
import com.talmevex.android.trophy.activities.task.test.MultipleQuestionActivity;
import com.talmevex.android.trophy.adapter.course.CourseMaterialAdapter;
import com.talmevex.android.trophy.adapter.course.CourseStudyMaterialAdapter;
import com.talmevex.android.trophy.application.TrophyApplication;
import com.talmevex.android.trophy.customview.NoScrollListView;
import com.talmevex.android.trophy.model.base.BookMark;
import com.talmevex.android.trophy.model.base.Material;
import com.talmevex.android.trophy.model.base.QuestionDetail;
import com.talmevex.android.trophy.model.base.StudyClass;
import com.talmevex.android.trophy.model.course.CollectRequest;
import com.talmevex.android.trophy.model.course.CourseDetail;
import com.talmevex.android.trophy.model.course.CourseInfo;
import com.talmevex.android.trophy.model.course.CourseMaterials;
import com.talmevex.android.trophy.request.ApiClient;
import com.talmevex.android.trophy.request.callbacks.HttpRequestCallback;
import com.talmevex.android.trophy.utils.TrophyDialogUtil;

import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;

import retrofit.RetrofitError;

public class CourseDetailActivity extends BaseActivity {
    /**
     * handleMessage never checks msg.what, so this value only labels the message that triggers
     * initViews.
     */
    private static final int ARGUMENT_INT_TAG = 0;
    /**
     * Only TYPE_STUDY changes behaviour in the shown code: it loads by course id and uses the
     * study layout, while TYPE_DETAIL and TYPE_COLLECT both load by class id. None of these can be
     * 0, because 0 is what a missing type extra reads as.
     */
    public static final int TYPE_DETAIL = 1;
    public static final int TYPE_STUDY = 2;
    public static final int TYPE_COLLECT = 3;

    @Bind(R.id.course_detail_image)
    ImageView mCourseImage;

    @Bind(R.id.course_detail_desc)
    TextView mCourseDescText;

    @Bind(R.id.courses_detail_replies_number)
    TextView mCourseRepliesText;

    @Bind(R.id.courses_detail_love)
    TextView mLikeCountText;

    @Bind(R.id.courses_detail_release_time)
    TextView mReleaseText;

    @Bind(R.id.material_list)
    NoScrollListView mMaterialList;

    @Bind(R.id.course_detail_scroll_view)
    ScrollView mScrollView;

    @Bind(R.id.course_info)
    ViewGroup mInfoLayout;

    @Bind(R.id.course_detail_button_layout)
    ViewGroup mButtonLayout;

    /**
     * Decides whether onCollect removes or adds the bookmark; set only through collected() and
     * uncollect().
     */
    private boolean isCollected = false;

    private CourseMaterialAdapter mAdapter;

    private CourseStudyMaterialAdapter mStudyAdapter;

    private CourseMaterials mCourseMaterials;

    private Dialog mLoadingDialog;

    private MyHandler myHandler;

    private int classId;

    private int courseId;

    /**
     * Zero means no bookmark was created on this screen, so a removal falls back to the
     * favorite_id from the course detail.
     */
    private int bookmarkId = 0;

    /**
     * Every use checks for null first, so icon updates are skipped while no menu item is held.
     */
    private MenuItem mCollectItem;

    /**
     * Stays TYPE_DETAIL unless the intent carries a non-zero type extra.
     */
    private int pageType = TYPE_DETAIL;

    /**
     * No type extra is added, so the page opens as TYPE_DETAIL and loads by class id.
     */
    public static void startActivityWithParams(Context context, int classId) {
        Intent intent = new Intent();
        intent.setClass(context, CourseDetailActivity.class);
        intent.putExtra("classId", classId);
        context.startActivity(intent);
    }

    public static void startActivityWithParams(Context context, int classId, int type) {
        Intent intent = new Intent();
        intent.setClass(context, CourseDetailActivity.class);
        intent.putExtra("classId", classId);
        intent.putExtra("type", type);
        context.startActivity(intent);
    }

    /**
     * Only this starter supplies courseId, which loadCourseData requires to be positive for a
     * TYPE_STUDY page.
     */
    public static void startActivityWithParams(Context context, int classId, int courseId, int type) {
        Intent intent = new Intent();
        intent.setClass(context, CourseDetailActivity.class);
        intent.putExtra("courseId", courseId);
        intent.putExtra("classId", classId);
        intent.putExtra("type", type);
        context.startActivity(intent);
    }

    /**
     * 进入下一个页面
     */
    public static void nextStudyMaterial(Activity activity, Material material, CourseInfo course, int materail_tag, int index) {
        // A null material or a null qa_type opens nothing and shows no message. Values 0, 1 and 2
        // choose the single-choice, multiple-choice and content question screens; any other value
        // only shows an error toast. The content screen is not given materail_tag.
        if (material != null && material.qa_type != null) {
            switch (material.qa_type) {
                case 0:
                    SingleQuestionActivity.startActivityWithParams(activity, index, course, materail_tag, 1, false);
                    break;
                case 1:
                    MultipleQuestionActivity.startActivityWithParams(activity, index, course, materail_tag, 1, false);
                    break;
                case 2:
                    ContentQuestionActivity.startActivityWithParams(activity, index, course, 1, false);
                    break;
                default:
                    Toast.makeText(activity, "问答数据出错", Toast.LENGTH_SHORT).show();
                    break;
            }
        }
    }

    /**
     * 将一个问题转换为课程
     */
    public static CourseInfo processCourseData(Material material) {
        // The new list is attached to the first chapter before it is filled, so it writes into
        // chapters.get(0) of a freshly built CourseInfo. Items added in the loop are then visible
        // through the returned course.
        CourseInfo course = new CourseInfo();
        List<Material> materials = new ArrayList<Material>();
        course.chapters.get(0).materials = materials;
        if (material.questions != null && material.questions.size() > 0) {
            // Each question becomes its own Material that keeps the parent's material id, link id
            // and ongoing_seq, so a material with three questions yields three entries. With null
            // or empty questions the course is returned with an empty list.
            for (int j = 0; j < material.questions.size(); j++) {
                QuestionDetail question = material.questions.get(j);
                Material temp = new Material();
                temp.material_id = material.material_id;
                temp.node_recv_class_link_id = material.node_recv_class_link_id;
                temp.ongoing_seq = material.ongoing_seq;
                // Every copy gets material_type 2, whatever type the parent material had.
                temp.material_type = 2;
                temp.question = question.question;
                temp.qa_type = question.qa_type;
                temp.qa_no = question.qa_no;
                temp.question_id = question.question_id;
                temp.answers = question.answers;
                materials.add(temp);
            }
        }
        return course;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_course_detail);
        ButterKnife.bind(this);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeButtonEnabled(true);
        }
        initComponent();
    }

    private void initComponent() {
        // Created on the thread running onCreate, so queued messages and therefore initViews run
        // on that thread's looper.
        myHandler = new MyHandler(this);
        Intent intent = getIntent();
        Bundle mBundle = intent.getExtras();
        if (null != mBundle) {
            classId = mBundle.getInt("classId");
            courseId = mBundle.getInt("courseId");
            // getInt returns 0 for a missing key, so an absent or zero type keeps the default; for
            // example, a type of 2 gives TYPE_STUDY and no type gives TYPE_DETAIL.
            pageType = mBundle.getInt("type") != 0 ? mBundle.getInt("type") : pageType;
        } else {
            // Without extras no loading dialog is created and nothing is requested, so the screen
            // keeps its empty layout.
            return;
        }
        // Created once here and shared by both loaders, the three callbacks and initViews, which
        // is the only dismissal point on a successful load.
        mLoadingDialog = TrophyDialogUtil.getProgressDialog(this, "课程加载中...");
        if (pageType == TYPE_STUDY) {
            loadCourseData();
        } else {
            getListData();
        }
    }

    /**
     * 获取列表信息
     */
    private void getListData() {
        // classId 0 means the extra was absent; the request is skipped and a toast explains why.
        if (classId > 0) {
            TrophyDialogUtil.showLoading(mLoadingDialog);
            ApiClient.courseService.getCourseInfo(classId, new HttpRequestCallback<CourseMaterials>() {

                @Override
                public void onSuccess(CourseMaterials courseMaterials) {
                    // A null body dismisses the dialog itself because initViews, the usual
                    // dismissal point, is never scheduled on this branch.
                    if (courseMaterials == null) {
                        Toast.makeText(CourseDetailActivity.this, "无课程详细信息", Toast.LENGTH_SHORT).show();
                        TrophyDialogUtil.dismissLoading(mLoadingDialog);
                    } else {
                        mCourseMaterials = courseMaterials;
                        //刷新界面内容
                        myHandler.sendEmptyMessage(ARGUMENT_INT_TAG);
                        mAdapter = new CourseMaterialAdapter(CourseDetailActivity.this);
                        mMaterialList.setAdapter(mAdapter);
                        // The adapter is installed even for an empty or missing list, so the list
                        // view is always reset to a fresh adapter.
                        if (courseMaterials.getMaterial_list() != null && courseMaterials.getMaterial_list().size() > 0) {
                            mAdapter.setData(courseMaterials.getMaterial_list());
                        }
                    }
                }

                @Override
                public void onError(int errorCode, String errorMsg) {
                    TrophyDialogUtil.dismissLoading(mLoadingDialog);
                    Toast.makeText(CourseDetailActivity.this, errorMsg, Toast.LENGTH_SHORT).show();
                }

                @Override
                public void onFailure(RetrofitError error) {
                    TrophyDialogUtil.dismissLoading(mLoadingDialog);
                    Toast.makeText(CourseDetailActivity.this, CourseDetailActivity.this.getResources().getString(R.string.v2_network_error_tip), Toast.LENGTH_SHORT).show();
                }
            });
        } else {
            Toast.makeText(this, "无法获取课程关键信息", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 学习课程
     */
    private void loadCourseData() {
        // Unlike getListData, a non-positive courseId does nothing at all: no dialog and no toast.
        if (courseId > 0) {
            TrophyDialogUtil.showLoading(mLoadingDialog);
            ApiClient.taskService.getCourseInfo(courseId, new HttpRequestCallback<CourseInfo>() {
                @Override
                public void onSuccess(CourseInfo info) {
                    if (null == info) {
                        Toast.makeText(CourseDetailActivity.this, "无课程学习内容", Toast.LENGTH_SHORT).show();
                        TrophyDialogUtil.dismissLoading(mLoadingDialog);
                    } else {
                        // Without studyClass there is no course detail; initViews() still runs and
                        // dismisses the loading dialog.
                        if (info.studyClass != null) {
                            processCourseInfo(info);
                        }
                        myHandler.sendEmptyMessage(ARGUMENT_INT_TAG);
                        // The adapter gets the whole CourseInfo as well as the first chapter's
                        // materials; only that first chapter is ever listed.
                        mStudyAdapter = new CourseStudyMaterialAdapter(CourseDetailActivity.this, info);
                        mMaterialList.setAdapter(mStudyAdapter);
                        if (info.chapters.get(0).materials != null && info.chapters.get(0).materials.size() > 0) {
                            mStudyAdapter.setData(info.chapters.get(0).materials);
                        }
                    }
                }

                @Override
                public void onError(int errorCode, String errorMsg) {
                    TrophyDialogUtil.dismissLoading(mLoadingDialog);
                    Toast.makeText(CourseDetailActivity.this, errorMsg, Toast.LENGTH_SHORT).show();
                }


                @Override
                public void onFailure(RetrofitError error) {
                    TrophyDialogUtil.dismissLoading(mLoadingDialog);
                    Toast.makeText(CourseDetailActivity.this, CourseDetailActivity.this.getResources().getString(R.string.v2_network_error_tip), Toast.LENGTH_SHORT).show();
                }
            });
        }
    }

    /**
     * Copies only id, name, description, buyer id, favourite id and image into a new CourseDetail,
     * replacing any earlier mCourseMaterials. The id becomes a string such as "42" for class_id
     * 42, which onCollect and onRecommend parse back to an int. Join count, like percentage and
     * publish time are left unset, and the study branch of initViews does not read them.
     */
    private void processCourseInfo(CourseInfo info) {
        StudyClass sClass = info.studyClass;
        mCourseMaterials = new CourseMaterials();
        CourseDetail courseDetail = new CourseDetail();
        courseDetail.setId("" + sClass.class_id);
        courseDetail.setName(sClass.class_name);
        courseDetail.setDescription(sClass.class_description);
        courseDetail.setBuyer_id(sClass.buyer_id);
        courseDetail.setFavorite_id(sClass.favorite_id);
        courseDetail.setImage2(sClass.class_imageUrl2);
        mCourseMaterials.setCourseDetail(courseDetail);
    }

    /**
     * 初始化界面
     */
    private void initViews() {
        // With no course detail, for instance study info without studyClass, the header is left
        // untouched and only the scroll and dialog steps run.
        if (mCourseMaterials != null && mCourseMaterials.getCourseDetail() != null) {
            CourseDetail course = mCourseMaterials.getCourseDetail();
            if (!TextUtils.isEmpty(course.getName())) {
                // Names of nine or more characters are cut to their first eight plus "...":
                // "Introduction" becomes "Introduc...", while an eight-character name is shown
                // whole.
                if (course.getName().length() >= 9) {
                    setTitle(course.getName().substring(0, 8) + "...");
                } else {
                    setTitle(course.getName());
                }
            } else {
                setTitle("课程明细");
            }
            // Study pages show the header only to buyers, and even then the counters, release time
            // and button row stay hidden.
            if (pageType == TYPE_STUDY) {
                //学习页去掉收藏按钮
                if (null != mCollectItem) {
                    mCollectItem.setVisible(false);
                }
                // A buyer_id of 0 or less counts as not purchased, which hides the image, info
                // block and buttons.
                if (mCourseMaterials.getCourseDetail().getBuyer_id() > 0) {
                    //购买过该课程才能显示这些信息
                    TrophyApplication.getInstance().getImageLoader().displayImage(course.getImage2(), mCourseImage);
                    mInfoLayout.setVisibility(View.VISIBLE);
                    mCourseDescText.setVisibility(View.VISIBLE);
                    mCourseDescText.setText(course.getDescription());
                    mCourseRepliesText.setVisibility(View.GONE);
                    mLikeCountText.setVisibility(View.GONE);
                    mReleaseText.setVisibility(View.GONE);
                    mButtonLayout.setVisibility(View.GONE);
                } else {
                    mCourseImage.setVisibility(View.GONE);
                    mInfoLayout.setVisibility(View.GONE);
                    mButtonLayout.setVisibility(View.GONE);
                }
            } else {
                // Detail and collect pages fill every header field; join_number is shown as a bare
                // number and like_percentage gets a "%" suffix, so 87 shows as "87%".
                TrophyApplication.getInstance().getImageLoader().displayImage(course.getImage2(), mCourseImage);
                mCourseDescText.setText(course.getDescription());
                mCourseRepliesText.setText(course.getJoin_number() + "");
                mLikeCountText.setText(course.getLike_percentage() + "%");
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                // Publish time is read as seconds and multiplied by the long 1000 so the product
                // is computed in long; 1500 s becomes 1,500,000 ms before formatting as
                // year-month-day.
                mReleaseText.setText(getResources().getString(R.string.field_label_publish_time) + sdf.format(new Date(course.getPublish_time() * 1000l)));
                // Only sets the collected state when the server reports a favourite; a false flag
                // leaves isCollected as it is.
                if (course.isHas_favorite()) {
                    collected();
                }
            }
        }
        // Returns the scroll view to the top once new content is in place.
        mScrollView.smoothScrollTo(0, 0);
        try {
            TimeUnit.MILLISECONDS.sleep(500);
        } catch (InterruptedException e) {

        }
        TrophyDialogUtil.dismissLoading(mLoadingDialog);
    }

    @OnClick(R.id.course_collect)
    void onCollect() {
        if (mCourseMaterials != null && mCourseMaterials.getCourseDetail() != null) {
            // The branch follows the local flag rather than asking the server, so it relies on
            // collected() and uncollect() having run after each successful request.
            if (isCollected) {
                //取消收藏

                int bookmark = bookmarkId == 0 ? mCourseMaterials.getCourseDetail().getFavorite_id() : bookmarkId;

                // The bookmark id chosen above comes from this screen's last add when one
                // succeeded, otherwise from the course detail's favorite_id. The local state flips
                // only on success; errors and failures just show a toast.
                ApiClient.taskService.cancelCollect(bookmark, "delete", new HttpRequestCallback<Object>() {
                    @Override
                    public void onSuccess(Object result) {
                        uncollect();
                        Toast.makeText(CourseDetailActivity.this, "取消收藏", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onError(int errorCode, String errorMsg) {
                        Toast.makeText(CourseDetailActivity.this, errorMsg, Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onFailure(RetrofitError error) {
                        Toast.makeText(CourseDetailActivity.this, CourseDetailActivity.this.getResources().getString(R.string.v2_network_error_tip), Toast.LENGTH_SHORT).show();
                    }
                });
            } else {
                //添加课程到收藏
                CollectRequest request = new CollectRequest();
                // Builds a one-course bookmark request named after the course, with the course id
                // parsed from its string form into the id list.
                request.setBookmark_type(0);
                request.setBookmark_name(mCourseMaterials.getCourseDetail().getName());
                List<Integer> ids = new ArrayList<Integer>();
                ids.add(Integer.parseInt(mCourseMaterials.getCourseDetail().getId()));
                request.setList(ids);

                ApiClient.repositoryService.collect(request, new HttpRequestCallback<BookMark>() {
                    @Override
                    public void onSuccess(BookMark bookMark) {
                        // A null body or a negative bookmark_id is treated as failure and leaves
                        // the state unchanged. Otherwise the returned id is kept so a later
                        // removal targets this exact bookmark.
                        if (bookMark != null && bookMark.bookmark_id >= 0) {
                            bookmarkId = bookMark.bookmark_id;
                            collected();
                            Toast.makeText(CourseDetailActivity.this, "收藏成功", Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(CourseDetailActivity.this, "操作失败", Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onError(int errorCode, String errorMsg) {
                        Toast.makeText(CourseDetailActivity.this, errorMsg, Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onFailure(RetrofitError error) {
                        Toast.makeText(CourseDetailActivity.this, CourseDetailActivity.this.getResources().getString(R.string.v2_network_error_tip), Toast.LENGTH_SHORT).show();
                    }
                });
            }
        } else {
            Toast.makeText(CourseDetailActivity.this, "无可收藏内容", Toast.LENGTH_SHORT).show();
        }
    }

    @OnClick(R.id.course_recommend)
    void onRecommend() {
        if (mCourseMaterials != null && mCourseMaterials.getCourseDetail() != null) {
            // Passes the course name and numeric course id to the contact screen; with no course
            // detail loaded, the click does nothing.
            ManageContactActivity.startActivityWithParams(this, 0, mCourseMaterials.getCourseDetail().getName(), Integer.parseInt(mCourseMaterials.getCourseDetail().getId()), 0);
        }
    }

    /**
     * collected() and uncollect() are the only writers of isCollected and swap the yellow and blue
     * icons to match when the menu item is held.
     */
    private void collected() {
        if (mCollectItem != null) {
            mCollectItem.setIcon(getResources().getDrawable(R.mipmap.collect_yellow));
        }
        isCollected = true;
    }

    private void uncollect() {
        if (mCollectItem != null) {
            mCollectItem.setIcon(getResources().getDrawable(R.mipmap.collect_blue));
        }
        isCollected = false;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The home button finishes the screen for every page type and consumes the selection.
        if (id == android.R.id.home) {
            if (pageType == TYPE_COLLECT) {
            } else if (pageType == TYPE_STUDY) {
            }
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back finishes the activity directly and returns true, so the superclass never sees the
        // back key.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (pageType == TYPE_COLLECT) {
            } else if (pageType == TYPE_STUDY) {
            }
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    static class MyHandler extends Handler {
        /**
         * The activity is held weakly so a queued message does not keep a finished activity alive;
         * once it is collected, the message is dropped.
         */
        WeakReference<CourseDetailActivity> mActivity;

        MyHandler(CourseDetailActivity activity) {
            mActivity = new WeakReference<CourseDetailActivity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            // A null result means the activity is already gone, so initViews is skipped and the
            // loading dialog is not touched.
            CourseDetailActivity activity = mActivity.get();
            if (activity != null) {
                activity.initViews();
            }
        }
    }
}
