/*
 * Shows one single-choice question from a course material, with one radio button per answer whose
 * id is the answer id, then records the chosen answer and moves on. loadParams copies Intent
 * extras into index, type, positionTag and materialTag before initQuestion picks the material:
 * from chapter positionTag when type is 0, else from a filtered list of chapter 0. onNextClick
 * caches the answer as JSON in the local database and, when online, sends it to the server, then
 * opens the next material or the result screen; offline it only navigates. getNextMaterial
 * advances the shared index, so the last-material flag is taken before it runs.
 */
package com.talmevex.android.trophy.activities.course;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.talmevex.android.trophy.R;
import com.talmevex.android.trophy.activities.BaseActivity;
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
import java.util.List;
import java.util.Map;

import retrofit.RetrofitError;

public class SingleQuestionActivity extends BaseActivity {

    @Bind(R.id.single_question_theme)
    TextView mSingleQuestionThemeText;

    @Bind(R.id.single_question_radio_group)
    RadioGroup mSingleQuestionRadio;

    @Bind(R.id.single_question_next_step)
    Button mSubmitButton;

    @Bind(R.id.back_to_study)
    Button mBackButton;//回到教材视图

    /**
     * Last answer payload as JSON; onNextClick sets it just before insertCacheData stores it, so
     * the order of those two calls matters.
     */
    private String json;
    /**
     * Position of the current material in the list it counts: materials_new when type > 0, else
     * the materials of chapter positionTag. getNextMaterial increments it, so after a submit it
     * points at the next material or past the end.
     */
    private int index;
    /**
     * Mode switch: any value above 0 selects the quiz path; the first launcher puts no "type"
     * extra, so it stays 0 there.
     */
    private int type;
    /**
     * Chapter index from the "position" extra; only the first launcher supplies it, so the others
     * leave it at 0.
     */
    private int positionTag;
    /**
     * material_id that quiz mode filters chapter 0 on; only the third launcher sets it, otherwise
     * it reads as 0.
     */
    private int materialTag;
    private boolean isFirst = false;
    /**
     * True only for a class with buyer_id 0 and seq_learn 1; together with mMaterial.hasBack it
     * decides whether the back-to-study button is shown.
     */
    private boolean isTrophy = false;

    /**
     * Both times are whole seconds since the epoch: beginTime when the question is shown, endTime
     * at each submit.
     */
    private long beginTime;
    private long endTime;

    private CourseInfo mCourseInfo;
    private Material mMaterial;
    /**
     * Quiz-mode list of type-2 materials whose id equals materialTag; it stays null in chapter
     * mode, which is why every read of it is guarded by type > 0.
     */
    private List<Material> materials_new;

    //保存记录的数据库dao
    private MuLtipleQueFinishInfoDao muLtipleQueDao;

    /**
     * 从学习课程点击转入的题目页面
     * @param position  在有几个章节的情况下点击到第几个章节
     * @param index 当前点击的物料所在物料列表的序号
     */
    public static void startActivityWithParams(int position, Context context, int index, CourseInfo courseInfo){
        // Chapter-mode launch: no "type" extra is put, so loadParams leaves type at 0 and index
        // selects straight from chapter position.
        Intent intent = new Intent();
        intent.setClass(context, SingleQuestionActivity.class);
        intent.putExtra("index", index);
        intent.putExtra("position", position);
        Bundle mBundle = new Bundle();
        mBundle.putSerializable("course", courseInfo);
        intent.putExtras(mBundle);
        context.startActivity(intent);
    }

    /**
     * 从测验题目首次点击进入的SingleQuestionActivity
     */
    public static void startActivityWithParams(Context context, int index, CourseInfo courseInfo, int type, boolean isFirst){
        // Quiz-mode launch without "position" or "material_tag", so both read back as 0 in
        // loadParams and the filter in initQuestion matches material_id 0.
        Intent intent = new Intent();
        intent.setClass(context, SingleQuestionActivity.class);
        intent.putExtra("index", index);
        intent.putExtra("type",type);
        intent.putExtra("isFirst",isFirst);
        Bundle mBundle = new Bundle();
        mBundle.putSerializable("course", courseInfo);
        intent.putExtras(mBundle);
        context.startActivity(intent);
    }

