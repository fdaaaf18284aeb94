/*
 * Shows one multiple-choice question taken from a course's materials and gathers the checked
 * answer ids. On submit it records the attempt and moves to the next material or to a result
 * screen. The launch extras choose the mode: a positive type reads the type-2 materials of the
 * first chapter that match material_tag, while otherwise the material at index in chapter position
 * is used. Each submission is turned into JSON and cached through the DAO before any network step,
 * and offline the screen only navigates onward. getNextMaterial advances index in place, so every
 * isLast check runs before it.
 */
package com.talmevex.android.trophy.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.widget.Button;
import android.widget.GridView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.talmevex.android.api.ApiClient;
import com.talmevex.android.api.callbacks.HttpRequestCallback;
import com.talmevex.android.api.model.CourseInfo;
import com.talmevex.android.api.model.base.Answer;
import com.talmevex.android.api.model.base.Material;
import com.talmevex.android.api.utils.FastJsonConverter;
import com.talmevex.android.trophy.R;
import com.talmevex.android.trophy.adapters.task.MultipleQuestionAdapter;
import com.talmevex.android.trophy.database.bean.MuLtipleQueFinishInfo;
import com.talmevex.android.trophy.database.dao.MuLtipleQueFinishInfoDao;
import com.talmevex.android.trophy.utils.NetUtil;
import com.talmevex.android.trophy.utils.TrophyUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import retrofit.RetrofitError;

public class MultipleQuestionActivity extends BaseActivity {

    @InjectView(R.id.course_multiple_question)
    GridView mQuestionView;
    @InjectView(R.id.question_theme)
    TextView mQuestionThemeText;
    @InjectView(R.id.next_step)
    Button mSubmitButton;
    @InjectView(R.id.back_to_study)
    Button mBackButton;

    /**
     * Holds the filtered question materials in type mode and stays null in chapter mode, so it is
     * only read behind type > 0 checks.
     */
    private List<Material> materials_new;
    private boolean isFirst = false;
    private boolean isTrophy = false;
    /**
     * Position of the current material, in materials_new for type mode or in the chapter's list
     * otherwise. getNextMaterial increments it.
     */
    private int index;
    private int type;
    private int positionTag;
    private int materialTag;
    /**
     * Start and end of the attempt in whole seconds, since milliseconds are divided by 1000 (5,999
     * ms becomes 5). They are sent as begin_time and end_time.
     */
    private long beginTime;
    private long endTime;

    private CourseInfo mCourseInfo;
    private MultipleQuestionAdapter mAdapter;
    private Material mMaterial;
    boolean isLast = false;
    /**
     * Holds the answer ids that are currently checked. Because it is a set, checking the same id
     * twice keeps one entry.
     */
    private Set<Integer> selectedAnswers = new HashSet<Integer>();
    private MuLtipleQueFinishInfoDao muLtipleQueDao;
    /**
     * JSON of the latest record, set by onNextClick just before insertCacheData stores it.
     */
    private String json;

    /**
     * Opens the activity in chapter mode. No type extra is put, so loadParams reads type as 0 and
     * treats position as the chapter index.
     */
    public static void startActivityWithParams(int position, Context context, int index, CourseInfo courseInfo) {
        Intent intent = new Intent();
        intent.setClass(context, MultipleQuestionActivity.class);
        intent.putExtra("index", index);
        intent.putExtra("position", position);

        Bundle mBundle = new Bundle();
        mBundle.putSerializable("course", courseInfo);
        intent.putExtras(mBundle);

        context.startActivity(intent);
    }


