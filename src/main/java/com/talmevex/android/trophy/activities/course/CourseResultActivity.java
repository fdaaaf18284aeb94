/*
 * Shows the result screen after a course material is studied. It reads the launch extras, picks
 * which action buttons to show, and lists the matching type-2 materials through
 * CourseResultAdapter. One of three static launchers packs the index, type, chapter position or
 * material tag together with the serialized CourseInfo. onCreate binds the views, then
 * initComponent runs loadParams before initData, because initData reads the fields that loadParams
 * fills. Each button hands control to StudyCourseActivity or only closes, then finishes this
 * screen; index, positionTag and mCourseInfo are shared by every handler, and getNextMaterial
 * advances index in place.
 */
package com.talmevex.android.trophy.activities.course;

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

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.talmevex.android.trophy.R;
import com.talmevex.android.trophy.activities.BaseActivity;
import com.talmevex.android.trophy.adapter.course.CourseResultAdapter;
import com.talmevex.android.trophy.model.base.Material;
import com.talmevex.android.trophy.model.course.CourseInfo;
import com.talmevex.android.trophy.utils.TrophyDialogUtil;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class CourseResultActivity extends BaseActivity
{
	/**
	 * index is the 1-based position of the finished material within its chapter: initData reads
	 * materials.get(index - 1), while onNextStep reads materials.get(index), the material after
	 * it.
	 */
	private int index = 0;
	/**
	 * Value 1 selects the single-material mode with evaluation and a finish button; any other
	 * value follows the chapter flow, and a missing extra reads as 0.
	 */
	private int type = 0;
	/**
	 * Set only by the launcher that takes a tag, and 0 otherwise; in type 1 it picks the materials
	 * from chapter 0 whose material_id matches.
	 */
	private int materialTag;
	/**
	 * Chapter index; the launchers that pass no position leave it at 0, so those paths always read
	 * the first chapter.
	 */
	private int positionTag;
	private boolean isTrophy = false;
	private boolean isLastChapter = false;
	private Dialog mLoadingDialog;
	private List<Material> materialList;

	private CourseResultAdapter courseResultAdapter;

	@Bind(R.id.finish_course)
	Button 	mButtonFinish;

	@Bind(R.id.back_to_study)
	Button 	mButtonBack;

	@Bind(R.id.course_result_next_step)
	Button mButtonNext;

	@Bind(R.id.lv_resultlists)
	ListView resultlists;

	@Bind(R.id.course_result_evaluation)
	Button btEvaluation;

	private Material mMaterial;
	private CourseInfo mCourseInfo;

	/**
	 * Chapter-flow launch: no type extra is written, so type reads as 0 in loadParams.
	 */
	public static void startActivityWithParams(int position,Context context, int index, CourseInfo courseInfo)
	{
		Intent intent = new Intent();
		intent.setClass(context, CourseResultActivity.class);
		intent.putExtra("index", index);
		intent.putExtra("position", position);
		Bundle mBundle = new Bundle();
		mBundle.putSerializable("course",courseInfo);
		intent.putExtras(mBundle);
		context.startActivity(intent);
	}
	/**
	 * Tagged launch: no position is written, so positionTag reads as 0 and the first chapter is
	 * used.
	 */
	public static void startActivityWithParams(Context context, int index, CourseInfo courseInfo,int tag, int type)
	{
		Intent intent = new Intent();
		intent.setClass(context, CourseResultActivity.class);
		intent.putExtra("index", index);
		intent.putExtra("type", type);
		intent.putExtra("material_tag", tag);
		Bundle mBundle = new Bundle();
		mBundle.putSerializable("course",courseInfo);
		intent.putExtras(mBundle);
		context.startActivity(intent);
	}

	public static void startActivityWithParams(Context context, int index, CourseInfo courseInfo, int type)
	{
		Intent intent = new Intent();
		intent.setClass(context, CourseResultActivity.class);
		intent.putExtra("index", index);
		intent.putExtra("type", type);
		Bundle mBundle = new Bundle();
		mBundle.putSerializable("course",courseInfo);
		intent.putExtras(mBundle);
		context.startActivity(intent);
	}


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_course_result);
		this.setTitle(R.string.title_course_result);

		ButterKnife.bind(this);

		initComponent();
	}

	private void initComponent() {
		mLoadingDialog = TrophyDialogUtil.getProgressDialog(this, "加载中...");
		loadParams();
		initData();
	}

	private void initData(){
		// With 3 chapters, positionTag 0 or 1 is not last, while 2 or any larger value marks the
		// last chapter.
		if (positionTag<mCourseInfo.chapters.size()-1){
			isLastChapter = false;
		}else {
			isLastChapter = true;
		}
		if (type == 1){
			if(getSupportActionBar() != null){
				getSupportActionBar().setDisplayHomeAsUpEnabled(true);
				getSupportActionBar().setHomeButtonEnabled(true);
			}
			btEvaluation.setVisibility(View.VISIBLE);
			mButtonFinish.setVisibility(View.VISIBLE);
			mButtonFinish.setEnabled(true);
			mButtonFinish.setText(getResources().getString(R.string.btn_text_finish_material));
		}else if (type==0 && index==mCourseInfo.chapters.get(positionTag).materials.size()){
			if (isLastChapter){
				mButtonFinish.setVisibility(View.VISIBLE);
				mButtonFinish.setText(getResources().getString(R.string.btn_text_finish_course));
			}else {
				mButtonBack.setVisibility(View.VISIBLE);
			}
		}else {
			mButtonNext.setVisibility(View.VISIBLE);
		}

		// index must be at least 1 here; an index of 0 makes the list lookup throw before the null
		// check is reached.
		mMaterial = mCourseInfo.chapters.get(positionTag).materials.get(index-1);
		if (mMaterial == null){
			Toast.makeText(this,"物料信息错误",Toast.LENGTH_SHORT).show();
			finish();
		}else {
			materialList = new ArrayList<>();
			// Type 1 builds the list from chapter 0 whatever positionTag is, keeping only type-2
			// materials whose id matches materialTag.
			if (type == 1){
				for(int i=0;i<mCourseInfo.chapters.get(0).materials.size();i++){
					Material material = mCourseInfo.chapters.get(0).materials.get(i);
					if (material.material_type != null && material.material_type.intValue()==2 && material.material_id.equals(materialTag)){
						materialList.add(material);
					}
				}
			}else {
				for(int i=0;i<mCourseInfo.chapters.get(positionTag).materials.size();i++){
					Material material = mCourseInfo.chapters.get(positionTag).materials.get(i);
					if (material.material_type != null && material.material_type.intValue() == 2){
						materialList.add(material);
					}
				}
				// keep only the current material
				if (materialList.size()>0) {
					for (Iterator<Material> it = materialList.iterator(); it.hasNext(); ) {
						Material value = it.next();
						if (!value.material_id.equals(mMaterial.material_id)) {
							it.remove();
						}
					}
				}
			}
			// The adapter receives the application context, not this activity.
			courseResultAdapter = new CourseResultAdapter(getApplicationContext(),materialList);
			resultlists.setAdapter(courseResultAdapter);
		}
	}

	private void loadParams() {
		Intent intent = getIntent();
		Bundle mBundle = intent.getExtras();
		if (mBundle != null) {
			// Bundle.getInt returns 0 for any missing key, so absent extras silently become 0.
			index = mBundle.getInt("index");
			type = mBundle.getInt("type",0);
			positionTag = mBundle.getInt("position");
			materialTag = mBundle.getInt("material_tag");

		} else {
			Toast.makeText(this, getResources().getString(R.string.v2_load_error_tip), Toast.LENGTH_SHORT).show();
			finish();
		}

		// The serialized CourseInfo is read outside the null check, from the same extras as the
		// values above.
		mCourseInfo =(CourseInfo) intent.getSerializableExtra("course");
	}

	@OnClick(R.id.course_result_next_step)
	void onNextStep(){
		// Under 1-based counting this is the material after the finished one; the index is handed
		// on unchanged.
		Material material = mCourseInfo.chapters.get(positionTag).materials.get(index);
		StudyCourseActivity.changeMaterial(this, material, mCourseInfo, index, positionTag);
		finish();
	}

	/**
	 * 完成
	 */
	@OnClick(R.id.finish_course)
	void onFinishCourseClick(){
		// getNextMaterial increments index first, so changeMaterial receives the advanced index;
		// in type 1 the lookup still runs but only finish follows.
		Material next = getNextMaterial();
		if (type == 0){
			StudyCourseActivity.changeMaterial(this, next, mCourseInfo, index, positionTag);
		}
		finish();
	}

	/**
	 * 评价
	 */
	@OnClick(R.id.course_result_evaluation)
	void courseEvaluation(){
		// A null material is passed to changeMaterial on the evaluation path.
		StudyCourseActivity.changeMaterial(this, null, mCourseInfo, index, positionTag);
		finish();
	}

	/**
	 * 返回学习
	 */
	@OnClick(R.id.back_to_study)
	void onNextClick(){
		// Restarts study by the class link id instead of handing over a material.
		StudyCourseActivity.startActivityWithParams(this, mCourseInfo.studyClass.node_recv_class_link_id);
		finish();

	}

	/**
	 * Moves index forward until it finds a usable material, skipping entries with no material_type
	 * and type-2 entries lacking qa_type, and returns null once index passes the end. Example: 5
	 * materials and index 2 makes index 3 and reads get(3); if that is skipped it tries 4, then
	 * index 5 exceeds size - 1 and null is returned with index left at 5. Recursion depth grows
	 * with the number of skipped entries.
	 */
	private Material getNextMaterial(){
		index++;
		Material next = null;
		if (mCourseInfo.chapters.get(positionTag).materials.size() - 1 < index) {
			next = null;
		} else {
			next = mCourseInfo.chapters.get(positionTag).materials.get(index);
			if (next.material_type == null || (next.material_type.intValue() == 2 && next.qa_type == null)) {
				next = getNextMaterial();
			}
		}
		return next;
	}


	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean returnValue;
		int id = item.getItemId();

		switch (id){
			// The action bar up arrow, enabled only for type 1, simply closes the screen.
			case android.R.id.home:
				finish();
				returnValue = true;
				break;
			default:
				returnValue = super.onOptionsItemSelected(item);
				break;
		}

		return returnValue;
	}

	//顺序学习时禁用返回键
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// && binds tighter than ||, so Back is consumed (true, screen stays) only when studyClass
		// exists and seq_learn is 1; every other key or case goes to the superclass.
		return keyCode == KeyEvent.KEYCODE_BACK && mCourseInfo.studyClass != null && mCourseInfo.studyClass.seq_learn == 1 || super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

		// Releases the views bound in onCreate.
		ButterKnife.unbind(this);
	}
}
