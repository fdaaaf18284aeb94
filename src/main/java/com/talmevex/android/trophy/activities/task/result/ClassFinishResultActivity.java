/*
 * Shows the subordinates' class results as two swipeable pages, a department list and an
 * all-subordinates list, under two tab labels and a sliding cursor image. onCreate sizes the nav
 * bar and cursor, inflates both pages into viewLists, attaches them to the ViewPager and then
 * loads the department page. Selecting a page moves the cursor, recolors the labels and reloads
 * that page through getClassResult with 0 or 1. The shared type field records which page was last
 * loaded, so refresh and load-more act on that page. Tapping a row opens ClassResultActivity for
 * that row's class_id.
 */
package com.talmevex.android.trophy.activities.task.result;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.talmevex.android.trophy.R;
import com.talmevex.android.trophy.activities.BaseActivity;
import com.talmevex.android.trophy.adapter.course.fragment.MyCoursePagerAdapter;
import com.talmevex.android.trophy.adapter.task.result.MyAllSubordinateAdapter;
import com.talmevex.android.trophy.adapter.task.result.MySubordinateAdapter;
import com.talmevex.android.trophy.customview.xlistview.XListView;
import com.talmevex.android.trophy.model.task.result.ClassesList;
import com.talmevex.android.trophy.request.ApiClient;
import com.talmevex.android.trophy.request.callbacks.HttpRequestCallback;
import com.talmevex.android.trophy.utils.TrophyDialogUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import retrofit.RetrofitError;

/**
 * 
 * 类说明：我下属的课程nav界面
 * 包含部门和所有下属的列表
 */
public class ClassFinishResultActivity extends BaseActivity implements XListView.IXListViewListener {

	private static String LOG_TAG = ClassFinishResultActivity.class.getName();
	private Context context;

	/**
	 * Used as extra keys when opening ClassResultActivity: BOOLEAN_IS_NOT_ALL is written as int 0
	 * from the department list and 1 from the all list, and DISPATH_ID carries the row's class_id.
	 */
	public static String BOOLEAN_IS_NOT_ALL = "boolean_is_not_all";
	public static String DISPATH_ID = "dispath_id";
	/**
	 * 页卡视图列表
	 */
	private ArrayList<View> viewLists = new ArrayList<View>();

	/**
	 * Holds 0 while the department page was last loaded and 1 for the all-subordinates page;
	 * onRefresh, onLoadMore and onLoad use it to pick the list.
	 */
	private int type = 0;

	private boolean isRefresh = false;

	private ViewPager mViewPager;// 页卡内容

	private int screenWidth;
	private int screenHeight;

	private View mParent;

	private RelativeLayout navView;

	@Bind(R.id.my_result_cursor) ImageView imageView;// 动画图片
	private float bmWidth = 0;// 动画图片宽度
	private float offSet = 0; // 动画图片初始偏移量
	private int initIndex = 0;
	@Bind(R.id.class_result_bumen_Label) TextView resultBumen;
	@Bind(R.id.class_result_all_Label) TextView resultAll;
	private int curIndex = 0;// 当前页卡编号

	private Dialog mLoadingDialog;


	private MySubordinateAdapter mySubordinateAdapter;

	private MyAllSubordinateAdapter myAllSubordinateAdapter;

	/**
	 * 部门界面
	 */
	View bumenView;
	private XListView bumenListView;
	/**
	 * listData and the department adapter's list are the same object, because both are set
	 * together in bumenListViewData and in onSuccess, so clearing one empties the other.
	 */
	private List<ClassesList> listData;

	/**
	 * 所有部门界面
	 */
	View allView;
	private XListView bumenallListView;
	private List<ClassesList> listAllData;
	private TextView bumen_tv_no_data;
	private TextView bumenall_tv_no_data;



	private SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

	/**
	 * 使用ClassesList构建一个ClassFinishResultActivity的Intent并启动
	 *
	 * @param context
	 * @param data
	 */
	public static void startActivityWithParams(Context context, ClassesList data) {
		// The ClassesList is stored under the key "classesList", while onCreate reads only
		// "title", so a launch made here shows the default title.
		Intent intent = new Intent();
		intent.setClass(context, ClassFinishResultActivity.class);
		Bundle mBundle = new Bundle();
		mBundle.putSerializable("classesList", data);
		intent.putExtras(mBundle);

		context.startActivity(intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_class_new_finish_result);
		context = this;

		Intent intent = this.getIntent();
		// A launch without a "title" extra (SubordinateSituationActivity's) gets the string resource.
		if (intent.hasExtra("title")) {
			String title = intent.getStringExtra("title");
			setTitle(title);
		} else {
			setTitle(R.string.activity_label_sub_classes);
		}
		showHomeButton();

		// Binding must come before initCursor, which sets click listeners on resultBumen and
		// resultAll and moves imageView.
		ButterKnife.bind(this);

		// initCursor must run before initViewPager, because the page listener built there reads
		// offSet and bmWidth once, when it is constructed; in the reverse order its step would be
		// 0 and the cursor would not move.
		initCursor();
		initComponent();
		initViewPager();

		mViewPager.setCurrentItem(0);

		// Loads the department page explicitly: it clears that list and sets type to 0.
		getBumenData();
	}