    /**
     * Passes type and isFirst but no material_tag, so materialTag reads as 0. The new-task flag
     * lets a context that is not an activity start it.
     */
    public static void startActivityWithParams(Context context, int index, CourseInfo courseInfo, int type, boolean isFirst) {
        Intent intent = new Intent();
        intent.setClass(context, MultipleQuestionActivity.class);
        intent.putExtra("index", index);
        intent.putExtra("type", type);
        intent.putExtra("isFirst", isFirst);

        Bundle mBundle = new Bundle();
        mBundle.putSerializable("course", courseInfo);
        intent.putExtras(mBundle);

        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * Same as the launcher above, plus material_tag, the material id that the type-mode filter
     * matches.
     */
    public static void startActivityWithParams(Context context, int index, CourseInfo courseInfo, int tag, int type, boolean isFirst) {
        Intent intent = new Intent();
        intent.setClass(context, MultipleQuestionActivity.class);
        intent.putExtra("index", index);
        intent.putExtra("type", type);
        intent.putExtra("isFirst", isFirst);
        intent.putExtra("material_tag", tag);

        Bundle mBundle = new Bundle();
        mBundle.putSerializable("course", courseInfo);
        intent.putExtras(mBundle);

        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Injection must come before loadParams and initMultipleQuestion, because they write to
        // the bound views.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_question_multiple);
        setTitle(R.string.title_question);
        ButterKnife.inject(this);
        loadParams();
        initMultipleQuestion();
    }

    /**
     * Int extras that are missing read as 0, so index and positionTag default to the first entry
     * and type defaults to chapter mode.
     */
    private void loadParams() {
        Intent intent = getIntent();
        Bundle mBundle = intent.getExtras();
        if (mBundle != null) {
            index = mBundle.getInt("index");
            type = mBundle.getInt("type", 0);
            isFirst = mBundle.getBoolean("isFirst", false);
            positionTag = mBundle.getInt("position");
            materialTag = mBundle.getInt("material_tag");
        }
        mCourseInfo = (CourseInfo) intent.getSerializableExtra("course");
    }

    private void initMultipleQuestion() {
        if (type > 0) {
            if (getSupportActionBar() != null) {
                getSupportActionBar().setDisplayHomeAsUpEnabled(true);
                getSupportActionBar().setHomeButtonEnabled(true);
            }
            mSubmitButton.setText(getResources().getString(R.string.btn_text_next_step));
            // Keeps the type-2 materials of the first chapter whose id equals materialTag.
            // mMaterial ends as the last match, or stays null when nothing matches, which the
            // check below turns into an error toast and finish.
            List<Material> materials_no_seq = mCourseInfo.chapters.get(0).materials;
            materials_new = new ArrayList<>();
            for (int i = 0; i < materials_no_seq.size(); i++) {
                Material material = materials_no_seq.get(i);
                if (material.material_type != null && material.material_type == 2 && material.material_id.equals(materialTag)) {
                    mMaterial = material;
                    materials_new.add(material);
                }
            }
        } else {
            mSubmitButton.setText(getResources().getString(R.string.btn_text_next_step));
            // Chapter mode indexes directly, so positionTag and index must be in range of the
            // chapters and that chapter's materials.
            mMaterial = mCourseInfo.chapters.get(positionTag).materials.get(index);
        }

        if (mCourseInfo.studyClass != null && mCourseInfo.studyClass.buyer_id == 0 && mCourseInfo.studyClass.seq_learn == 1) {
            isTrophy = true;
        }
        beginTime = System.currentTimeMillis() / 1000l;
        if (mMaterial == null) {
            Toast.makeText(MultipleQuestionActivity.this, getResources().getString(R.string.material_error), Toast.LENGTH_SHORT).show();
            finish();
        } else {

            // In type mode, index picks from the filtered list. isFirst resets it to 0; otherwise
            // the passed index must be below the number of matches, so one match allows only index
            // 0.
            if (type > 0 && isFirst) {
                index = 0;
                mMaterial = materials_new.get(index);
            } else if (type > 0) {
                mMaterial = materials_new.get(index);
            }
            // The heading is the question text followed by a fixed suffix.
            mQuestionThemeText.setText(mMaterial.question + "(多选)");
            List<Answer> answers = mMaterial.answers;
            mAdapter = new MultipleQuestionAdapter(this, answers);
            mQuestionView.setAdapter(mAdapter);
        }
    }


    /**
     * Keeps selectedAnswers in step with a checkbox at a grid position, looking up the answer id
     * through the adapter. Removing an id that was never added changes nothing.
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
        boolean isSelected = selectedAnswers.size() > 0;
        if (!isSelected) {
            Toast.makeText(MultipleQuestionActivity.this, "你还没有选择答案", Toast.LENGTH_SHORT).show();
        } else {
            int nodeRecId = mMaterial.node_recv_class_link_id;
            int seq = mMaterial.ongoing_seq;
            int id = mMaterial.material_id;
            endTime = System.currentTimeMillis() / 1000l;
            int questionId = mMaterial.question_id;

            if (type > 0) {
                // The material is last when index is at the final slot: with 3 materials, index 2
                // gives 2 >= 2, which is true. This must run before getNextMaterial, which
                // increments index.
                isLast = index >= materials_new.size() - 1;
            } else {
                isLast = (index >= mCourseInfo.chapters.get(positionTag).materials.size() - 1);
            }
            Map map = new HashMap();
            map.put("node_recv_class_link_id", nodeRecId);
            map.put("seq", seq);
            map.put("material_id", id);
            map.put("begin_time", beginTime);
            map.put("end_time", endTime);
            map.put("is_lastMaterialBoolean", isLast);
            map.put("qa_id", questionId);
            // The chosen ids are sent as an int array built from the set, so their order follows
            // the set's iteration.
            map.put("qa_answer", TrophyUtil.toIntArray(selectedAnswers));
            json = FastJsonConverter.getMapToJson(map);
            // Caching happens before the connectivity check, so the record is stored on the
            // offline path too.
            insertCacheData();
            if (NetUtil.judgeInternet(this)) {
                // The next material is taken before the request, so by the time either callback
                // runs, index already points past the current material.
                final Material next = getNextMaterial();
                if (queryCacheRecord().size() == 0) {
                    // With an empty cache, navigation waits for the server. Only onSuccess moves
                    // on and finishes; errors and failures show a toast and leave the screen open.
                    ApiClient.taskService.recordMaterialStudy(map, new HttpRequestCallback<Object>() {
                        @Override
                        public void onSuccess(Object result) {
                            // In type mode this branch opens the next material only when one
                            // exists, and then finishes either way.
                            if (type > 0) {
                                if (next != null) {
                                    CourseDetailActivity.nextStudyMaterial(MultipleQuestionActivity.this, next, mCourseInfo, materialTag, index);
                                }
                            } else {
                                if (isLast) {
                                    CourseResultActivity.startActivityWithParams(positionTag, MultipleQuestionActivity.this, index, mCourseInfo);
                                } else {
                                    StudyCourseActivity.changeMaterial(MultipleQuestionActivity.this, next, mCourseInfo, index, positionTag);
                                }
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

                } else {
                    // Cached records exist: submit without waiting for the result and move on right away
                    ApiClient.taskService.recordMaterialStudy(map, new HttpRequestCallback<Object>() {
                        @Override
                        public void onSuccess(Object result) {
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

                    // Routes the same way as insertMultipleQueInfo, using the isLast computed
                    // above.
                    if (type > 0) {
                        if (!isLast) {
                            if (next != null) {
                                CourseDetailActivity.nextStudyMaterial(MultipleQuestionActivity.this, next, mCourseInfo, materialTag, index);
                            }
                        } else {
                            CourseResultActivity.startActivityWithParams(MultipleQuestionActivity.this, index, mCourseInfo, materialTag, type);
                        }
                    } else {
                        if (isLast) {
                            CourseResultActivity.startActivityWithParams(positionTag, MultipleQuestionActivity.this, index, mCourseInfo);
                        } else {
                            StudyCourseActivity.changeMaterial(MultipleQuestionActivity.this, next, mCourseInfo, index, positionTag);
                        }
                    }
                    finish();
                }

            } else {
                // Offline, the record is already cached, so only navigation is left.
                insertMultipleQueInfo();
            }

        }
    }

    /**
     * Sets the class id only when studyClass is present, since line 158 allows studyClass to be
     * null.
     */
    private void insertCacheData() {
        // Stores the json built by onNextClick, so json must be set first. The DAO is created
        // lazily and shared with queryCacheRecord.
        MuLtipleQueFinishInfo muLtipleQueFinishInfo = new MuLtipleQueFinishInfo();
        if (mCourseInfo.studyClass != null) {
            muLtipleQueFinishInfo.setClassId(mCourseInfo.studyClass.class_id);
        }
        muLtipleQueFinishInfo.setQuestionData(json);

        if (muLtipleQueDao == null) {
            muLtipleQueDao = new MuLtipleQueFinishInfoDao(this);
        }
        muLtipleQueDao.addRecord(muLtipleQueFinishInfo);
    }

    private List<MuLtipleQueFinishInfo> queryCacheRecord() {
        // Creates the DAO on first use, then returns every cached record.
        if (muLtipleQueDao == null) {
            muLtipleQueDao = new MuLtipleQueFinishInfoDao(this);
        }
        return muLtipleQueDao.queryAllRecord();
    }

    private void insertMultipleQueInfo() {
        // Recomputes isLast from the current index and takes the next material. In type mode it
        // opens that material, or the type-mode result screen at the end. In chapter mode it opens
        // the result screen at the end or switches material. It finishes in every case and writes
        // nothing itself.
        if (type > 0) {
            isLast = index >= materials_new.size() - 1;
        } else {
            isLast = (index >= mCourseInfo.chapters.get(positionTag).materials.size() - 1);
        }
        final Material next = getNextMaterial();
        if (type > 0) {
            if (!isLast) {
                if (next != null) {
                    CourseDetailActivity.nextStudyMaterial(MultipleQuestionActivity.this, next, mCourseInfo, materialTag, index);
                }
            } else {
                CourseResultActivity.startActivityWithParams(MultipleQuestionActivity.this, index, mCourseInfo, materialTag, type);
            }
        } else {
            if (isLast) {
                CourseResultActivity.startActivityWithParams(positionTag, MultipleQuestionActivity.this, index, mCourseInfo);
            } else {
                StudyCourseActivity.changeMaterial(MultipleQuestionActivity.this, next, mCourseInfo, index, positionTag);
            }
        }
        finish();
    }

    /**
     * Sends the same record fields as onNextClick but then returns to the study course page. It
     * does not cache the record, advance index or check connectivity first.
     */
    @OnClick(R.id.back_to_study)
    void back2StudyCoursePage() {
        boolean isSelected = selectedAnswers.size() > 0;
        if (!isSelected) {
            Toast.makeText(MultipleQuestionActivity.this, "你还没有选择答案", Toast.LENGTH_SHORT).show();
        } else {
            int nodeRecId = mMaterial.node_recv_class_link_id;
            int seq = mMaterial.ongoing_seq;
            int id = mMaterial.material_id;
            endTime = System.currentTimeMillis() / 1000l;
            int questionId = mMaterial.question_id;
            // Measured against materials_new in type mode, otherwise the chapter at positionTag.
            boolean isLastMaterial = type > 0 ? index >= materials_new.size() - 1
                    : (index >= mCourseInfo.chapters.get(positionTag).materials.size() - 1);

            Map map = new HashMap();
            map.put("node_recv_class_link_id", nodeRecId);
            map.put("seq", seq);
            map.put("material_id", id);
            map.put("begin_time", beginTime);
            map.put("end_time", endTime);
            map.put("is_lastMaterialBoolean", isLastMaterial);
            map.put("qa_id", questionId);
            map.put("qa_answer", TrophyUtil.toIntArray(selectedAnswers));
            ApiClient.taskService.recordMaterialStudy(map, new HttpRequestCallback<Object>() {
                @Override
                public void onSuccess(Object result) {
                    // Navigates only when studyClass is present. Navigation happens only on
                    // success, and nothing is cached on this path.
                    if (mCourseInfo.studyClass != null) {
                        StudyCourseActivity.startActivityWithParams(MultipleQuestionActivity.this, mCourseInfo.studyClass.node_recv_class_link_id);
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
    }

    /**
     * Advances index and returns the material there, or null once index passes the end. Materials
     * with no type, and type-2 materials with no qa_type, are skipped by recursing, which
     * increments index again. For example, with [valid, no type, valid] and index 0, it checks
     * entry 1, skips to entry 2, and returns that with index 2.
     */
    private Material getNextMaterial() {
        Material material = null;

        index++;
        if (type > 0 ? materials_new.size() - 1 >= index
                : mCourseInfo.chapters.get(positionTag).materials.size() - 1 >= index) {
            if (type > 0) {
                material = materials_new.get(index);
            } else {
                material = mCourseInfo.chapters.get(positionTag).materials.get(index);
            }

            // Skip materials without a type and questions without a question type
            if (material.material_type == null || (material.material_type == 2 && material.qa_type == null)) {
                material = getNextMaterial();
            }
        }
        return material;
    }

    /**
     * The up arrow, enabled only in type mode, closes the screen.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        int id = item.getItemId();
        switch (id) {
            case android.R.id.home:
                finish();
                return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        // Clears the injected view fields through the injector's reset.
        super.onDestroy();
        ButterKnife.reset(this);
    }

}
