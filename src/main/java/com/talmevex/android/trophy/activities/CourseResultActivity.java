/*
 * Shows the results of a chapter's question materials after the learner finishes a material, and
 * offers the next step. Launch extras carry a 1-based material index, a chapter position, a mode
 * (type) and, in mode 1, a material id. loadParams reads them into fields, then initData chooses
 * which buttons to show and fills the list. The button handlers hand control back to
 * StudyCourseActivity and close this screen.
 */
package com.talmevex.android.trophy.activities;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.talmevex.android.api.model.CourseInfo;
import com.talmevex.android.api.model.base.Material;
import com.talmevex.android.trophy.R;
import com.talmevex.android.trophy.adapters.course.CourseResultAdapter;
import com.talmevex.android.trophy.utils.TrophyDialogUtil;

import java.util.ArrayList;
import java.util.List;

public class CourseResultActivity extends BaseActivity {
    /**
     * 1-based number of the material just finished within its chapter; getNextMaterial moves it
     * forward.
     */
    private int index = 0;
    /**
     * Screen mode, 0 when the extra is absent; initData sets up buttons only for 0 and 1.
     */
    private int type = 0;

    private CourseInfo mCourseInfo;
    private Material mMaterial;
    private List<Material> materialList;
    private Dialog mLoadingDialog;
    private boolean isTrophy = false;
    private boolean isLastChapter = false;
    private int positionTag;
    private int materialTag;

    private CourseResultAdapter courseResultAdapter;

    @InjectView(R.id.finish_course)
    Button mButtonFinish;

    @InjectView(R.id.back_to_study)
    Button mButtonBack;

    @InjectView(R.id.lv_resultlists)
    ListView resultlists;

    @InjectView(R.id.course_result_evaluation)
    Button btEvaluation;

    /**
     * Launches in mode 0 for a given chapter; no type extra is written, so loadParams falls back
     * to 0.
     */
    public static void startActivityWithParams(int positionTag, Context context, int index, CourseInfo course) {
        Intent intent = new Intent();
        intent.setClass(context, CourseResultActivity.class);
        intent.putExtra("index", index);
        intent.putExtra("position", positionTag);

        Bundle mBundle = new Bundle();
        mBundle.putSerializable("course", course);
        intent.putExtras(mBundle);
        context.startActivity(intent);
    }

    /**
     * No position extra is written here, so positionTag reads as 0 and the first chapter is used.
     */
    public static void startActivityWithParams(Context context, int index, CourseInfo course, int type) {
        Intent intent = new Intent();
        intent.setClass(context, CourseResultActivity.class);
        intent.putExtra("index", index);
        intent.putExtra("type", type);

        Bundle mBundle = new Bundle();
        mBundle.putSerializable("course", course);
        intent.putExtras(mBundle);
        context.startActivity(intent);
    }