    //同意试卷题目完成后点击下一题
    public static void startActivityWithParams(Context context, int index, CourseInfo courseInfo,int tag, int type, boolean isFirst){
        // Also passes material_tag and adds FLAG_ACTIVITY_NEW_TASK, which Android requires when
        // the given context is not an Activity.
        Intent intent = new Intent();
        intent.setClass(context, SingleQuestionActivity.class);
        intent.putExtra("index", index);
        intent.putExtra("type",type);
        intent.putExtra("isFirst",isFirst);
        intent.putExtra("material_tag",tag);
        Bundle mBundle = new Bundle();
        mBundle.putSerializable("course", courseInfo);
        intent.putExtras(mBundle);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // ButterKnife.bind must come after setContentView, which supplies the views, and before
        // initQuestion, which writes to the bound fields.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_question_single);
        setTitle(R.string.title_question);

        ButterKnife.bind(this);

        loadParams();
        initQuestion();
    }

    private void loadParams(){
        Intent intent = getIntent();
        Bundle mBundle = intent.getExtras();
        // Without extras every int stays 0 and isFirst false; the course is read outside this
        // check, through the Intent itself.
        if (mBundle != null){
            index = mBundle.getInt("index");
            type = mBundle.getInt("type",0);
            isFirst = mBundle.getBoolean("isFirst",false);
            positionTag = mBundle.getInt("position");
            materialTag = mBundle.getInt("material_tag");
        }
        mCourseInfo = (CourseInfo) intent.getSerializableExtra("course");
    }

    private void initQuestion(){
        // Quiz path: keeps only type-2 materials of chapter 0 whose material_id equals
        // materialTag, and mMaterial ends as the last such match. Example: three type-2 materials
        // with ids 12, 7, 12 and materialTag 12 give a two-item materials_new.
        if (type > 0){
            if (getSupportActionBar() != null) {
                getSupportActionBar().setDisplayHomeAsUpEnabled(true);
                getSupportActionBar().setHomeButtonEnabled(true);
            }
            mSubmitButton.setText(getResources().getString(R.string.btn_text_next_step));
            List<Material> materials_no_seq = mCourseInfo.chapters.get(0).materials;
            materials_new = new ArrayList<>();
            for (int i=0; i<materials_no_seq.size(); i++){
                Material material = materials_no_seq.get(i);
                // material_type is null-checked first because comparing it with 2 unboxes it;
                // equals compares the boxed id with materialTag by value.
                if (material.material_type != null && material.material_type == 2 && material.material_id.equals(materialTag)){
                    mMaterial = material;
                    materials_new.add(material);
                }
            }
        }else{
            mSubmitButton.setText(getResources().getString(R.string.btn_text_next_step));
            // Chapter path: takes the material at index directly from chapter positionTag without
            // filtering by type.
            mMaterial = mCourseInfo.chapters.get(positionTag).materials.get(index);
        }


        if (mCourseInfo.studyClass != null &&
                mCourseInfo.studyClass.buyer_id == 0 &&
                mCourseInfo.studyClass.seq_learn == 1){
            isTrophy = true;
        }

        if (isTrophy && mMaterial != null && mMaterial.hasBack){
            mBackButton.setVisibility(View.VISIBLE);
        }

        //拿到当前时间并转换为second的形式
        beginTime = System.currentTimeMillis() / 1000;
        // In quiz mode this is null when nothing matched the filter, and the activity closes with
        // an error toast.
        if (mMaterial == null){
            Toast.makeText(this, "物料信息错误", Toast.LENGTH_SHORT).show();
            finish();
        }else {
            // mMaterial is replaced by the entry at index: isFirst forces the first filtered
            // entry, otherwise the passed index picks it, so index must be below
            // materials_new.size().
            if (type > 0 && isFirst){
                index = 0;
                mMaterial = materials_new.get(index);
            }else if (type > 0){
                mMaterial = materials_new.get(index);
            }

            mSingleQuestionThemeText.setText(mMaterial.question);

            List<Answer> answers = mMaterial.answers;
            // Each answer becomes a radio button whose view id is answer_id, so
            // getCheckedRadioButtonId later returns the chosen answer id itself; margins are 28dp
            // top and 6dp right converted to pixels.
            for (Answer answer : answers){
                RadioGroup.LayoutParams params = new RadioGroup.LayoutParams(
                        RadioGroup.LayoutParams.MATCH_PARENT,
                        RadioGroup.LayoutParams.MATCH_PARENT);
                params.setMargins(0, TrophyUtil.dip2px(this, 28f), TrophyUtil.dip2px(this, 6f), 0);

                RadioButton radio = (RadioButton) getLayoutInflater().inflate(R.layout.item_radio_button, null);
                radio.setText(answer.answer);
                radio.setId(answer.answer_id);
                mSingleQuestionRadio.addView(radio, params);
            }
        }
    }

