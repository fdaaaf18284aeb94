/*
 * Shows the user's courses in three swipeable list pages, one for each course type constant (UNDO,
 * DOING, DONE). Each page has its own XListView, adapter, empty-state text and item click that
 * opens StudyCourseActivity. onCreate binds the views, sizes the tab bar and underline in
 * initCursor, and then builds the pages in initView. onResume and every page change call undo,
 * doing or done, which reset to page 1, clear that page's adapter, set the shared type field and
 * request 100 items. The type, page_number and isRefresh fields are shared by all three pages: the
 * request, the response handler's choice between setData and addData, onLoad, onLoadMore and
 * rollBackPage read them to decide what to load and which list to update.
 */
package com.talmevex.android.trophy.fragments;

import android.app.Dialog;
import android.content.Context;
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
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.talmevex.android.trophy.R;
import com.talmevex.android.trophy.activities.BaseActivity;
import com.talmevex.android.trophy.activities.course.StudyCourseActivity;
import com.talmevex.android.trophy.adapter.course.fragment.MyCoursePagerAdapter;
import com.talmevex.android.trophy.adapter.course.fragment.MyCourseUndoAdapter;
import com.talmevex.android.trophy.adapter.course.fragment.MyCoursedoAdapter;
import com.talmevex.android.trophy.adapter.course.fragment.MyCoursedoingAdapter;
import com.talmevex.android.trophy.customview.xlistview.XListView;
import com.talmevex.android.trophy.global.TrophyConstants;
import com.talmevex.android.trophy.model.course.MyCourseInfo;
import com.talmevex.android.trophy.request.ApiClient;
import com.talmevex.android.trophy.request.callbacks.HttpRequestCallback;
import com.talmevex.android.trophy.utils.TrophyDialogUtil;
import com.talmevex.android.trophy.utils.YzLog;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import retrofit.RetrofitError;

/**
 * 我的课程
 */
public class HomePageActivity extends BaseActivity implements XListView.IXListViewListener {

	/**
	 * Filled by ButterKnife.bind in onCreate and set back to null by ButterKnife.unbind in
	 * onDestroy, so these views are valid only between those two calls.
	 */
	@Bind(R.id.tv_course_notbegin) TextView tvCourseNotbegin;
	@Bind(R.id.tv_course_doing) TextView tvCourseDoing;
	@Bind(R.id.tv_course_finish) TextView tvCourseFinish;
	@Bind(R.id.iv_course_line) ImageView ivCourseLine;
	@Bind(R.id.viewPager_course) ViewPager viewPagerCourse;
	@Bind(R.id.nav) RelativeLayout nav;
	@Bind(R.id.iv_course_notbegin) ImageView ivCourseNotbegin;
	@Bind(R.id.iv_course_doing) ImageView ivCourseDoing;
	@Bind(R.id.iv_course_finish) ImageView ivCourseFinish;
	@Bind(R.id.linear_course_notbegin) LinearLayout linearCourseNotbegin;
	@Bind(R.id.linear_course_doing) LinearLayout linearCourseDoing;
	@Bind(R.id.linear_course_finish) LinearLayout linearCourseFinish;
	
	
	private Context context;
	private Dialog mLoadingDialog;
	private MyCourseUndoAdapter undoAdapter;
	private MyCoursedoingAdapter doingAdapter;
	private MyCoursedoAdapter doAdapter;
	/**
	 * Not bound by ButterKnife; they are found inside the page layouts that initView inflates, so
	 * they stay null until initView has run.
	 */
	private XListView undoListView;
	private XListView doingListView;
	private XListView doListView;
	private TextView undo_tv_no_data, doing_tv_no_data, do_tv_no_data;

	private static final Object LOCK = new Object();
	private List<View> viewLists = new ArrayList<View>();
	
	/**
	 * Width in pixels of the class_result_line bitmap, set in initCursor; together with offSet it
	 * fixes the underline's start shift and its per-tab step.
	 */
	private float bmWidth = 0;
	/**
	 * Gap on each side of the underline inside one third of the screen width, so the underline
	 * sits centred under its tab.
	 */
	private float offSet = 0;
	