	/***
	 * 初始化标题动画
	 */
	private void initCursor() {
		WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
		Display display2 = wm.getDefaultDisplay();

		screenHeight = display2.getHeight();
		screenWidth =  display2.getWidth();

		// The nav bar gets 7.5% of the screen height, truncated; a screen 1920 pixels high gives
		// 144.
		int navHeight = (int) (screenHeight * 0.075);

		navView = (RelativeLayout)findViewById(R.id.my_class_result_nav);
		RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams)navView.getLayoutParams();
		layoutParams.height = navHeight;
		navView.setLayoutParams(layoutParams);

		// Label 0 is the department page and label 1 the all page, matching the order of
		// viewLists.
		resultBumen.setOnClickListener(new LabelOnClickListener(0));
		resultAll.setOnClickListener(new LabelOnClickListener(1));

		// 获取图片宽度
		Bitmap bmp = BitmapFactory.decodeResource(getResources(), R.mipmap.ic_person_devd_liner);
		bmWidth = bmp.getWidth();

		// Centers the cursor in the left half: with screenWidth 1080 and bmWidth 200, offSet =
		// (540 - 200) / 2 = 170. screenWidth / 2 is integer division, so an odd width such as 1081
		// also gives 540.
		offSet = ((this.screenWidth / 2) - bmWidth) / 2;
		Matrix matrix = new Matrix();
		matrix.postTranslate(offSet, 0);
		// 设置动画初始位置
		imageView.setImageMatrix(matrix);
	}

	private void initComponent() {
		LayoutInflater mInflater = LayoutInflater.from(this);
		// Both requests share one loading dialog; each request shows it and every callback
		// dismisses it.
		mLoadingDialog = TrophyDialogUtil.getProgressDialog(this, "\u52a0\u8f7d\u4e2d...");

		// 部门
		bumenView = mInflater.inflate(R.layout.fragment_subordinate, null);
		bumenListViewData(bumenView); //数据
		// 所有下属
		allView = mInflater.inflate(R.layout.fragment_allsubordinate, null);
		bumenAllListViewData(allView);//数据

		resultBumen.setTextColor(this.getResources().getColor(R.color.tab_text_blue));
		resultAll.setTextColor(this.getResources().getColor(R.color.global_label_color));

		// The add order fixes the page indexes: bumenView is page 0 and allView is page 1, which
		// the labels, onPageSelected and type all rely on.
		viewLists.add(bumenView);
		viewLists.add(allView);
	}

	private void bumenListViewData(View undoView) {

		bumenListView = (XListView) undoView.findViewById(R.id.list_subordina);
		bumen_tv_no_data = (TextView) undoView.findViewById(R.id.tv_no_data);
		listData = new ArrayList<ClassesList>();
		// 添加和加载
		mySubordinateAdapter = new MySubordinateAdapter(context, listData, true);
		bumenListView.setAdapter(mySubordinateAdapter);
		bumenListView.setPullRefreshEnable(true);
		bumenListView.setPullLoadEnable(true);
		// Both lists use this activity as their pull listener, so onRefresh and onLoadMore can
		// tell them apart only through type.
		bumenListView.setXListViewListener(this);
		bumenListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Rows are read at position - 1, so position 1 maps to listData[0].
				ClassesList classesList = listData.get(position - 1);
				Intent intent = new Intent(context, ClassResultActivity.class);
				intent.putExtra(BOOLEAN_IS_NOT_ALL, 0);
				intent.putExtra(DISPATH_ID, classesList.class_id);
				startActivity(intent);
			}
		});
	}

	private void bumenAllListViewData(View doView) {

		bumenallListView = (XListView) doView.findViewById(R.id.list_allsubordina);
		bumenall_tv_no_data = (TextView) doView.findViewById(R.id.tv_no_data);
		listAllData = new ArrayList<ClassesList>();
		// 添加和加载
		myAllSubordinateAdapter = new MyAllSubordinateAdapter(context, listAllData, true);
		bumenallListView.setAdapter(myAllSubordinateAdapter);
		bumenallListView.setPullRefreshEnable(true);
		bumenallListView.setPullLoadEnable(true);
		bumenallListView.setXListViewListener(this);
		bumenallListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				ClassesList classesList = listAllData.get(position - 1);
				Intent intent = new Intent(context, ClassResultActivity.class);
				intent.putExtra(BOOLEAN_IS_NOT_ALL, 1);
				intent.putExtra(DISPATH_ID, classesList.class_id);
				startActivity(intent);
			}
		});
	}

	/**
	 * 获取数据
	 */
	private void getMySubordinateClass() {
		// 请求后台，获取数据
		TrophyDialogUtil.showLoading(mLoadingDialog);
		// Requests the department list with argument 0; the all-subordinates request is the same
		// except that it passes 1 and updates the other list's views.
		ApiClient.classResultService.getClassResult(0, new HttpRequestCallback<List<ClassesList>>() {
			@Override
			public void onSuccess(List<ClassesList> classesLists) {
				TrophyDialogUtil.dismissLoading(mLoadingDialog);
				stopLoad(bumenListView, true);
				// On a non-empty result, the list reference is replaced and a new adapter is set.
				// The empty-state text is shown on an empty result and hidden otherwise.
				if (classesLists != null && !classesLists.isEmpty()) {
					listData = classesLists;
					bumen_tv_no_data.setVisibility(View.GONE);
					// Load-more is allowed only with five or more rows: 4 rows disable it and 5
					// enable it.
					if (listData.size() < 5) {
						bumenListView.setPullLoadEnable(false);
					} else {
						bumenListView.setPullLoadEnable(true);
					}
					mySubordinateAdapter = new MySubordinateAdapter(context, listData, true);
					bumenListView.setAdapter(mySubordinateAdapter);
				}else {
					bumen_tv_no_data.setVisibility(View.VISIBLE);
					bumenListView.setPullLoadEnable(false);
				}
			}

			@Override
			public void onError(int errorCode, String errorMsg) {
				TrophyDialogUtil.dismissLoading(mLoadingDialog);
				stopLoad(bumenListView, false);
				// onError, for a business error code, and onFailure, for a Retrofit error, differ
				// only in which toast string they show.
				Toast.makeText(context, getResources().getString(R.string.v2_business_error_tip), Toast.LENGTH_SHORT).show();
			}

			@Override
			public void onFailure(RetrofitError error) {
				TrophyDialogUtil.dismissLoading(mLoadingDialog);
				stopLoad(bumenListView, false);
				Toast.makeText(context, getResources().getString(R.string.v2_network_error_tip), Toast.LENGTH_SHORT).show();
			}
		});

	}

	/**
	 * 获取数据
	 */
	private void getMyAllSubordinateClass() {
		// 请求后台，获取数据
		TrophyDialogUtil.showLoading(mLoadingDialog);
		ApiClient.classResultService.getClassResult(1, new HttpRequestCallback<List<ClassesList>>() {
			@Override
			public void onSuccess(List<ClassesList> classesLists) {
				TrophyDialogUtil.dismissLoading(mLoadingDialog);
				stopLoad(bumenallListView, true);
				if (classesLists != null && !classesLists.isEmpty()) {
					listAllData = classesLists;
					bumenall_tv_no_data.setVisibility(View.GONE);
					if (listAllData.size() < 5) {
						bumenallListView.setPullLoadEnable(false);
					} else {
						bumenallListView.setPullLoadEnable(true);
					}
					myAllSubordinateAdapter = new MyAllSubordinateAdapter(context, listAllData, true);
					bumenallListView.setAdapter(myAllSubordinateAdapter);
				} else {
					bumenall_tv_no_data.setVisibility(View.VISIBLE);
					bumenallListView.setPullLoadEnable(false);
				}
			}

			@Override
			public void onError(int errorCode, String errorMsg) {
				TrophyDialogUtil.dismissLoading(mLoadingDialog);
				stopLoad(bumenallListView, false);
				Toast.makeText(context, getResources().getString(R.string.v2_business_error_tip), Toast.LENGTH_SHORT).show();
			}

			@Override
			public void onFailure(RetrofitError error) {
				TrophyDialogUtil.dismissLoading(mLoadingDialog);
				stopLoad(bumenallListView, false);
				Toast.makeText(context, getResources().getString(R.string.v2_network_error_tip), Toast.LENGTH_SHORT).show();
			}
		});

	}

	private void initViewPager() {
		mViewPager = (ViewPager) findViewById(R.id.viewPager);
		// The pager adapter receives viewLists, which must already hold both pages, so
		// initComponent has to run first.
		MyCoursePagerAdapter fragmentAdapter = new MyCoursePagerAdapter(viewLists);
		mViewPager.setAdapter(fragmentAdapter);
		mViewPager.setCurrentItem(initIndex);
		// setCurrentItem runs before the listener is attached, so this initial selection triggers
		// no reload.
		mViewPager.setOnPageChangeListener(new FinishResultOnPageChangeListener());

	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	/**
	 * 部门数据
	 */
	void getBumenData() {
		// This clears the list the current adapter holds and notifies the adapter.
		listData.clear();
		mySubordinateAdapter.notifyDataSetChanged();
		// type is set before the request starts, so an onRefresh or onLoadMore fired during the
		// load targets the department page.
		type = 0;
		getMySubordinateClass();
	}

	/**
	 * 所有下属数据
	 */
	void getBumenAllData() {
		// Mirrors getBumenData for the all page: it empties listAllData, which is the adapter's
		// list, and sets type to 1.
		listAllData.clear();
		myAllSubordinateAdapter.notifyDataSetChanged();
		type = 1;
		getMyAllSubordinateClass();
	}

	/**
	 * 部门和所有下属标签的点击监听
	 */
	private class LabelOnClickListener implements View.OnClickListener {
		private int index = 0;

		public LabelOnClickListener(int i) {
			index = i;
		}

		public void onClick(View v) {
			// Only switches the page; the reload and the recoloring happen in onPageSelected when
			// the page changes.
			mViewPager.setCurrentItem(index);
		}
	}

	/**
	 * 类说明 ViewPager 页面切换监听
	 */
	public class FinishResultOnPageChangeListener implements ViewPager.OnPageChangeListener {
		/**
		 * one is the cursor step per page: offSet on both sides plus the image. With offSet 170
		 * and bmWidth 200 it is 540, half of a 1080-pixel screen. It is computed once, when the
		 * listener is constructed.
		 */
		float one = offSet * 2 + bmWidth;
		float two = one * 2;

		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		}

		public void onPageScrollStateChanged(int state) {
		}

		public void onPageSelected(int position) {
			// Animates from the old page's slot to the new one, for example from 0 to 540 pixels
			// when going from page 0 to page 1; fillAfter keeps the cursor at the end position
			// after the 300 ms run.
			Animation animation = new TranslateAnimation(one * curIndex, one * position, 0, 0);
			animation.setFillAfter(true);
			animation.setDuration(300);
			imageView.startAnimation(animation);

			// Updated only after the animation is built, so the start point uses the previous
			// page.
			curIndex = position;

			// 根据当前页获取数据
			switch (position) {
			case 0:
				getBumenData();
				resultBumen.setTextColor(getResources().getColor(R.color.tab_text_blue));
				resultAll.setTextColor(getResources().getColor(R.color.global_label_color));
				break;
			case 1:
				getBumenAllData();
				resultBumen.setTextColor(getResources().getColor(R.color.global_label_color));
				resultAll.setTextColor(getResources().getColor(R.color.tab_text_blue));
				break;
			default:
				resultBumen.setTextColor(getResources().getColor(R.color.tab_text_blue));
				resultAll.setTextColor(getResources().getColor(R.color.global_label_color));
				break;
			}
		}
	}

	@Override
	public void onRefresh() {
		isRefresh = true;
		// Reloads whichever page type points at; the list is emptied before the new request is
		// sent.
		if (type == 1) {
			getBumenAllData();
		} else {
			getBumenData();
		}
		// The request callbacks stop the refresh indicator when the response arrives.
	}

	@Override
	public void onLoadMore() {
		// Sends the same full request as a refresh, and its response replaces the whole list
		// rather than adding to it; notifyDataSetChanged here runs before that response arrives.
		if (type == 1) {
			getMyAllSubordinateClass();
			myAllSubordinateAdapter.notifyDataSetChanged();
		} else {
			getMySubordinateClass();
			mySubordinateAdapter.notifyDataSetChanged();
		}
		// onLoad stops both indicators and stamps the time at once, without waiting for the
		// callback, which then calls stopLoad again.
		onLoad();
	}

	/**
	 * Stops both the refresh and load-more indicators of the given list, whichever was active; the
	 * time label changes only on success, so a failed load keeps the last successful time.
	 */
	private void stopLoad(XListView listView, boolean success) {
		listView.stopRefresh();
		listView.stopLoadMore();
		if (success) {
			listView.setRefreshTime(sdf.format(new Date()));
		}
	}

	/**
	 * Does the same as stopLoad with success, but picks the list from type instead of taking it as
	 * a parameter.
	 */
	private void onLoad() {
		Date date = new Date();
		if (type == 1) {
			bumenallListView.stopRefresh();
			bumenallListView.stopLoadMore();
			bumenallListView.setRefreshTime(sdf.format(date));
		} else {
			bumenListView.stopRefresh();
			bumenListView.stopLoadMore();
			bumenListView.setRefreshTime(sdf.format(date));
		}

	}

	/**
	 * 处理导航栏item的点击事件
	 *
	 * @param item
	 * @return
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int id = item.getItemId();

		switch (id) {
		case android.R.id.home:
			finish();
			return true;

		default:

			break;
		}

		return super.onOptionsItemSelected(item);
	}
}