    /**
     * 下一步click
     * 直接点击【下一步】【完成测试】
     */
    @OnClick(R.id.single_question_next_step)
    void onNextClick(){
        // RadioGroup returns -1 when nothing is checked, so any negative id means no answer yet.
        int checkId = mSingleQuestionRadio.getCheckedRadioButtonId();
        if (checkId < 0){
            Toast.makeText(this,"你还没有选择答案", Toast.LENGTH_SHORT).show();
        }else {
            final int node_recv_class_link_id = mMaterial.node_recv_class_link_id;
            final int seq = mMaterial.ongoing_seq;
            final int material_id = mMaterial.material_id;
            endTime = System.currentTimeMillis() / 1000;
            List<Integer> answerIds = new ArrayList<>();
            // A one-element list, since only one answer can be picked, sent as an int array under
            // qa_answer.
            answerIds.add(checkId);
            final int qa_id = mMaterial.question_id;
            // This is true when index is at or past the last slot of the list that index counts:
            // materials_new when type > 0, else chapter positionTag. With 5 materials, indexes 4
            // and above count as last.
            final boolean is_lastMaterialBoolean = index < (type > 0 ? materials_new.size() : mCourseInfo.chapters.get(positionTag).materials.size())-1 ? false : true;


            // The same map goes to the server and, serialized, into the cache, so both carry
            // identical fields.
            Map map = new HashMap();
            map.put("node_recv_class_link_id", node_recv_class_link_id);
            map.put("seq", seq);
            map.put("material_id", material_id);
            map.put("begin_time", beginTime);
            map.put("end_time", endTime);
            map.put("is_lastMaterialBoolean", is_lastMaterialBoolean);
            map.put("qa_id", qa_id);
            map.put("qa_answer", TrophyUtil.toIntArray(answerIds));

            json = FastJsonConverter.getMapToJson(map);
            // The answer is cached before the network check, so both the online and the offline
            // path keep it.
            insertCacheData();

            if (NetUtil.judgeInternet(this)){

                // Runs after is_lastMaterialBoolean was taken, because getNextMaterial increments
                // index; the navigation calls below receive that advanced index.
                final Material resMaterial = getNextMaterial();
                // With cached records present, the request is fired and navigation happens at
                // once, its callbacks only showing error toasts; with none, navigation waits for
                // onSuccess.
                if (queryCacheRecord().size() != 0){
                    ApiClient.taskService.recordMaterialStudy(map, new HttpRequestCallback<Object>() {
                        @Override
                        public void onSuccess(Object result) {
                        }
                        @Override
                        public void onError(int errorCode, String errorMsg) {
                            Toast.makeText(SingleQuestionActivity.this, errorMsg, Toast.LENGTH_SHORT).show();
                        }

                        @Override
                        public void onFailure(RetrofitError error) {
                            Toast.makeText(SingleQuestionActivity.this,getResources().getString(R.string.v2_network_error_tip),Toast.LENGTH_SHORT).show();
                        }
                    });


                    if (type > 0){
                        if (resMaterial != null){
                           // In quiz mode a null next material opens nothing, but the activity
                           // still finishes below.
                           CourseDetailActivity.nextStudyMaterial(this,resMaterial,mCourseInfo,materialTag,index);
                        }
                    }else {
                        if (is_lastMaterialBoolean){
                            CourseResultActivity.startActivityWithParams(positionTag,SingleQuestionActivity.this,index,mCourseInfo);
                        }else {
                            // This reads mMaterial, which is the material just answered. It opens
                            // the result screen if there is no next material, if the next material
                            // is not type 2, or is a type-2 material with a different id. Otherwise
                            // the next question of the same material follows.
                            if (mMaterial.material_type != null && mMaterial.material_type == 2){
                                // && binds tighter than ||, so this reads: no next material, or a
                                // type-2 one with a different id, or any other type. isSameId
                                // compares the boxed ids by value.
                                if (resMaterial == null || resMaterial.material_type == 2 && !isSameId(resMaterial.material_id, mMaterial.material_id) || resMaterial.material_type != 2){
                                    CourseResultActivity.startActivityWithParams(positionTag,SingleQuestionActivity.this,index,mCourseInfo);
                                }else {
                                    StudyCourseActivity.changeMaterial(SingleQuestionActivity.this,resMaterial,mCourseInfo,index,positionTag);
                                }
                            }else {
                                StudyCourseActivity.changeMaterial(SingleQuestionActivity.this,resMaterial,mCourseInfo,index,positionTag);
                            }
                        }
                    }
                    // Finishes without waiting for the request's outcome.
                    finish();

                }else {
                    // On this path navigation and finish happen only in onSuccess; on an error or
                    // failure the question stays open with a toast.
                    final boolean isLastMaterial = is_lastMaterialBoolean;
                    ApiClient.taskService.recordMaterialStudy(map, new HttpRequestCallback<Object>() {
                        @Override
                        public void onSuccess(Object result) {
                            //判断是否是测验题目发送的请求
                            if (type > 0){
                                if (resMaterial != null){
                                    //继续学习下一个物料
                                    CourseDetailActivity.nextStudyMaterial(SingleQuestionActivity.this,resMaterial,mCourseInfo,materialTag,index);
                                }
                            }else {
                                if (isLastMaterial){
                                    CourseResultActivity.startActivityWithParams(positionTag,SingleQuestionActivity.this,index,mCourseInfo);
                                }else {
                                    StudyCourseActivity.changeMaterial(SingleQuestionActivity.this,resMaterial,mCourseInfo,index,positionTag);
                                }
                            }
                            finish();
                        }

                        @Override
                        public void onError(int errorCode, String errorMsg) {
                            Toast.makeText(SingleQuestionActivity.this, errorMsg, Toast.LENGTH_SHORT).show();
                        }
                        
                        @Override
                        public void onFailure(RetrofitError error) {
                            Toast.makeText(SingleQuestionActivity.this,getResources().getString(R.string.v2_network_error_tip),Toast.LENGTH_SHORT).show();
                        }
                    });

                }

            }else {
                // Offline: the answer is already in the local cache from insertCacheData, so only
                // navigation remains.
                insertMultipleQueInfo();
            }
        }
    }

