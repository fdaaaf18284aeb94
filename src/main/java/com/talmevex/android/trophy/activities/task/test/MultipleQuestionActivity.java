/*
 * Shows one multiple-choice question from a course's materials, collects the chosen answer ids,
 * and on submit records the attempt and moves on to the next material or a result screen. Launch
 * extras pick one of two modes. When type is above zero, the question comes from chapter 0's
 * question materials whose id equals material_tag; otherwise it is entry index of chapter
 * position. `onCheckAnswers` fills `selectedAnswers`, and `onNextClick` builds a request map,
 * stores its JSON in a local table, then either posts it and navigates or, when offline, navigates
 * at once. `getNextMaterial` moves the shared index forward, so every navigation call made after
 * it receives the advanced index.
 */
package com.talmevex.android.trophy.activities.task.test;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.widget.Button;
import android.widget.GridView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.talmevex.android.trophy.R;
import com.talmevex.android.trophy.activities.BaseActivity;
import com.talmevex.android.trophy.activities.course.CourseDetailActivity;
import com.talmevex.android.trophy.activities.course.CourseResultActivity;
import com.talmevex.android.trophy.activities.course.StudyCourseActivity;
import com.talmevex.android.trophy.adapter.task.MultipleQuestionAdapter;
import com.talmevex.android.trophy.database.bean.MuLtipleQueFinishInfo;
import com.talmevex.android.trophy.database.dao.MuLtipleQueFinishInfoDao;
import com.talmevex.android.trophy.model.base.Material;
import com.talmevex.android.trophy.model.course.CourseInfo;
import com.talmevex.android.trophy.model.task.test.Answer;
import com.talmevex.android.trophy.request.ApiClient;
import com.talmevex.android.trophy.request.callbacks.HttpRequestCallback;
import com.talmevex.android.trophy.request.utils.FastJsonConverter;
import com.talmevex.android.trophy.utils.NetUtil;
import com.talmevex.android.trophy.utils.TrophyUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import retrofit.RetrofitError;

public class MultipleQuestionActivity extends BaseActivity{

    private static final String ARG_PARAM1 = "index";
    private static final String ARG_PARAM2 = "material_tag";
    private static final String ARG_PARAM3 = "course";
    private static final String ARG_PARAM4 = "type";
    private static final String ARG_PARAM5 = "isFirst";
    private static final String ARG_PARAM6 = "position";
    /**
     * Position of the current material in the active list (the filtered list or the chapter's
     * materials); `getNextMaterial` increments it.
     */
    private int index;
    /**
     * Material id used to filter chapter 0 in typed mode; it stays 0 when the launcher did not put
     * material_tag.
     */
    private int materialTag;
    /**
     * Epoch seconds: begin is set when the question is shown, end when an answer is submitted.
     */
    private long beginTime, endTime;
    private Material mMaterial;
    private CourseInfo mCourseInfo;
    private MultipleQuestionAdapter mAdapter;
    /**
     * Mode switch: any value above 0 selects the filtered-list path throughout, and 0 (the
     * default) selects the chapter path.
     */
    private int type;
    private boolean isFirst = false;
    boolean isLast;
    private boolean isTrophy = false;
    /**
     * Filled only when type > 0, with type-2 materials of chapter 0 whose id equals materialTag.
     */
    private List<Material> materials_new;
    /**
     * JSON of the last submitted request map, written before `insertCacheData` stores it.
     */
    private String json;
    private MuLtipleQueFinishInfoDao muLtipleQueDao;
    /**
     * Chapter index into `mCourseInfo.chapters` for the untyped path.
     */
    private int positionTag;


    @Bind(R.id.next_step)
    Button mSubmitButton;
    @Bind(R.id.course_multiple_question)
    GridView mQuestionView;

    @Bind(R.id.question_theme)
    TextView mQuestionThemeText;
    @Bind(R.id.back_to_study)
    Button mBackButton;

    /**
     * Ids of the currently checked answers; a set, so checking the same answer twice keeps one
     * entry.
     */
    private Set<Integer> selectedAnswers = new HashSet<>();
    public MultipleQuestionActivity() {

    }

