/*
 * Shows one question material of a course chapter, takes the learner's typed answer and records
 * it, then moves on to the next usable material or to the result screen. The launch extras pick
 * the chapter (positionTag) and the material (index) inside mCourseInfo. initContentQuestion reads
 * them, sets the button text and starts the answer timer. On submit, onNextClick uploads the
 * answer when the device is online, together with any answers cached in the local
 * VideoFinishInfoDao store, and saves it to that store when offline. getNextMaterial advances
 * index as it searches, so index already points past the current material when the success
 * callbacks run.
 */
package com.talmevex.android.trophy.activities;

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

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.talmevex.android.api.ApiClient;
import com.talmevex.android.api.callbacks.HttpRequestCallback;
import com.talmevex.android.api.model.CourseInfo;
import com.talmevex.android.api.model.VideoFinish;
import com.talmevex.android.api.model.base.Material;
import com.talmevex.android.trophy.R;
import com.talmevex.android.trophy.database.bean.VideoFinishInfo;
import com.talmevex.android.trophy.database.dao.VideoFinishInfoDao;
import com.talmevex.android.trophy.utils.NetUtil;

import java.util.ArrayList;
import java.util.List;

import retrofit.RetrofitError;

public class ContentQuestionActivity extends BaseActivity {

    @InjectView(R.id.content_question_text)
    EditText mContentText;
    @InjectView(R.id.content_question_title)
    TextView mContentThemeText;
    @InjectView(R.id.content_question_button)
    Button mSubmitButton;
    @InjectView(R.id.back_to_study)
    Button mBackButton;

    private Material mMaterial;
    /**
     * Position of the shown material inside the chapter's material list; getNextMaterial moves it
     * forward.
     */
    private int index;
    private CourseInfo mCourseInfo;
    /**
     * Chapter index into mCourseInfo.chapters. Only the four-argument starter supplies it, so
     * after the other starter it reads as 0.
     */
    private int positionTag;

    /**
     * In a nonzero type, the last material gets the finish text and no further screen is opened
     * after submitting.
     */
    private int type;
    private boolean isFirst = false;
    /**
     * Timestamps in whole seconds since the epoch that bound the time spent answering.
     */
    private long beginTime;
    private long endTime;
    /**
     * Set when the class has buyer_id 0 and seq_learn 1; it decides whether the back button can be
     * shown.
     */
    private boolean isTrophy = false;
    /**
     * Created lazily by queryCacheRecord or insertVideoInfo.
     */
    private VideoFinishInfoDao videoFinishInfoDao;

    /**
     * This launch variant supplies type and isFirst but no position, so positionTag reads as 0,
     * which is chapter 0.
     */
    public static void startActivityWithParams(
            Context context, int mIndex, CourseInfo course, int type, boolean isFirst) {
        Intent intent = new Intent();
        intent.setClass(context, ContentQuestionActivity.class);
        intent.putExtra("index", mIndex);
        intent.putExtra("type", type);
        intent.putExtra("isFirst", isFirst);
        Bundle mBundle = new Bundle();
        mBundle.putSerializable("course", course);
        intent.putExtras(mBundle);
        context.startActivity(intent);
    }

    /**
     * This launch variant supplies the chapter position; type and isFirst then default to 0 and
     * false.
     */
    public static void startActivityWithParams(int position, Context context, int mIndex, CourseInfo courseInfo) {
        Intent intent = new Intent();
        intent.setClass(context, ContentQuestionActivity.class);
        intent.putExtra("index", mIndex);
        intent.putExtra("position",position);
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
        // Views are bound before loadParams and initContentQuestion, which set their text.
        ButterKnife.inject(this);
        loadParams();
        initContentQuestion();
    }

    private void loadParams() {
        Intent intent = getIntent();
        Bundle mBundle = intent.getExtras();
        if (mBundle != null) {
            // getInt returns 0 for a missing key, so each starter leaves one of type or position
            // at 0.
            index = mBundle.getInt("index");
            type = mBundle.getInt("type", 0);
            isFirst = mBundle.getBoolean("isFirst", false);
            positionTag = mBundle.getInt("position");
        }
        mCourseInfo = (CourseInfo) intent.getSerializableExtra("course");
    }