    // 按值比较物料id，允许为null
    private static boolean isSameId(Integer first, Integer second){
        // Example: (null, null) gives true, (null, 5) false, and two distinct Integer objects
        // holding 500 give true.
        return first == null ? second == null : first.equals(second);
    }

    /**
     * 缓存信息进数据库  一次插入一条
     */
    private void insertCacheData(){
        // Stores one row per call holding the class id, when studyClass exists, and the json field
        // set just before by onNextClick.
        MuLtipleQueFinishInfo muLtipleQueFinishInfo = new MuLtipleQueFinishInfo();
        if (mCourseInfo.studyClass != null){
            muLtipleQueFinishInfo.setClassId(mCourseInfo.studyClass.class_id);
        }
        muLtipleQueFinishInfo.setQuestionData(json);
        // The DAO is created lazily here or in queryCacheRecord, whichever runs first, and then
        // shared.
        if (muLtipleQueDao == null){
            muLtipleQueDao = new MuLtipleQueFinishInfoDao(this);
        }
        muLtipleQueDao.addRecord(muLtipleQueFinishInfo);
    }


    /**
     * 查询缓存
     */
    private List<MuLtipleQueFinishInfo> queryCacheRecord(){
        if (muLtipleQueDao == null){
            muLtipleQueDao = new MuLtipleQueFinishInfoDao(this);
        }
        List<MuLtipleQueFinishInfo> data = muLtipleQueDao.queryAllRecord();
        return data;
    }

    /**
     * 断网情况下答题
     */
    private void insertMultipleQueInfo(){
        // The last flag is taken from chapter positionTag's list, before getNextMaterial
        // increments index; with 5 materials, index 3 gives false and index 4 true.
        final boolean is_lastMaterialBoolean = index < mCourseInfo.chapters.get(positionTag).materials.size()-1 ? false : true;

        final Material resMaterial = getNextMaterial();
        if (type > 0){
            if (resMaterial != null){
                //继续学习下一个物料
                CourseDetailActivity.nextStudyMaterial(SingleQuestionActivity.this,resMaterial,mCourseInfo,materialTag,index);
            }
        }else {
            if (is_lastMaterialBoolean){
                CourseResultActivity.startActivityWithParams(positionTag,SingleQuestionActivity.this,index,mCourseInfo);
            }else {
                StudyCourseActivity.changeMaterial(SingleQuestionActivity.this,resMaterial,mCourseInfo,index,positionTag);
            }
        }
        // Finishes in every branch, including quiz mode with no next material.
        finish();
    }

