/*
 * Shows one course either as a catalog detail page or as a study page, and lets the user bookmark
 * or recommend it. The "type" extra chooses which. initComponent reads the class id, course id and
 * type from the intent, then fetches CourseMaterials by class id or CourseInfo by course id. Each
 * success callback stores mCourseMaterials and posts a message to MyHandler, which calls initViews
 * to fill the title, image and text and close the loading dialog. The bookmark state in
 * isCollected and bookmarkId is read by onCollect and updated by the collected and uncollect
 * helpers. Two static helpers open a question screen for a material and wrap a material's
 * questions into a CourseInfo.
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
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.zenletor.android.utils.imageloader.TrophyImageLoader;
import com.talmevex.android.api.ApiClient;
import com.talmevex.android.api.callbacks.HttpRequestCallback;
import com.talmevex.android.api.model.CourseDetail;
import com.talmevex.android.api.model.CourseInfo;
import com.talmevex.android.api.model.CourseMaterials;
import com.talmevex.android.api.model.base.BookMark;
import com.talmevex.android.api.model.base.Material;
import com.talmevex.android.api.model.base.QuestionDetail;
import com.talmevex.android.api.model.base.StudyClass;
import com.talmevex.android.api.model.request.CollectRequest;
import com.talmevex.android.trophy.R;
import com.talmevex.android.trophy.adapters.course.CourseMaterialAdapter;
import com.talmevex.android.trophy.adapters.course.CourseStudyMaterialAdapter;
import com.talmevex.android.trophy.utils.TrophyDialogUtil;
import com.talmevex.android.trophy.utils.TrophyUtil;
import com.talmevex.android.trophy.widget.NoScrollListView;

import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;

import retrofit.RetrofitError;

public class CourseDetailActivity extends BaseActivity{

	@InjectView(R.id.course_detail_image)
	ImageView mCourseImage;
	
	@InjectView(R.id.course_detail_desc)
	TextView mCourseDescText;
	
	@InjectView(R.id.courses_detail_replies_number)
	TextView mCourseRepliesText;
	
	@InjectView(R.id.courses_detail_love)
	TextView mLikeCountText;
	
	@InjectView(R.id.courses_detail_release_time)
	TextView mReleaseText;
	
	@InjectView(R.id.material_list)
	NoScrollListView mMaterialList;
	
	@InjectView(R.id.course_detail_scroll_view)
	ScrollView mScrollView;
	
	@InjectView(R.id.course_info)
	ViewGroup mInfoLayout;
	
	@InjectView(R.id.course_detail_button_layout)
	ViewGroup mButtonLayout;
	
	/**
	 * Created in initComponent only when the intent has extras; it is shown before each request
	 * and dismissed on every callback path and at the end of initViews.
	 */
	private Dialog mLoadingDialog;
	
	private static final String USING_TYPE = "type";
	/**
	 * TYPE_STUDY switches loading to the course-id request; any other nonzero type takes the
	 * class-id path.
	 */
	public static final int TYPE_DETAIL = 1;
	public static final int TYPE_STUDY = 2;
	public static final int TYPE_COLLECT = 3;
	private final static String COURSE_CLASS_ID = "classId";
	private final static String COURSE_ID = "courseId";
	
	/**
	 * Tells onCollect whether a tap should delete the bookmark or create one.
	 */
	private boolean isCollected = false;
	private int classId;
	private int courseId;
	/**
	 * 0 means no bookmark was made in this screen, so a cancel falls back to the favorite id from
	 * the course detail. Example: favorite_id 42, then a collect returns bookmark 7, so the next
	 * cancel deletes 7.
	 */
	private int bookmarkId = 0;
	/**
	 * Stays TYPE_DETAIL when the type extra is absent or 0.
	 */
	private int pageType = TYPE_DETAIL;
	
	private CourseStudyMaterialAdapter mStudyAdapter;
	private CourseMaterialAdapter mAdapter;
	/**
	 * Null until a load succeeds; onCollect and onRecommend need it together with its
	 * CourseDetail.
	 */
	private CourseMaterials mCourseMaterials;
	private MyHandler myHandler;
	private MenuItem mCollectItem;
	
	/**
	 * Extras left out read back as 0 through getInt, so this overload always opens the class-id
	 * detail page.
	 */
	public static void startActivityWithParams(Context context, int classId){
		Intent intent = new Intent();
		intent.setClass(context, CourseDetailActivity.class);
		intent.putExtra(COURSE_CLASS_ID, classId);
		context.startActivity(intent);
	}
	
	/**
	 * No course id is sent, so TYPE_STUDY from here reads courseId 0 and loadCourseData makes no
	 * request.
	 */
	public static void startActivityWithParams(Context context, int classId, int type){
		Intent intent = new Intent();
		intent.setClass(context, CourseDetailActivity.class);
		intent.putExtra(COURSE_CLASS_ID, classId);
		intent.putExtra(USING_TYPE, type);
		context.startActivity(intent);
	}
	
	/**
	 * Only this overload passes a course id, which the study page needs.
	 */
	public static void startActivityWithParams(Context context, int classId, int courseId, int type){
		Intent intent = new Intent();
		intent.setClass(context, CourseDetailActivity.class);
		intent.putExtra(COURSE_ID, courseId);
		intent.putExtra(COURSE_CLASS_ID, classId);
		intent.putExtra(USING_TYPE, type);
		context.startActivity(intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_course_detail);
		// Must run after setContentView, because the fields are looked up in the inflated layout.
		ButterKnife.inject(this);
		
		if (getSupportActionBar() != null){
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeButtonEnabled(true);
        }
		
		initComponent();
	}
	
	private void initComponent(){
		// Created before any request so that the callbacks have a handler to post to.
		myHandler = new MyHandler(this);
		Intent intent = getIntent();
		Bundle mBundle = intent.getExtras();
		if (mBundle != null){
			classId = mBundle.getInt(COURSE_CLASS_ID);
			courseId = mBundle.getInt(COURSE_ID);
			// A missing key yields 0, which keeps the default. Example: type 2 gives the study
			// page; no type gives TYPE_DETAIL.
			pageType = mBundle.getInt(USING_TYPE) == 0 ? pageType : mBundle.getInt(USING_TYPE);
			
			mLoadingDialog = TrophyDialogUtil.getProgressDialog(this, "课程加载中...");
			if (pageType == TYPE_STUDY){
				loadCourseData();
			} else {
				getListData();
			}
		}
	}

	private void getListData(){
		// A class id of 0 means none was passed, so only a toast is shown and no request is made.
		if (classId > 0){
			TrophyUtil.showLoading(mLoadingDialog);
			ApiClient.courseService.getCourseInfo(classId, new HttpRequestCallback<CourseMaterials>() {
				
				@Override
				public void onSuccess(CourseMaterials result) {
					if (result == null){
						Toast.makeText(CourseDetailActivity.this, "无课程详细信息", Toast.LENGTH_SHORT).show();
						TrophyUtil.dismissLoading(mLoadingDialog);
					} else {
						mCourseMaterials = result;
						// Queues initViews on the handler instead of calling it directly.
						myHandler.sendEmptyMessage(0);
						mAdapter = new CourseMaterialAdapter(CourseDetailActivity.this);
						mMaterialList.setAdapter(mAdapter);
						// A null or empty material list leaves the new adapter without data.
						if (result.getMaterial_list() != null && result.getMaterial_list().size() > 0){
							mAdapter.setData(result.getMaterial_list());
						}
					}
				}
				
				@Override
				public void onFailure(RetrofitError error) {
					TrophyUtil.dismissLoading(mLoadingDialog);
					Toast.makeText(CourseDetailActivity.this, getResources().getString(R.string.v2_network_error_tip), Toast.LENGTH_SHORT).show();
				}
				
				@Override
				public void onError(int errorCode, String errorMsg) {
					TrophyUtil.dismissLoading(mLoadingDialog);
					Toast.makeText(CourseDetailActivity.this, errorMsg, Toast.LENGTH_SHORT).show();
				}
			});
		} else {
			Toast.makeText(this, "无法获取课程关键信息", Toast.LENGTH_SHORT).show();
		}
	}
	
	private void loadCourseData(){
		// With courseId 0 nothing is requested and the loading dialog is never shown.
		if (courseId > 0){
			TrophyUtil.showLoading(mLoadingDialog);
			ApiClient.taskService.getCourseInfo(courseId, new HttpRequestCallback<CourseInfo>() {
				
				@Override
				public void onSuccess(CourseInfo result) {
					if (result == null){
						Toast.makeText(CourseDetailActivity.this, "无课程学习内容", Toast.LENGTH_SHORT).show();
						TrophyUtil.dismissLoading(mLoadingDialog);
					} else {
						// Without studyClass there is no course detail; initViews still runs and
						// dismisses the loading dialog.
						if (result.studyClass != null){
							processCourseInfo(result);
						}
						myHandler.sendEmptyMessage(0);
						// The study adapter gets the whole CourseInfo, but only the first
						// chapter's materials become its list data.
						mStudyAdapter = new CourseStudyMaterialAdapter(CourseDetailActivity.this, result);
						mMaterialList.setAdapter(mStudyAdapter);
						if (result.chapters.get(0).materials!= null && result.chapters.get(0).materials.size() > 0)
							mStudyAdapter.setData(result.chapters.get(0).materials);
					}
				}
				
				@Override
				public void onFailure(RetrofitError error) {
					TrophyUtil.dismissLoading(mLoadingDialog);
					Toast.makeText(CourseDetailActivity.this, getResources().getString(R.string.v2_network_error_tip), Toast.LENGTH_SHORT).show();
				}
				
				@Override
				public void onError(int errorCode, String errorMsg) {
					TrophyUtil.dismissLoading(mLoadingDialog);
					Toast.makeText(CourseDetailActivity.this, errorMsg, Toast.LENGTH_SHORT).show();
				}
			});
		}
	}
	
	/**
	 * Copies studyClass into a CourseDetail so that initViews, onCollect and onRecommend use the
	 * same model as the catalog path. The class id becomes a string here, and the click handlers
	 * parse it back. Join count, like percentage and publish time keep their defaults, which the
	 * study layout hides or never shows.
	 */
	private void processCourseInfo(CourseInfo courseInfo){
		StudyClass sClass = courseInfo.studyClass;
		mCourseMaterials = new CourseMaterials();
		CourseDetail detail = new CourseDetail();
		detail.setId(sClass.class_id+"");
		detail.setName(sClass.class_name);
		detail.setDescription(sClass.class_description);
		detail.setBuyer_id(sClass.buyer_id);
		detail.setFavorite_id(sClass.favorite_id);
		detail.setImage2(sClass.class_imageUrl2);
		mCourseMaterials.setCourseDetail(detail);
	}
	
	/**
	 * Runs from MyHandler. Without a loaded detail it skips straight to the scroll and the dialog
	 * dismissal.
	 */
	private void initViews(){
		if(mCourseMaterials != null && mCourseMaterials.getCourseDetail() != null){
			CourseDetail detail = mCourseMaterials.getCourseDetail();
			if (!TextUtils.isEmpty(detail.getName())){
				// Names of 9 or more characters keep their first 8 plus "...": a 10-character name
				// shows 8 characters and "...", and an 8-character name shows whole.
				if (detail.getName().length() >= 9){
					setTitle(detail.getName().substring(0, 8) + "...");
				} else {
					setTitle(detail.getName());
				}
			} else {
				setTitle("课程明细");
			}
			
			// Study page: the buyer_id check picks the layout. A value above 0 shows the image and
			// description only; otherwise the image and info block are hidden.
			if (pageType == TYPE_STUDY){
				if (mCollectItem != null)
					mCollectItem.setVisible(false);
				if (mCourseMaterials.getCourseDetail().getBuyer_id() > 0){
					TrophyImageLoader.displayImage(detail.getImage2(), mCourseImage);
					mInfoLayout.setVisibility(View.VISIBLE);
					mCourseDescText.setVisibility(View.VISIBLE);
					mCourseDescText.setText(detail.getDescription());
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
				TrophyImageLoader.displayImage(detail.getImage2(), mCourseImage);
				mCourseDescText.setText(detail.getDescription());
				// Appending "" turns the count into text, because setText with a bare int would
				// treat it as a string resource id.
				mCourseRepliesText.setText(detail.getJoin_number()+"");
				mLikeCountText.setText(detail.getLike_percentage() + "%");
				SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
				// publish_time is taken as seconds and converted to milliseconds with a long
				// multiply, so it cannot overflow int. Example: 86400 becomes 86,400,000 ms.
				mReleaseText.setText(getResources().getString(R.string.field_label_publish_time) + sdf.format(new Date(detail.getPublish_time() * 1000L)));
				// The server's favorite flag sets isCollected, so the next collect tap cancels
				// instead of adding.
				if (detail.isHas_favorite()){
					collected();
				}
			}
			
		}
		
		// Asks for a scroll to the top, then blocks the calling thread for 500 ms before closing
		// the dialog; an interrupt just ends the wait early.
		mScrollView.smoothScrollTo(0, 0);
		try {
			TimeUnit.MILLISECONDS.sleep(500);
		} catch (InterruptedException e) {
			
		}
		TrophyUtil.dismissLoading(mLoadingDialog);
	}
	
	@OnClick(R.id.course_collect)
	void onCollect(){
		if (mCourseMaterials != null && mCourseMaterials.getCourseDetail() != null){
			if (isCollected) {
				
				// A bookmark made in this screen takes priority over the favorite id loaded with
				// the course.
				int i = bookmarkId == 0 ? mCourseMaterials.getCourseDetail().getFavorite_id() : bookmarkId;
				
				// isCollected changes only in onSuccess, so a failed delete leaves the state as it
				// was.
				ApiClient.taskService.cancelCollect(i, "delete", new HttpRequestCallback<Object>() {
					
					@Override
					public void onSuccess(Object result) {
						uncollect();
						Toast.makeText(CourseDetailActivity.this, "取消收藏", Toast.LENGTH_SHORT).show();
					}
					
					@Override
					public void onFailure(RetrofitError error) {
						Toast.makeText(CourseDetailActivity.this, getResources().getString(R.string.v2_network_error_tip), Toast.LENGTH_SHORT).show();
					}
					
					@Override
					public void onError(int errorCode, String errorMsg) {
						Toast.makeText(CourseDetailActivity.this, errorMsg, Toast.LENGTH_SHORT).show();
					}
				});
			} else {
				// Builds a type-0 bookmark named after the course and holding its one id; a detail
				// id that is not numeric makes parseInt throw.
				CollectRequest request = new CollectRequest();	
				request.setBookmark_type(0);
				request.setBookmark_name(mCourseMaterials.getCourseDetail().getName());
				List<Integer> ids = new ArrayList<Integer>();
				ids.add(Integer.parseInt(mCourseMaterials.getCourseDetail().getId()));
				request.setList(ids);
				ApiClient.repositoryService.collect(request, new HttpRequestCallback<BookMark>() {
					
					@Override
					public void onSuccess(BookMark result) {
						// A bookmark_id of 0 or more is accepted and kept for a later cancel; a
						// null result or a negative id only shows a failure toast.
						if (result != null && result.bookmark_id >= 0){
							bookmarkId = result.bookmark_id;
							collected();
							Toast.makeText(CourseDetailActivity.this, "收藏成功", Toast.LENGTH_SHORT).show();
						} else {
							Toast.makeText(CourseDetailActivity.this, "操作失败", Toast.LENGTH_SHORT).show();
						}
					}
					
					@Override
					public void onFailure(RetrofitError error) {
						Toast.makeText(CourseDetailActivity.this, getResources().getString(R.string.v2_network_error_tip), Toast.LENGTH_SHORT).show();
					}
					
					@Override
					public void onError(int errorCode, String errorMsg) {
						Toast.makeText(CourseDetailActivity.this, errorMsg, Toast.LENGTH_SHORT).show();
					}
				});
			}
		} else {
			Toast.makeText(this, "无可收藏内容", Toast.LENGTH_SHORT).show();
		}
	}
	
	@OnClick(R.id.course_recommend)
	void onRecommend(){
		// Does nothing until a course detail is loaded, and passes the course name and numeric id
		// to the contact screen.
		if (mCourseMaterials != null && mCourseMaterials.getCourseDetail() != null)
			ManageContactActivity.startActivityWithParams(this, 0, mCourseMaterials.getCourseDetail().getName(), 
				Integer.parseInt(mCourseMaterials.getCourseDetail().getId()), 0);
	}
	
	private void collected(){
		// the collect menu item is never created, so it may be absent
		if (mCollectItem != null)
			mCollectItem.setIcon(getResources().getDrawable(R.mipmap.collect_yellow));
		// Set on a successful collect or when the loaded detail reports a favorite.
		isCollected = true;
	}
	
	private void uncollect(){
		if (mCollectItem != null)
			mCollectItem.setIcon(getResources().getDrawable(R.mipmap.collect_blue));
		// Set only after the server confirms the delete.
		isCollected = false;
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Adds no items, so the action bar's home button is the only item that reaches
		// onOptionsItemSelected.
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// The up button closes the screen rather than navigating to a parent.
		if (item.getItemId() == android.R.id.home){
			finish();
			return true;
		}

		return super.onOptionsItemSelected(item);		
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back closes the screen and consumes the key; other keys go to the default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK){
			finish();
			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}

	/**
	 * Holds the activity weakly so a queued message does not keep a closed screen alive; any
	 * message, whatever its content, triggers initViews.
	 */
	static class MyHandler extends Handler{
		
		WeakReference<CourseDetailActivity> mActivity;
		
		MyHandler(CourseDetailActivity activity){
			mActivity = new WeakReference<CourseDetailActivity>(activity);
		}
		
		@Override
		public void handleMessage(Message msg) {
			CourseDetailActivity theActivity = mActivity.get();
			if (theActivity != null){
				theActivity.initViews();
			}
		}
	};
	
	/**
	 * Dispatches on qa_type: 0 opens the single-question screen, 1 opens the multiple-question
	 * screen (the only one given materail_tag), and 2 opens the content-question screen. Other
	 * values show an error toast, and a null material or qa_type returns silently. The index is
	 * passed through unchanged.
	 */
	public static void nextStudyMaterial(Activity activity, Material material, CourseInfo course, int materail_tag, int index){
		if (material == null || material.qa_type == null)
			return;
		switch (material.qa_type){
		case 0:
			SingleQuestionActivity.startActivityWithParams(activity, index, course, 1, false);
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
	
	/**
	 * Turns each question of the material into its own Material of type 2, which copies the
	 * parent's material ids and sequence plus that question's fields. The results go into the
	 * first chapter of a fresh CourseInfo, which must already hold one. Example: 3 questions give
	 * 3 materials; null or empty questions give an empty list.
	 */
	public static CourseInfo processCourseData(Material material){
		CourseInfo courseInfo = new CourseInfo();
		List<Material> materials = new ArrayList<>();
		courseInfo.chapters.get(0).materials = materials;
		if (material.questions != null && material.questions.size() > 0){
			for (int j = 0; j < material.questions.size(); j++){
				QuestionDetail detail = material.questions.get(j);
				Material entity = new Material();
				entity.material_id = material.material_id;
				entity.node_recv_class_link_id = material.node_recv_class_link_id;
				entity.ongoing_seq = material.ongoing_seq;
				entity.material_type = 2;
				entity.question = detail.question;
				entity.qa_type = detail.qa_type;
				entity.qa_no = detail.qa_no;
				entity.question_id = detail.question_id;
				entity.answers = detail.answers;
				
				materials.add(entity);
			}
		}
		return courseInfo;
	}
}