    private void initContentQuestion() {

        // With index 3 in a chapter of 4 materials and a nonzero type, the button reads as finish
        // and the home-as-up arrow is enabled.
        if (type > 0 && index == (mCourseInfo.chapters.get(positionTag).materials.size()-1)) {
            if (null != getSupportActionBar()) {
                getSupportActionBar().setDisplayHomeAsUpEnabled(true);
                getSupportActionBar().setHomeButtonEnabled(true);
            }
            mSubmitButton.setText(getResources().getString(R.string.btn_text_finish_material));
        } else {
            mSubmitButton.setText(getResources().getString(R.string.btn_text_next_step));
        }

        mMaterial = mCourseInfo.chapters.get(positionTag).materials.get(index);

        if (mCourseInfo.studyClass != null && mCourseInfo.studyClass.buyer_id == 0 &&
                mCourseInfo.studyClass.seq_learn == 1) {
            isTrophy = true;
        }

        if (isTrophy && mMaterial != null && mMaterial.hasBack) {
            mBackButton.setVisibility(View.VISIBLE);
        }

        // The answer timer starts when the question is shown and is kept in seconds, to match
        // endTime taken at submission.
        beginTime = System.currentTimeMillis() / 1000;

        if (mMaterial == null) {
            Toast.makeText(this, "物料信息错误", Toast.LENGTH_SHORT).show();
            finish();
        } else {
            // On the first entry with a nonzero type, the course is rebuilt from this material and
            // the first material of the same chapter is shown instead.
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
        // When offline, the answer goes to the local store instead of the server.
        if(NetUtil.judgeInternet(ContentQuestionActivity.this)){
            // When cached answers exist they are all uploaded together with the text typed now,
            // if any.
            if (queryCacheRecord().size() != 0) {
                final ArrayList<VideoFinish> videoFinishs = new ArrayList<>();
                // isLast uses index before getNextMaterial advances it. In a 5-material chapter,
                // index 4 gives isLast true.
                final boolean isLast = index >= mCourseInfo.chapters.get(positionTag).materials.size()-1;
                // queryCacheRecord is called again for the loop test and for each record, and each
                // call reads the store anew.
                for(int i=0;i<queryCacheRecord().size();i++) {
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
                // An empty box adds nothing, so a tap with cached answers but no text uploads only
                // the cached ones.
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
                // getNextMaterial moves index forward, so the old value is kept to put it back if
                // the upload fails.
                final int oldIndex = index;
                final Material next = getNextMaterial();
                ApiClient.taskService.recordMaterialStudyList(videoFinishs, new HttpRequestCallback<Object>() {
                    @Override
                    public void onSuccess(Object o) {
                        // The uploaded records are stored now, so they are not sent again.
                        videoFinishInfoDao.deleteAllRecord();
                        // With a nonzero type no further screen is started; the activity just
                        // closes.
                        if (type > 0) {
                            if (next != null) {
                            }
                        } else {
                            if (isLast) {
                                // When isLast is set the course result screen opens. Otherwise the
                                // next usable material opens, and it is null when only skipped
                                // materials remain.
                                CourseResultActivity.startActivityWithParams(positionTag, ContentQuestionActivity.this, index, mCourseInfo);
                            } else {
                                StudyCourseActivity.changeMaterial(ContentQuestionActivity.this, next, mCourseInfo, index, positionTag);
                            }
                        }
                        finish();
                    }

                    @Override
                    public void onError(int i, String s) {
                        index = oldIndex;
                        Toast.makeText(ContentQuestionActivity.this, s, Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onFailure(RetrofitError error) {
                        index = oldIndex;
                        Toast.makeText(ContentQuestionActivity.this,
                                getResources().getString(R.string.v2_network_error_tip), Toast.LENGTH_SHORT).show();
                    }
                });
            }else {
                String content = mContentText.getText().toString();
                // Without cached answers, an empty box is refused and nothing is sent.
                if (TextUtils.isEmpty(content)) {
                    Toast.makeText(this, "请填写内容", Toast.LENGTH_SHORT).show();
                } else {
                    int nodeRecId = mMaterial.node_recv_class_link_id;
                    int seq = mMaterial.ongoing_seq;
                    int id = mMaterial.material_id;

                    endTime = System.currentTimeMillis() / 1000;
                    int questionId = mMaterial.question_id;
                    final boolean isLast = index >= mCourseInfo.chapters.get(positionTag).materials.size() - 1;

                    // Computed before the request so the callback can open it; this call also
                    // advances index.
                    final Material next = getNextMaterial();


                    ApiClient.taskService.recordMaterialStudy(nodeRecId, seq, id, beginTime, endTime, isLast,
                            questionId, content, new HttpRequestCallback<Object>() {
                        @Override
                        public void onSuccess(Object o) {
                            if (type > 0) {
                                if (next != null) {
                                }
                            } else {
                                if (isLast) {
                                    CourseResultActivity.startActivityWithParams(positionTag, ContentQuestionActivity.this, index, mCourseInfo);
                                } else {
                                    StudyCourseActivity.changeMaterial(ContentQuestionActivity.this, next, mCourseInfo, index, positionTag);
                                }
                            }
                            finish();
                        }

                        @Override
                        public void onError(int i, String s) {
                            Toast.makeText(ContentQuestionActivity.this, s, Toast.LENGTH_SHORT).show();
                        }

                        @Override
                        public void onFailure(RetrofitError error) {
                            Toast.makeText(ContentQuestionActivity.this,
                                    getResources().getString(R.string.v2_network_error_tip), Toast.LENGTH_SHORT).show();
                        }
                    });
                }
            }
        }else {
            insertVideoInfo();
        }
    }

    /**
     * Returns the cached answers for the current class, creating the DAO on first use.
     */
    private List<VideoFinishInfo> queryCacheRecord() {
        if(videoFinishInfoDao == null) {
            videoFinishInfoDao = new VideoFinishInfoDao(this);
        }
        // Records are looked up by the class id of studyClass; without one there are none.
        if (mCourseInfo.studyClass == null) {
            return new ArrayList<>();
        }
        return videoFinishInfoDao.queryRecordList(mCourseInfo.studyClass.class_id);
    }

    /**
     * Offline path. It saves the answer with its timing and ids as a VideoFinishInfo record, which
     * onNextClick later uploads and deletes on an online submit. Then, for type 0, it opens next
     * through changeMaterial whether or not this was the last material.
     */
    private void insertVideoInfo(){
        String content = mContentText.getText().toString();
        if (TextUtils.isEmpty(content)) {
            Toast.makeText(this, "请填写内容", Toast.LENGTH_SHORT).show();
        } else {
            int nodeRecId = mMaterial.node_recv_class_link_id;
            int seq = mMaterial.ongoing_seq;
            int id = mMaterial.material_id;

            endTime = System.currentTimeMillis() / 1000;
            int questionId = mMaterial.question_id;
            final boolean isLast = index >= (mCourseInfo.chapters.get(positionTag).materials.size()-1);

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
            if(videoFinishInfoDao == null) {
                videoFinishInfoDao = new VideoFinishInfoDao(this);
            }
            videoFinishInfoDao.addVideoRecord(videoFinishInfo);

            if(type > 0){
                if(next != null){
                }
            }else {
                StudyCourseActivity.changeMaterial(this, next, mCourseInfo, index, positionTag);
            }
            finish();
        }
    }



    /**
     * Sends the answer the same way as the online single-answer path. It then reopens the study
     * course screen for the class's link id instead of advancing, and index is not moved.
     */
    @OnClick(R.id.back_to_study)
    void back2StudyCoursePage() {
        String content = mContentText.getText().toString();
        if (TextUtils.isEmpty(content)) {
            Toast.makeText(this, "请填写内容", Toast.LENGTH_SHORT).show();
        } else {
            int nodeRecId = mMaterial.node_recv_class_link_id;
            int seq = mMaterial.ongoing_seq;
            int id = mMaterial.material_id;

            endTime = System.currentTimeMillis() / 1000;
            int questionId = mMaterial.question_id;
            final boolean isLast = index >= mCourseInfo.chapters.get(positionTag).materials.size() - 1;

            ApiClient.taskService.recordMaterialStudy(nodeRecId, seq, id, beginTime, endTime, isLast,
                    questionId, content, new HttpRequestCallback<Object>() {
                @Override
                public void onSuccess(Object o) {
                    StudyCourseActivity.startActivityWithParams(ContentQuestionActivity.this,
                            ContentQuestionActivity.this.mCourseInfo.studyClass.node_recv_class_link_id);
                    finish();
                }

                @Override
                public void onError(int i, String s) {
                    Toast.makeText(ContentQuestionActivity.this, s, Toast.LENGTH_SHORT).show();
                }

                @Override
                public void onFailure(RetrofitError error) {
                    Toast.makeText(ContentQuestionActivity.this,
                            getResources().getString(R.string.v2_network_error_tip), Toast.LENGTH_SHORT).show();
                }
            });
        }
    }

    /**
     * Moves index forward by one, recursing past materials that have no material_type or are type
     * 2 without a qa_type. For example, from index 0 with material 1 skipped and material 2
     * usable, it returns material 2 and leaves index at 2. Past the end it returns null, with
     * index equal to the list size.
     */
    private Material getNextMaterial() {
        index = index + 1;
        Material next;
        if (mCourseInfo.chapters.get(positionTag).materials.size() - 1 < index) {
            next = null;
        } else {
            next = mCourseInfo.chapters.get(positionTag).materials.get(index);
            if (next.material_type == null || (
                    next.material_type == 2 && next.qa_type == null)) {
                next = getNextMaterial();
            }
        }
        return next;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int itemId = item.getItemId();
        switch (itemId) {
            case android.R.id.home:
                finish();
                return true;

            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is consumed, so the screen can be left only through the submit or back
        // buttons or the action bar home item.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the bound view fields through the generated injector's reset.
        ButterKnife.reset(this);
    }
}