    /**
     * 点击【返回学习】
     * 直接跳走回到学习课程里进行其他操作
     *
     */
    @OnClick(R.id.back_to_study)
    void back2StudyCoursePage(){
        // Sends the same payload as onNextClick but does not cache it, and returns to the course
        // only after the server accepts it.
        int checkId = mSingleQuestionRadio.getCheckedRadioButtonId();
        if (checkId < 0){
            Toast.makeText(this,"你还没有选择答案", Toast.LENGTH_SHORT).show();
        }else {
            final int node_recv_class_link_id = mMaterial.node_recv_class_link_id;
            final int seq = mMaterial.ongoing_seq;
            final int material_id = mMaterial.material_id;
            endTime = System.currentTimeMillis() / 1000;
            List<Integer> answerIds = new ArrayList<>();
            answerIds.add(checkId);
            final int qa_id = mMaterial.question_id;
            final boolean is_lastMaterialBoolean = index < (type > 0 ? materials_new.size() : mCourseInfo.chapters.get(positionTag).materials.size())-1 ? false : true;


            Map map = new HashMap();
            map.put("node_recv_class_link_id", node_recv_class_link_id);
            map.put("seq", seq);
            map.put("material_id", material_id);
            map.put("begin_time", beginTime);
            map.put("end_time", endTime);
            map.put("is_lastMaterialBoolean", is_lastMaterialBoolean);
            map.put("qa_id", qa_id);
            map.put("qa_answer", TrophyUtil.toIntArray(answerIds));

            ApiClient.taskService.recordMaterialStudy(map, new HttpRequestCallback<Object>() {
                @Override
                public void onSuccess(Object result) {
                    // Opens the study course for the class's link id; studyClass is dereferenced
                    // here, and this code makes the button visible only when isTrophy, which needs
                    // studyClass non-null.
                    StudyCourseActivity.startActivityWithParams(SingleQuestionActivity.this,mCourseInfo.studyClass.node_recv_class_link_id);
                    finish();
                }

                @Override
                public void onError(int errorCode, String errorMsg) {
                    Toast.makeText(SingleQuestionActivity.this, errorMsg, Toast.LENGTH_SHORT).show();
                }
                
                @Override
                public void onFailure(RetrofitError error) {
                    Toast.makeText(SingleQuestionActivity.this,getResources().getString(R.string.v2_network_error_tip),Toast.LENGTH_SHORT).show();
                }
            });

        }
    }

    /**
     * 获取之后的教材
     */
private Material getNextMaterial(){
    // Increments index first and returns the material there, skipping by recursion any with a null
    // material_type or a type-2 one with null qa_type; past the end it returns null with index
    // left beyond the list. Example: 4 materials, index 1 and material 2 skipped give material 3
    // and index 3.
    Material resMaterial = null;

    index++;
    boolean isIndexValid;
    if (type > 0){
        isIndexValid = materials_new.size()-1 >= index;
    }else {
        isIndexValid = mCourseInfo.chapters.get(positionTag).materials.size() -1>= index;
    }

    if (isIndexValid) {
        if (type > 0){
            resMaterial = materials_new.get(index);
        }else {
            resMaterial = mCourseInfo.chapters.get(positionTag).materials.get(index);
        }
        // The null check on material_type runs first so the == 2 comparison never unboxes null.
        if (resMaterial.material_type == null || (resMaterial.material_type == 2 && resMaterial.qa_type == null)) {
            resMaterial = getNextMaterial();
        }
    }
    return resMaterial;
}

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // This code enables the up button only in quiz mode; selecting it closes the screen.
            case android.R.id.home:
                finish();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Consumes the hardware back key, so it does not close this screen.
        if (keyCode == KeyEvent.KEYCODE_BACK) {//处理手机的返回键
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        // Clears the bound fields through the view binder's unbind.
        super.onDestroy();
        ButterKnife.unbind(this);
    }
}