	private int screenWidth;
	private int screenHeight;
	private int initIndex = 0;
	/**
	 * Page index the underline currently sits under; onPageSelected uses it as the start x of the
	 * next slide and then overwrites it.
	 */
	private int curr = 0;
	/**
	 * One-based page number sent with the request; undo, doing and done reset it to 1, onLoadMore
	 * increments it, and rollBackPage undoes that increment on failure.
	 */
	private int page_number = 1;
	/**
	 * When true, a successful response replaces the adapter's data; when false, it appends. Only
	 * onRefresh sets it to true and only onLoadMore sets it to false.
	 */
	private boolean isRefresh = true;
	/**
	 * Which course list is active; it is sent as the request's type, and onRefresh, onLoadMore,
	 * onLoad and onResume all branch on it.
	 */
	private int type = TrophyConstants.MY_COURSE_TYPE_UNDO;
	private SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = this;
		setContentView(R.layout.fragment_home_page);
		// Binding has to come before initCursor and initView, because both read nav, ivCourseLine
		// or viewPagerCourse.
		ButterKnife.bind(this);
		showHomeButton();
		String title = getIntent().getStringExtra("title");
		setTitle(title);
		// initCursor must run before initView, because the page listener computes its step from
		// bmWidth and offSet when initView creates it.
		initCursor();
		initView();
	}

	@Override
	public void onResume() {
		super.onResume();
		// Reloads the active page from page 1 on every resume. On the first resume after onCreate,
		// type is still UNDO, so the first page's data is requested here.
		if (type == TrophyConstants.MY_COURSE_TYPE_UNDO) {
			undo();
		} else if (type == TrophyConstants.MY_COURSE_TYPE_DOING) {
			doing();
		}else {
			done();
		}
	}
	
	/**
	 * Finds the list and its empty-state text inside the inflated page and gives the list a new
	 * adapter. It also sends the list's pull-to-refresh and load-more events to this activity's
	 * onRefresh and onLoadMore.
	 */
	private void doingListViewData(View doingView) {
		doingListView = (XListView) doingView.findViewById(R.id.doing_my_course_list);
		doing_tv_no_data = (TextView) doingView.findViewById(R.id.doing_tv_no_data);
		doingAdapter = new MyCoursedoingAdapter(context);
		doingListView.setAdapter(doingAdapter);
		doingListView.setPullRefreshEnable(true);
		doingListView.setPullLoadEnable(true);
		doingListView.setXListViewListener(this);

		doingListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View view, int position,
					long id) {
				// The adapter index is the list position minus one. A null item, or one whose
				// node_recv_class_link_id is not positive, does nothing; otherwise the study
				// screen opens for a result, passing the current type.
				MyCourseInfo.CourseInfo info = doingAdapter.getItem(position - 1);
				if (info != null) {
					if (info.node_recv_class_link_id > 0){
						// 进入我的课程里面
						StudyCourseActivity.startActivityWithParamsForResult(HomePageActivity.this, info, info.node_recv_class_link_id, type, TrophyConstants.REQUEST_CODE_MYCOURSE_2_STUDY);
					}else{
						// 这里是进入详情的时候没有node_recv_class_link_id的值
					}
					
				}

			}
		});

	}

	/**
	 * Same setup as doingListViewData, but for the done page's list, adapter and empty-state text.
	 */
	private void doListViewData(View doView) {
		doListView = (XListView) doView.findViewById(R.id.do_my_course_list);
		do_tv_no_data = (TextView) doView.findViewById(R.id.do_tv_no_data);
		doAdapter = new MyCoursedoAdapter(context);
		doListView.setAdapter(doAdapter);
		doListView.setPullRefreshEnable(true);
		doListView.setPullLoadEnable(true);
		doListView.setXListViewListener(this);

		doListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View view, int position,
					long id) {
				// Same lookup as on the in-progress list: adapter index is position minus one, and
				// only an item with a positive node_recv_class_link_id opens the study screen.
				MyCourseInfo.CourseInfo info = doAdapter.getItem(position - 1);
				if (info != null) {
					if (info.node_recv_class_link_id > 0){
						// 进入我的课程里面
						StudyCourseActivity.startActivityWithParamsForResult(HomePageActivity.this, info, info.node_recv_class_link_id, type, TrophyConstants.REQUEST_CODE_MYCOURSE_2_STUDY);
					}else{
						// 这里是进入详情的时候没有node_recv_class_link_id的值
					}
				}

			}
		});

	}

	/**
	 * Same setup as doingListViewData, but for the undo page's list, adapter and empty-state text.
	 */
	private void undoListViewData(View undoView) {
		undoListView = (XListView) undoView.findViewById(R.id.undo_my_course_list);
		undo_tv_no_data = (TextView) undoView.findViewById(R.id.undo_tv_no_data);
		undoAdapter = new MyCourseUndoAdapter(context);
		undoListView.setAdapter(undoAdapter);
		undoListView.setPullRefreshEnable(true);
		undoListView.setPullLoadEnable(true);
		undoListView.setXListViewListener(this);

		undoListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View view,
					int position, long id) {
				// Same lookup as on the other two lists: adapter index is position minus one, and
				// only an item with a positive node_recv_class_link_id opens the study screen.
				MyCourseInfo.CourseInfo info = undoAdapter.getItem(position - 1);
				if (info != null) {
					if (info.node_recv_class_link_id > 0){
						// 进入我的课程里面
						StudyCourseActivity.startActivityWithParamsForResult(HomePageActivity.this, info, info.node_recv_class_link_id, type, TrophyConstants.REQUEST_CODE_MYCOURSE_2_STUDY);
					}else{
						// 这里是进入详情的时候没有node_recv_class_link_id的值
					}
				}

			}
		});

	}
	
	private void initView() {

		// One loading dialog is created here and shared by all three loaders and by onDestroy.
		mLoadingDialog = TrophyDialogUtil.getProgressDialog(context, "加载中...");
		viewLists.clear();
		LayoutInflater mInflater = LayoutInflater.from(context);

		View undoView = mInflater.inflate(R.layout.fragment_undo_list_view, null);
		undoListViewData(undoView);
		
		View doingView = mInflater.inflate(R.layout.fragment_doing_list_view, null);
		doingListViewData(doingView);
		
		View doView = mInflater.inflate(R.layout.fragment_do_list_view, null);
		doListViewData(doView);

		// The order of insertion fixes the page indices: 0 is undo, 1 is doing and 2 is done. The
		// page listener's switch and the three tab click handlers rely on this order.
		viewLists.add(undoView);
		viewLists.add(doingView);
		viewLists.add(doView);

		viewPagerCourse.setAdapter(new MyCoursePagerAdapter(viewLists));
		// initIndex is 0 and the listener is added only after this call, so no load starts here;
		// the first request comes from onResume.
		viewPagerCourse.setCurrentItem(initIndex);
		viewPagerCourse.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			// Computed once, when the listener is created, from the values initCursor set. step
			// equals 2*offSet + bmWidth, which reduces to screenWidth/3 with integer division. For
			// example, with screenWidth 1080 and bmWidth 120, offSet is 120 and step is 360.
			private float step = 2 * offSet + bmWidth;
			float two = 2 * step;

			@Override
			public void onPageSelected(int arg0) {
				// Slides the underline from the old page's x (step * curr) to the new page's x
				// (step * arg0). For example, moving from page 0 to page 2 with a step of 360 goes
				// from x 0 to x 720.
				Animation animation = new TranslateAnimation(step * curr, step * arg0, 0, 0);
				// Keeps the underline at the end position after the animation; without it, the
				// line would jump back to its start after 300 ms.
				animation.setFillAfter(true);
				animation.setDuration(300);
				ivCourseLine.startAnimation(animation);
				// curr is updated only after the animation is built, so the animation starts from
				// the previous page.
				curr = arg0;

				// Swipes and tab taps both end up here. Each case reloads its page from page 1 and
				// highlights its tab text and icon in blue while greying out the other two.
				switch (arg0) {
				case 0:
					// 后台传回来的数据为type=3
					undo();
					tvCourseNotbegin.setTextColor(getResources().getColor(R.color.tab_text_blue)); 
					tvCourseDoing.setTextColor(getResources().getColor(R.color.global_label_color));
					tvCourseFinish.setTextColor(getResources().getColor(R.color.global_label_color));
					
					ivCourseNotbegin.setImageResource(R.mipmap.class_undo_blue);
					ivCourseDoing.setImageResource(R.mipmap.class_doing_gray); 
					ivCourseFinish.setImageResource(R.mipmap.class_do_gray); 
					break;

				case 1:
					// 后台传回来的数据为type=2
					doing();
					tvCourseNotbegin.setTextColor(getResources().getColor(R.color.global_label_color));
					tvCourseDoing.setTextColor(getResources().getColor(R.color.tab_text_blue)); 
					tvCourseFinish.setTextColor(getResources().getColor(R.color.global_label_color));
					
					ivCourseNotbegin.setImageResource(R.mipmap.class_undo_gray);
					ivCourseDoing.setImageResource(R.mipmap.class_doing_blue); 
					ivCourseFinish.setImageResource(R.mipmap.class_do_gray); 
					break;

				case 2:
					// 后台传回来的数据为type=1
					done();
					tvCourseNotbegin.setTextColor(getResources().getColor(R.color.global_label_color));
					tvCourseDoing.setTextColor(getResources().getColor(R.color.global_label_color)); 
					tvCourseFinish.setTextColor(getResources().getColor(R.color.tab_text_blue));

					ivCourseNotbegin.setImageResource(R.mipmap.class_undo_gray);
					ivCourseDoing.setImageResource(R.mipmap.class_doing_gray); 
					ivCourseFinish.setImageResource(R.mipmap.class_do_blue); 
					break;

				default:
					tvCourseNotbegin.setTextColor(getResources().getColor(R.color.tab_text_blue)); 
					tvCourseDoing.setTextColor(getResources().getColor(R.color.global_label_color)); 
					tvCourseFinish.setTextColor(getResources().getColor(R.color.global_label_color)); 
					break;
				}

			}

			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {

			}

			@Override
			public void onPageScrollStateChanged(int arg0) {

			}
		});
		// Tapping a tab area only moves the pager; loading and highlighting then happen in
		// onPageSelected.
		linearCourseNotbegin.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v){
				viewPagerCourse.setCurrentItem(0);
			}
		});
		linearCourseDoing.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v){
				viewPagerCourse.setCurrentItem(1);
			}
		});
		linearCourseFinish.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				viewPagerCourse.setCurrentItem(2);
			}
		});
		// Sets the highlight for page 0 directly, because no onPageSelected call happens for the
		// first page.
		tvCourseNotbegin.setTextColor(getResources().getColor(R.color.tab_text_blue));
		tvCourseDoing.setTextColor(getResources().getColor(R.color.global_label_color)); 
		tvCourseFinish.setTextColor(getResources().getColor(R.color.global_label_color));
		
		ivCourseNotbegin.setImageResource(R.mipmap.class_undo_blue);
		ivCourseDoing.setImageResource(R.mipmap.class_doing_gray); 
		ivCourseFinish.setImageResource(R.mipmap.class_do_gray);

	}

	View.OnClickListener onClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.tv_course_notbegin:
				viewPagerCourse.setCurrentItem(0);
				break;
			case R.id.tv_course_doing:
				viewPagerCourse.setCurrentItem(1);
				break;
			case R.id.tv_course_finish:
				viewPagerCourse.setCurrentItem(2);
				break;
			default:
				break;
			}
		}
	};

	private void initCursor() {
		WindowManager wm = (WindowManager) context
				.getSystemService(Context.WINDOW_SERVICE);
		Display display = wm.getDefaultDisplay();
		// Both values are in pixels. The height sets the tab bar's height, and the width sets the
		// underline offset and step.
		screenHeight = display.getHeight();
		screenWidth = display.getWidth();

		// The tab bar gets 6.5 percent of the screen height, truncated to a whole pixel; for
		// example, a height of 1920 gives 124.
		int naHeight = (int) (screenHeight * 0.065);
		// The cast requires nav's parent to be a LinearLayout; any other parent makes this line
		// throw ClassCastException.
		LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) nav.getLayoutParams();
		lp.height = naHeight;
		nav.setLayoutParams(lp);

		// The bitmap is decoded only to read its width.
		bmWidth = 	BitmapFactory.decodeResource(getResources(),
				R.mipmap.class_result_line).getWidth();
		// Centres the underline in one third of the screen. For example, a width of 1080 and a
		// bitmap of 120 give (360 - 120) / 2 = 120. The division by 3 is an integer division
		// before the float subtraction.
		offSet = (screenWidth / 3 - bmWidth) / 2;

		Matrix matrix = new Matrix();
		// Shifts the underline image right by offSet, so at rest it lines up with the first tab.
		matrix.postTranslate(offSet, 0);
		ivCourseLine.setImageMatrix(matrix);

	}

	/**
	 * 获取未完成的课程
	 */
	private void getUndoListData(int page_number, int pageSize) {
		// The request sends the type field, not a parameter, so the caller must set type before
		// calling. The page_number parameter hides the field of the same name.
		TrophyDialogUtil.showLoading(mLoadingDialog);
		ApiClient.taskService.getMyCourse(type, page_number, pageSize,
				new HttpRequestCallback<MyCourseInfo>() {
					@Override
					public void onSuccess(MyCourseInfo info) {
						TrophyDialogUtil.dismissLoading(mLoadingDialog);
						// The empty-state text is hidden on every success and shown again below
						// only if the adapter ends up empty.
						undo_tv_no_data.setVisibility(View.INVISIBLE);
						if (info != null && info.data != null && info.data.size() > 0) {
							if (isRefresh) {
								undoAdapter.setData(info.data);
							} else {
								undoAdapter.addData(info.data);
							}
							undoListView.setPullRefreshEnable(true);
							undoListView.setPullLoadEnable(true);
							undoListView.setXListViewListener(HomePageActivity.this);
							// Load-more stays on only while fewer items are shown than info.total.
							// For example, with a total of 150 and 100 per page, the first page
							// leaves it on, and the second page brings the count to 150 and turns
							// it off.
							undoListView.setPullLoadEnable(undoAdapter.getCount() >= info.total ? false : true);
						} else {
							// If the response is non-empty, the branch above runs. Here a null
							// info leaves the adapter as it is, and an info with null data reaches
							// setData. On refresh, load-more stays off since nothing came back.
							undoListView.setPullLoadEnable(false);
							if (isRefresh) {
								if (info != null) {
									undoAdapter.setData(info.data);
								}
								undoListView.setPullRefreshEnable(true);
								undoListView.setPullLoadEnable(false);
								undoListView.setXListViewListener(HomePageActivity.this);
							}
							// This is checked after the optional setData, so a load-more that
							// returns nothing keeps existing rows and does not show the
							// placeholder.
							if (undoAdapter.getCount() == 0) {
								undo_tv_no_data.setVisibility(View.VISIBLE);
							}
							
						}
						// Called after the adapter changes, so the list's refresh or load-more
						// spinner stops only once the new rows are in place.
						onLoad();
					}

					@Override
					public void onError(int code, String msg) {
						// Both failure paths stop the spinners, step page_number back after a
						// failed load-more, and close the dialog. They differ only in the toast: a
						// server error shows the message it returned, and a network failure shows
						// a fixed string resource.
						onLoad();
						rollBackPage();
						TrophyDialogUtil.dismissLoading(mLoadingDialog);
						Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
					}

					@Override
					public void onFailure(RetrofitError error) {
						onLoad();
						rollBackPage();
						TrophyDialogUtil.dismissLoading(mLoadingDialog);
						Toast.makeText(context, context.getResources().getString(R.string.v2_network_error_tip), Toast.LENGTH_SHORT).show();
					}
				});
	}

	/**
	 *获取已经完成的课程
	 */
	private void getDoListData(int page_number, int pageSize) {
		// Same flow as getUndoListData, but it fills the done list's adapter and empty-state text.
		TrophyDialogUtil.showLoading(mLoadingDialog);
		ApiClient.taskService.getMyCourse(type, page_number, pageSize,
				new HttpRequestCallback<MyCourseInfo>() {
					@Override
					public void onSuccess(MyCourseInfo info) {
						TrophyDialogUtil.dismissLoading(mLoadingDialog);
						do_tv_no_data.setVisibility(View.INVISIBLE);
						if (info != null && info.data != null && info.data.size() > 0) {
							if (isRefresh) {
								doAdapter.setData(info.data);
							} else {
								doAdapter.addData(info.data);
							}
							doListView.setPullRefreshEnable(true);
							doListView.setPullLoadEnable(true);
							doListView.setXListViewListener(HomePageActivity.this);
							YzLog.e("aaaa 停止加载", "onRefresh onLoad");
							doListView.setPullLoadEnable(doAdapter.getCount() >= info.total ? false : true);
						} else {
							doListView.setPullLoadEnable(false);
							if (isRefresh) {
								if (info != null) {
									doAdapter.setData(info.data);
								}
								doListView.setPullRefreshEnable(true);
								doListView.setPullLoadEnable(false);
								doListView.setXListViewListener(HomePageActivity.this);
							}
							if (doAdapter.getCount() == 0) {
								do_tv_no_data.setVisibility(View.VISIBLE);
							}

						}
						onLoad();
					}

					@Override
					public void onError(int code, String msg) {
						onLoad();
						rollBackPage();
						TrophyDialogUtil.dismissLoading(mLoadingDialog);
						Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
					}

					@Override
					public void onFailure(RetrofitError error) {
						onLoad();
						rollBackPage();
						TrophyDialogUtil.dismissLoading(mLoadingDialog);
						Toast.makeText(context, getResources().getString(R.string.v2_network_error_tip), Toast.LENGTH_SHORT).show();
					}
				});
	}

	/**
	 *获取进行中的课程
	 */
    private void getDoingListData(int page_number, int pageSize) {
        // Same flow as getUndoListData, but it fills the in-progress list's adapter and
        // empty-state text.
        TrophyDialogUtil.showLoading(mLoadingDialog);
        ApiClient.taskService.getMyCourse(type, page_number, pageSize, new HttpRequestCallback<MyCourseInfo>() {
            @Override
            public void onSuccess(MyCourseInfo info) {
                TrophyDialogUtil.dismissLoading(mLoadingDialog);
                doing_tv_no_data.setVisibility(View.INVISIBLE);
                if (info != null && info.data != null && info.data.size() > 0) {
                    if (isRefresh) {
                        doingAdapter.setData(info.data);
                    } else {
                        doingAdapter.addData(info.data);
                    }
                    doingListView.setPullRefreshEnable(true);
                    doingListView.setPullLoadEnable(true);
                    doingListView.setXListViewListener(HomePageActivity.this);
                    doingListView.setPullLoadEnable(doingAdapter.getCount() >= info.total ? false : true);
                } else {
                    doingListView.setPullLoadEnable(false);
                    if (isRefresh) {
                        if (info != null) {
                            doingAdapter.setData(info.data);
                        }
                        doingListView.setPullRefreshEnable(true);
                        doingListView.setPullLoadEnable(false);
                        doingListView.setXListViewListener(HomePageActivity.this);
                    }
                    if (doingAdapter.getCount() == 0) {
                        doing_tv_no_data.setVisibility(View.VISIBLE);
                    }

                }
                onLoad();
            }

            @Override
            public void onError(int code, String msg) {
                onLoad();
                rollBackPage();
                TrophyDialogUtil.dismissLoading(mLoadingDialog);
                Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onFailure(RetrofitError error) {
                onLoad();
                rollBackPage();
                TrophyDialogUtil.dismissLoading(mLoadingDialog);
                Toast.makeText(context, getResources().getString(R.string.v2_network_error_tip), Toast.LENGTH_SHORT)
                        .show();
            }
        });
    }

	void done() {
		// The page number is reset and the adapter cleared before type changes and the request
		// starts, because the response handler and onLoad read these fields when the reply
		// arrives.
		page_number = 1;
		doAdapter.clearData();
		type = TrophyConstants.MY_COURSE_TYPE_DONE;
		getDoListData(page_number,100);
	}

	void doing() {
		page_number = 1;
		doingAdapter.clearData();
		type = TrophyConstants.MY_COURSE_TYPE_DOING;
		getDoingListData(page_number,100);
	}

	void undo() {
		page_number = 1;
		undoAdapter.clearData();
		type = TrophyConstants.MY_COURSE_TYPE_UNDO;
		getUndoListData(page_number,100);
	}

	/**
	 * onRefresh: 刷新列表
	 */
	@Override
	public void onRefresh() {
		// Sets isRefresh so the response replaces the rows instead of appending; the reload then
		// goes through the same method that a page change would use.
		isRefresh = true;
		YzLog.e("aaaa 停止加载", "onRefresh");
		if (type == TrophyConstants.MY_COURSE_TYPE_UNDO) {
			undo();
		}else if (type == TrophyConstants.MY_COURSE_TYPE_DOING) {
            doing();
        } else {
			done();
		}
	}

	@Override
	public void onLoadMore() {
		// Clearing isRefresh makes the response append to the adapter and lets rollBackPage step
		// the page back if the request fails.
		isRefresh = false;
		// The page number is advanced before the request and rolled back if a load-more fails, so
		// the next attempt retries that page.
		page_number++;
		if (type == TrophyConstants.MY_COURSE_TYPE_UNDO) {
			getUndoListData(page_number,100);
			undoAdapter.notifyDataSetChanged();
		}else if (type == TrophyConstants.MY_COURSE_TYPE_DOING) {
            getDoingListData(page_number, 100);
            doingAdapter.notifyDataSetChanged();
        } else {
			getDoListData(page_number,100);
			doAdapter.notifyDataSetChanged();
		}
	}

	private void rollBackPage() {
		// Only a load-more advanced page_number, so a failed refresh leaves it unchanged.
		if (!isRefresh) {
			page_number--;
		}
	}

	/**
	 * Chooses the list by the current type, stamps its header with the current time in sdf's
	 * format, and stops both its refresh and load-more indicators, whichever of the two was
	 * running.
	 */
	private void onLoad() {
		Date date = new Date();
		if (type == TrophyConstants.MY_COURSE_TYPE_UNDO) {
			YzLog.e("aaaa 停止加载", "未完成");
			undoListView.setRefreshTime(sdf.format(date));
			undoListView.stopRefresh();
			undoListView.stopLoadMore();
		}
        else if (type == TrophyConstants.MY_COURSE_TYPE_DOING) {
            YzLog.e("aaaa 停止加载", "进行中");
            doingListView.setRefreshTime(sdf.format(date));
            doingListView.stopRefresh();
            doingListView.stopLoadMore();
        } else {
			YzLog.e("aaaa 停止加载", "已完成");
			doListView.setRefreshTime(sdf.format(date));
			doListView.stopRefresh();
			doListView.stopLoadMore();
		}
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int id = item.getItemId();
		switch (id) {
		// The home button shown by showHomeButton in onCreate closes this screen.
		case android.R.id.home:
			finish();
			return true;
		default:
			return super.onOptionsItemSelected(item);
		}

	}
	@Override
	public void onDestroy() {
		// The shared loading dialog is dismissed before the activity is torn down. Unbinding comes
		// last, after which every bound view field is null.
		TrophyDialogUtil.dismissLoading(mLoadingDialog);
		super.onDestroy();
		ButterKnife.unbind(this);
	}
}