    /**
     * Untyped launch: with no type extra, `loadParams` leaves type at 0, so the material is entry
     * index of chapter position.
     */
    public static void startActivityWithParams(int position, Context packageContext,int index, CourseInfo course) {
        Intent intent = new Intent();
        intent.setClass(packageContext, MultipleQuestionActivity.class);
        intent.putExtra(ARG_PARAM1, index);
        intent.putExtra(ARG_PARAM6, position);
        Bundle mBundle = new Bundle();
        mBundle.putSerializable(ARG_PARAM3, course);
        intent.putExtras(mBundle);
        packageContext.startActivity(intent);


    }

    /**
     * Typed launch without material_tag, so `materialTag` reads as 0. `FLAG_ACTIVITY_NEW_TASK`
     * lets Android accept the start from a context that is not an Activity.
     */
    public static void startActivityWithParams(Context packageContext,int index, CourseInfo course,int typetag,boolean FIRST) {
        Intent intent = new Intent();
        intent.setClass(packageContext, MultipleQuestionActivity.class);
        intent.putExtra(ARG_PARAM1, index);
        intent.putExtra(ARG_PARAM4, typetag);
        intent.putExtra(ARG_PARAM5, FIRST);
        Bundle mBundle = new Bundle();
        mBundle.putSerializable(ARG_PARAM3, course);
        intent.putExtras(mBundle);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        packageContext.startActivity(intent);
    }