    /**
     * materialTag is compared with material ids when type is 1; positionTag again reads as 0.
     */
    public static void startActivityWithParams(Context context, int index, CourseInfo course, int materialTag,int type){
        Intent intent=new Intent();
        intent.setClass(context,CourseResultActivity.class);
        intent.putExtra("index",index);
        intent.putExtra("type",type);
        intent.putExtra("material_tag",materialTag);

        Bundle mBundle = new Bundle();
        mBundle.putSerializable("course", course);
        intent.putExtras(mBundle);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_course_result);
        setTitle(R.string.title_course_result);
        ButterKnife.inject(this);
        initComponent();
    }

    private void initComponent() {
        mLoadingDialog = TrophyDialogUtil.getProgressDialog(this, "加载中...");
        // Parameters must be loaded first, because initData indexes chapters and materials with
        // them.
        loadParams();
        initData();
    }

    private void initData() {
        // Example: with 3 chapters, positionTag 2 is the last chapter, while 0 and 1 are not.
        if (positionTag < mCourseInfo.chapters.size() - 1){
            isLastChapter = false;
        }else {
            isLastChapter = true;
        }

        if (type == 1){
            if(getSupportActionBar() != null) {
                getSupportActionBar().setDisplayHomeAsUpEnabled(true);
                getSupportActionBar().setHomeButtonEnabled(true);
            }
            btEvaluation.setVisibility(View.VISIBLE);
            mButtonFinish.setVisibility(View.VISIBLE);
            mButtonFinish.setEnabled(true);

            mButtonFinish.setText(getResources().getString(R.string.btn_text_finish_material));
        }else if (type == 0){
            // index equals the chapter's material count only when the finished material was the
            // chapter's last one, e.g. index 4 of 4.
            if (index == mCourseInfo.chapters.get(positionTag).materials.size()) {
                if (isLastChapter){
                    mButtonFinish.setVisibility(View.VISIBLE);
                    mButtonFinish.setText(getResources().getString(R.string.btn_text_finish_course));
                }else {
                    mButtonBack.setVisibility(View.VISIBLE);
                }
            }
        }

        // 获取物料信息
        mMaterial = mCourseInfo.chapters.get(positionTag).materials.get(index - 1);
        // The material is looked up with index - 1 because index is 1-based; a null entry closes
        // the screen with an error toast.
        if (mMaterial == null) {
            Toast.makeText(this, "物料信息错误", Toast.LENGTH_SHORT).show();
            finish();
            return;
        }else {
            // Only materials of type 2 are listed. In mode 1 they must also match materialTag,
            // compared with equals against the boxed int.
            materialList = new ArrayList<Material>();

            if (type==1){
                // Mode 1 scans only chapter 0, whatever positionTag holds.
                for(int i=0;i<mCourseInfo.chapters.get(0).materials.size();i++){
                    Material material=mCourseInfo.chapters.get(0).materials.get(i);
                    if(material.material_type!=null && material.material_type==2 && material.material_id.equals(materialTag)){
                        materialList.add(material);
                    }
                }
            }else{
                for(int i=0;i<mCourseInfo.chapters.get(positionTag).materials.size();i++){
                    Material material=mCourseInfo.chapters.get(positionTag).materials.get(i);
                    if(material.material_type!=null && material.material_type==2){
                        materialList.add(material);
                    }
                }
            }
        }

        courseResultAdapter = new CourseResultAdapter(getApplicationContext(),materialList);
        resultlists.setAdapter(courseResultAdapter);
    }

    private void loadParams() {
        Intent intent = getIntent();
        Bundle mBundle = intent.getExtras();
        if (mBundle != null) {
            // Bundle.getInt returns 0 for a missing key, so any extra the chosen launcher did not
            // write reads as 0.
            index = mBundle.getInt("index");
            type = mBundle.getInt("type",0);
            positionTag = mBundle.getInt("position");
            materialTag = mBundle.getInt("material_tag");
        } else {
            Toast.makeText(
                    this,
                    getResources().getString(R.string.v2_load_error_tip),
                    Toast.LENGTH_SHORT).show();
            finish();
        }
        mCourseInfo = (CourseInfo) intent.getSerializableExtra("course");
    }

    @OnClick(R.id.finish_course)
    void onFinishCourseClick() {
        // getNextMaterial also moves index forward, so the index passed on is the 1-based number
        // of the returned material.
        Material material = getNextMaterial();
        // Only mode 0 hands the next material to StudyCourseActivity; in mode 1 the screen just
        // closes.
        if (type==0) {
            StudyCourseActivity.changeMaterial(this, material, mCourseInfo, index, positionTag);
        }
        finish();
    }

    @OnClick(R.id.course_result_evaluation)
    void courseEvaluation(){
        StudyCourseActivity.changeMaterial(this, null, mCourseInfo, index, positionTag);
        finish();
    }

    @OnClick(R.id.back_to_study)
    void onNextClick() {
        StudyCourseActivity.startActivityWithParams(this, mCourseInfo.studyClass.node_recv_class_link_id);
        finish();
    }

    /**
     * Reads the material at the old index, which with 1-based counting is the one after the
     * current one, and post-increments index. It recurses past materials that have no type, and
     * past question materials (type 2) that have no qa_type. Example: with index 2 in a 4-material
     * chapter, element 2 is read; if it is skipped, element 3 is read; if that is also skipped,
     * position 4 is past the end, so null is returned and index is left at 5.
     */
    private Material getNextMaterial() {
        int position = index++;
        Material material = null;
        if (mCourseInfo.chapters.get(positionTag).materials.size() - 1 < position) {
            material = null;
        } else {
            material = mCourseInfo.chapters.get(positionTag).materials.get(position);
            if (material.material_type == null || (material.material_type == 2 && material.qa_type == null)) {
                material = getNextMaterial();
            }
        }
        return material;
    }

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
            // The hardware back key is swallowed when the study class has seq_learn 1. Otherwise,
            // and when there is no study class, back gets the default handling.
            if (mCourseInfo.studyClass != null){
                if (mCourseInfo.studyClass.seq_learn == 1) {
                    return true;
                }else{
                    return super.onKeyDown(keyCode, event);
                }
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ButterKnife.reset(this);
    }
}