    /**
     * Typed launch that also passes refresh_tag as material_tag, which decides which materials
     * `initMultipleQuestion` keeps.
     */
    public static void startActivityWithParams(Context packageContext,int index, CourseInfo course,int refresh_tag, int typetag,boolean FIRST) {
        Intent intent = new Intent();
        intent.setClass(packageContext, MultipleQuestionActivity.class);
        intent.putExtra(ARG_PARAM1, index);
        intent.putExtra(ARG_PARAM4, typetag);
        intent.putExtra(ARG_PARAM5, FIRST);
        intent.putExtra(ARG_PARAM2, refresh_tag);
        Bundle mBundle = new Bundle();
        mBundle.putSerializable(ARG_PARAM3, course);
        intent.putExtras(mBundle);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        packageContext.startActivity(intent);
    }

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The content view must be set before `ButterKnife.bind`, since binding looks the views up
        // in it. `loadParams` must run before `initMultipleQuestion`, which reads the extras it
        // stores.
        setContentView(R.layout.activity_question_multiple);
        setTitle(R.string.title_question);
        ButterKnife.bind(this);
        loadParams();
        initMultipleQuestion();
    }

    private void loadParams() {

        Intent intent = getIntent();
        Bundle mBundle = intent.getExtras();
        // If the intent has no extras, every field keeps its default (0 or false), which selects
        // the chapter path at chapter 0, index 0.
        if (mBundle != null) {
            index = mBundle.getInt(ARG_PARAM1);
            type = mBundle.getInt(ARG_PARAM4,0);
            isFirst = mBundle.getBoolean(ARG_PARAM5,false);
            positionTag = mBundle.getInt(ARG_PARAM6);
            materialTag = mBundle.getInt(ARG_PARAM2);

        }
        // The course is read directly from the intent because `putExtras` merged the serialized
        // bundle into the intent's extras.
        mCourseInfo = (CourseInfo) intent.getSerializableExtra(ARG_PARAM3);
    }

    private void initMultipleQuestion() {

        // In typed mode, `mMaterial` ends as the last match; it stays null when nothing matches,
        // and the later null check then finishes the activity.
        if (type > 0 ) {
            if (null != getSupportActionBar()) {
                getSupportActionBar().setDisplayHomeAsUpEnabled(true);
                getSupportActionBar().setHomeButtonEnabled(true);
            }

            mSubmitButton.setText(getResources().getString(R.string.btn_text_next_step));
            // Only chapter 0 is searched in typed mode, whatever `positionTag` holds.
            List<Material> materials_no_seq = mCourseInfo.chapters.get(0).materials;
            materials_new = new ArrayList<>();
            for (int i = 0; i < materials_no_seq.size(); i++) {
                Material material = materials_no_seq.get(i);
                if (material.material_type != null && material.material_type == 2 && material.material_id.equals(materialTag)) {
                    mMaterial = material;
                    materials_new.add(mMaterial);
                }
            }
        } else {
            mSubmitButton.setText(getResources().getString(R.string.btn_text_next_step));
            mMaterial = mCourseInfo.chapters.get(positionTag).materials.get(index);
        }


        // Set only when a study class exists with `buyer_id` 0 and `seq_learn` 1.
        if (mCourseInfo.studyClass != null && mCourseInfo.studyClass.buyer_id == 0 && mCourseInfo.studyClass.seq_learn == 1) {
            isTrophy = true;
        }
        beginTime = System.currentTimeMillis() / 1000L;
        // `finish` only schedules the close, so the else branch is what keeps a null material away
        // from the adapter setup.
        if (mMaterial == null) {
            Toast.makeText(this, getResources().getString(R.string.material_error), Toast.LENGTH_SHORT).show();
            finish();
        }else {
            // The first typed launch resets index to 0. Later typed launches trust the passed
            // index, which must be below the size of `materials_new`.
            if(type > 0 && isFirst){
                index = 0;
                mMaterial = materials_new.get(index);
            }else if (type > 0) {
                mMaterial = materials_new.get(index);
            }
            mQuestionThemeText.setText(mMaterial.question + "(多选)");
            List<Answer> answers = mMaterial.answers;
            mAdapter = new MultipleQuestionAdapter(this, answers);
            mQuestionView.setAdapter(mAdapter);
        }
    }

    /**
     * Maps an adapter position to its answer id and adds or removes it. Unchecking an id that was
     * never added leaves the set unchanged.
     */
    public void onCheckAnswers(int position, boolean isCheck) {
        Answer answer = mAdapter.getItem(position);
        if (isCheck) {
            selectedAnswers.add(answer.answer_id);
        } else {
            selectedAnswers.remove(answer.answer_id);
        }
    }

    @OnClick(R.id.next_step)
    void onNextClick() {
        // An empty selection only shows a toast; nothing is sent or cached.
        boolean isSelected = selectedAnswers.size() > 0 ? true : false;
        if (!isSelected) {
            Toast.makeText(this, "你还没有选择答案", Toast.LENGTH_SHORT).show();
        } else {
            int nodeRecId = mMaterial.node_recv_class_link_id;
            int seq = mMaterial.ongoing_seq;
            int id = mMaterial.material_id;
            endTime = System.currentTimeMillis()/1000L;
            int questionId = mMaterial.question_id;
            // Last means index is at or past the final slot. Example: 5 materials and index 4
            // gives 4 >= 4, so last; index 3 is not.
            if (type > 0) {
                isLast = (index >= materials_new.size() - 1);
            } else {
                isLast = (index < mCourseInfo.chapters.get(positionTag).materials.size() - 1) ? false : true;
            }
            // Both submit paths send the same keys; qa_answer holds the selected ids converted to
            // an int array.
            final Map map = new HashMap();
            map.put("node_recv_class_link_id",nodeRecId);
            map.put("seq",seq);
            map.put("material_id",id);
            map.put("begin_time",beginTime);
            map.put("end_time",endTime);
            map.put("is_lastMaterialBoolean",isLast);
            map.put("qa_id",questionId);
            map.put("qa_answer", TrophyUtil.toIntArray(selectedAnswers));
            // The JSON must be built before `insertCacheData`, which saves this string as the
            // record's question data.
            json = FastJsonConverter.getMapToJson(map);
            insertCacheData();
            // Offline, nothing is posted here; the record saved just above stays in the local
            // table and `insertMultipleQueInfo` navigates.
            if(NetUtil.judgeInternet(this)){
                // This call advances index, so every navigation below receives the next position,
                // while isLast still reflects the answered question.
                final Material next = getNextMaterial();
                // With cached records present, the request is fired without waiting: navigation
                // and `finish` happen at once, and callbacks only show error toasts.
                if (queryCacheRecord().size() != 0) {
                    ApiClient.taskService.recordMaterialStudy(map, new HttpRequestCallback<Object>() {
                        @Override public void onSuccess(Object result) {
                        }

                        @Override public void onError(int errorCode, String errorMsg) {
                            Toast.makeText(MultipleQuestionActivity.this, errorMsg, Toast.LENGTH_SHORT).show();
                        }

                        @Override public void onFailure(RetrofitError error) {
                            Toast.makeText(MultipleQuestionActivity.this, getResources().getString(R.string.v2_network_error_tip), Toast.LENGTH_SHORT).show();
                        }
                    });
                    // In typed mode, a non-last question with no usable next material starts
                    // nothing and only finishes.
                    if (type > 0 && !isLast) {
                        if (next != null) {
                            CourseDetailActivity.nextStudyMaterial(this, next, mCourseInfo, materialTag, index);
                        }
                    } else if (isLast) {
                        if (type > 0) {
                            // The typed result launch passes `materialTag` and type; the chapter
                            // result launch passes `positionTag` first.
                            CourseResultActivity.startActivityWithParams(this, index, mCourseInfo, materialTag, type);
                        } else {
                            CourseResultActivity.startActivityWithParams(positionTag, this, index, mCourseInfo);
                        }
                    } else {

                        // Uses mMaterial, the question just answered; index now points at next.
                        // Since index moved forward, the list is only read while a next material exists.
                        if (next == null) {
                            CourseResultActivity.startActivityWithParams(positionTag, this, index, mCourseInfo);
                        } else if (mMaterial.material_type == 2) {
                            if (mCourseInfo.chapters.get(positionTag).materials.get(index).material_type != 2) {
                                CourseResultActivity.startActivityWithParams(positionTag, this, index, mCourseInfo);
                            } else {
                                StudyCourseActivity.changeMaterial(this, next, mCourseInfo, index, positionTag);
                            }
                        } else {
                            StudyCourseActivity.changeMaterial(this, next, mCourseInfo, index, positionTag);
                        }
                    }
                    finish();
                }else {
                    // With no cached records, navigation waits for `onSuccess`; on error or
                    // failure the activity stays open with a toast, so the user can submit again.
                    ApiClient.taskService.recordMaterialStudy(map, new HttpRequestCallback<Object>() {
                        @Override
                        public void onSuccess(Object result) {
                            // In this callback, typed mode checks only next, not isLast, so a
                            // typed last question just finishes.
                            if (type > 0) {
                                if (next != null) {
                                    CourseDetailActivity.nextStudyMaterial(MultipleQuestionActivity.this, next, mCourseInfo, materialTag, index);
                                }
                            } else if (isLast) {
                                CourseResultActivity.startActivityWithParams(positionTag, MultipleQuestionActivity.this, index, mCourseInfo);
                            } else {
                                StudyCourseActivity.changeMaterial(MultipleQuestionActivity.this, next, mCourseInfo, index,positionTag);
                            }
                            finish();
                        }

                        @Override
                        public void onError(int errorCode, String errorMsg) {
                            Toast.makeText(MultipleQuestionActivity.this, errorMsg, Toast.LENGTH_SHORT).show();
                        }

                        @Override
                        public void onFailure(RetrofitError error) {
                            Toast.makeText(MultipleQuestionActivity.this, getResources().getString(R.string.v2_network_error_tip), Toast.LENGTH_SHORT).show();
                        }
                    });
                }
            }else {
                insertMultipleQueInfo();
            }

        }

    }

    /**
     * Sets the class id only when studyClass is present.
     */
    private void insertCacheData() {
        // Class id is left unset when the course has no study class; the question data is always
        // the current JSON.
        MuLtipleQueFinishInfo muLtipleQueFinishInfo;
        muLtipleQueFinishInfo = new MuLtipleQueFinishInfo();
        if (mCourseInfo.studyClass != null) {
            muLtipleQueFinishInfo.setClassId(mCourseInfo.studyClass.class_id);
        }
        muLtipleQueFinishInfo.setQuestionData(json);
        // The DAO is created lazily by both cache methods, so either may run first.
        if(muLtipleQueDao == null){
            muLtipleQueDao = new MuLtipleQueFinishInfoDao(this);
        }
        muLtipleQueDao.addRecord(muLtipleQueFinishInfo);
    }

    private List<MuLtipleQueFinishInfo> queryCacheRecord() {
        if(muLtipleQueDao == null){
            muLtipleQueDao = new MuLtipleQueFinishInfoDao(this);
        }
        return muLtipleQueDao.queryAllRecord();
    }

    /**
     * Offline navigation: isLast is recomputed from the unadvanced index, then `getNextMaterial`
     * advances it before any screen is started.
     */
    private void insertMultipleQueInfo() {
        if (type > 0) {
            isLast = (index >= materials_new.size() - 1);
        } else {
            isLast = (index < mCourseInfo.chapters.get(positionTag).materials.size() - 1) ? false : true;
        }
        Material next = getNextMaterial();
        if (type > 0 && !isLast) {
            if (next != null) {
                CourseDetailActivity.nextStudyMaterial(this, next, mCourseInfo, materialTag, index);
            }
        } else if (isLast) {
            if (type > 0) {
                CourseResultActivity.startActivityWithParams(this, index, mCourseInfo, materialTag, type);
            } else {
                CourseResultActivity.startActivityWithParams(positionTag, this, index, mCourseInfo);
            }
        } else {
            // In the chapter path when not last, next may still be null if every remaining
            // material is skipped; it is passed on as is.
            StudyCourseActivity.changeMaterial(this, next, mCourseInfo, index, positionTag);
        }
        finish();
    }

    @OnClick(R.id.back_to_study)
    void back2StudyCoursePage() {
        boolean isSelected = selectedAnswers.size() > 0 ? true : false;
        if (!isSelected) {
            Toast.makeText(this, "你还没有选择答案", Toast.LENGTH_SHORT).show();
        } else {
            int nodeRecId = mMaterial.node_recv_class_link_id;
            int seq = mMaterial.ongoing_seq;
            int id = mMaterial.material_id;
            endTime = System.currentTimeMillis()/1000L;
            int questionId = mMaterial.question_id;
            // Same last-material rule as `onNextClick`, computed in one expression; index is not
            // advanced here.
            boolean isLastMaterial = type > 0 ? (index >= materials_new.size() - 1) : ((index < mCourseInfo.chapters.get(positionTag).materials.size() - 1)?false : true);

            Map map = new HashMap();
            map.put("node_recv_class_link_id",nodeRecId);
            map.put("seq",seq);
            map.put("material_id",id);
            map.put("begin_time",beginTime);
            map.put("end_time",endTime);
            map.put("is_lastMaterialBoolean",isLastMaterial);
            map.put("qa_id",questionId);
            map.put("qa_answer",TrophyUtil.toIntArray(selectedAnswers));
            ApiClient.taskService.recordMaterialStudy(map, new HttpRequestCallback<Object>() {
                @Override public void onSuccess(Object result) {
                    // On success it returns to the study course by the class's link id, or, with
                    // no study class, only finishes.
                    if (mCourseInfo.studyClass != null) {
                        StudyCourseActivity.startActivityWithParams(MultipleQuestionActivity.this, mCourseInfo.studyClass.node_recv_class_link_id);
                    }
                    finish();
                }

                @Override public void onError(int errorCode, String errorMsg) {
                    Toast.makeText(MultipleQuestionActivity.this, errorMsg, Toast.LENGTH_SHORT).show();
                }

                @Override public void onFailure(RetrofitError error) {
                    Toast.makeText(MultipleQuestionActivity.this, getResources().getString(R.string.v2_network_error_tip), Toast.LENGTH_SHORT).show();
                }
            });
        }
    }
    /**
     * Advances index and returns the material there, skipping those with a null type or with type
     * 2 and a null `qa_type`. Example: index 1, entries 2 and 3 typed [null, 2 with `qa_type`]
     * gives index 3 and entry 3. If every later entry is skipped or the list ends, it returns null
     * with index equal to the list size.
     */
    private Material getNextMaterial() {
        Material nextMaterial = null;
        index ++;
        if(type > 0?(materials_new.size() - 1 >= index):(mCourseInfo.chapters.get(positionTag).materials.size() - 1 >= index)){
            if (type > 0) {
                nextMaterial = materials_new.get(index);
            }else {
                nextMaterial = mCourseInfo.chapters.get(positionTag).materials.get(index);
            }
            // Each recursive call increments index again, so skipped materials are passed over;
            // recursion depth grows with the number of consecutive skips.
            if(nextMaterial.material_type == null||(nextMaterial.material_type == 2&&nextMaterial.qa_type == null)){
                nextMaterial = getNextMaterial();
            }

        }
        return nextMaterial;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        switch (id) {
            // The action bar home button is the only way out here, because `onKeyDown` swallows
            // Back.
            case android.R.id.home: {
                this.finish();
                return true;
            }
            default:
                return super.onOptionsItemSelected(item);
        }
    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true consumes the Back key, so the system never finishes the activity from it.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override protected void onDestroy() {
        super.onDestroy();
        // Clears the bound view fields through the generated binder after the activity is
        // destroyed.
        ButterKnife.unbind(this);
    }
}
