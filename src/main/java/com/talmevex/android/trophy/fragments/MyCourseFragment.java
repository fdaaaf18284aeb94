/*
 * Shows the user's courses in three swipeable lists, one page each for courses not yet studied, in
 * progress and finished, with a tab bar and a sliding cursor above them. onActivityCreated sizes
 * the tab bar and the cursor, inflates the three lists with their adapters and hands them to the
 * ViewPager, in that order. Choosing a tab or page, a pull to refresh, a load-more and a result
 * from the study screen all go through the type, page_number and isRefresh fields, which the three
 * lists share. Each request asks ApiClient for ten courses. Its callback fills the matching
 * adapter, switches load-more on or off and shows that list's empty text.
 */
package com.talmevex.android.trophy.fragments;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.Bind;

import com.talmevex.android.trophy.R;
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

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import retrofit.RetrofitError;

/**
 * 我的课程Fragment
 */
public class MyCourseFragment extends BaseFragment implements
        XListView.IXListViewListener {

    /**
     * debug
     */
    private static String LOG_TAG = MyCourseFragment.class.getName();

    /**
     * Set in onActivityCreated. initCursor and initComponent both read it, so neither may run
     * before that assignment.
     */
    private FragmentActivity mActivity;

    private Handler mHandler;

    /**
     * 主页面
     */
    private View mParent;
    /**
     * 分页
     */
    private int page_number = 1;
    /**
     * 屏幕宽度
     */
    @SuppressWarnings("unused")
    private int screenHeight;
    /**
     * Full display width in pixels. initCursor divides it by three to get each tab's width when it
     * places the cursor.
     */
    private int screenWidth;

    /**
     * tab控件
     */
    @Bind(R.id.p2pLabel)
    TextView p2pLabel;
    @Bind(R.id.trustLabel)
    TextView trustLabel;
    @Bind(R.id.cessionLabel)
    TextView cessionLabel;

    /**
     * 游标，默认居中
     */
    @Bind(R.id.cursor)
    ImageView imageView;

    /**
     * tab所在的导航条
     */
    private RelativeLayout navView;

    /**
     * 时间格式化
     */
    private SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

    /**
     * 单例模式
     */
    private static final Object LOCK = new Object();
    /**
     * Each getInstance call replaces this with a newly built fragment; releaseInstance sets it
     * back to null while holding LOCK.
     */
    private static volatile MyCourseFragment mMyCourseFragment;

    /**
     * Returns a new fragment on every call and records it in the static field, so a caller never
     * gets an earlier instance back.
     */
    public static MyCourseFragment getInstance() {
        mMyCourseFragment = new MyCourseFragment();
        return mMyCourseFragment;
    }

    /**
     * The system needs an empty public constructor so that it can recreate the fragment.
     */
    public MyCourseFragment() {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    public static void releaseInstance() {
        synchronized (LOCK) {
            mMyCourseFragment = null;
        }
    }

    /**
     * 3:待学课程，2：在学课程，1：完结课程
     */
    private int type = TrophyConstants.MY_COURSE_TYPE_UNDO;

    /**
     * The layout must contain the four ids that ButterKnife binds. The bind call has to run
     * before onActivityCreated touches the labels or the cursor.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View rootView = inflater.inflate(R.layout.activity_my_course, container, false);
        ButterKnife.bind(this, rootView);
        /*获取Handler对象*/
        mHandler = new Handler();

        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The activity and the root view both exist by now. The three init steps must keep this
        // order. The page listener built in initViewPager copies the cursor sizes that initCursor
        // computes, and the pager needs the views that initComponent adds to viewLists.
        mActivity = this.getActivity();
        mParent = getView();
        initCursor();
        initComponent();
        initViewPager();
    }

    /**
     * 初始化游标
     */
    private void initCursor() {
        WindowManager windowManager = (WindowManager) mActivity
                .getSystemService(mActivity.WINDOW_SERVICE);

        Display display = windowManager.getDefaultDisplay();

        screenHeight = display.getHeight();
        screenWidth = display.getWidth();

        // The tab bar gets 7.5% of the screen height, cut down to whole pixels: a 1920-pixel-high
        // screen gives a 144-pixel bar.
        int navHeight = (int) (screenHeight * 0.075);

        // The nav view must sit inside a RelativeLayout, because its layout params are cast to
        // RelativeLayout.LayoutParams.
        navView = (RelativeLayout) mParent.findViewById(R.id.nav);
        RelativeLayout.LayoutParams navParams = (RelativeLayout.LayoutParams) navView
                .getLayoutParams();
        navParams.height = navHeight;
        navView.setLayoutParams(navParams);

        // 设置label的监听器
        p2pLabel.setOnClickListener(new LabelOnClickListener(0));
        // Label indexes 0, 1 and 2 match the order in which initComponent adds the undo, doing and
        // done pages to viewLists.
        trustLabel.setOnClickListener(new LabelOnClickListener(1));
        cessionLabel.setOnClickListener(new LabelOnClickListener(2));

        // The cursor bitmap is decoded only to read its width in pixels, which is stored in the
        // float field.
        bmWidth = BitmapFactory.decodeResource(getResources(), R.mipmap.class_result_line).getWidth();
        // Centres the cursor within the first third of the screen. With a width of 1080 and a
        // 120-pixel image, 1080 / 3 = 360, and (360 - 120) / 2 gives an offset of 120. The third
        // is taken with integer division before the float subtraction.
        offSet = (screenWidth / 3 - bmWidth) / 2;

        Matrix matrix = new Matrix();
        // The starting shift goes through the image matrix, so the picture begins at offSet inside
        // the view. The page animations then move the whole view from there.
        matrix.postTranslate(offSet, 0);
        imageView.setImageMatrix(matrix);
    }

    /**
     * 初始化组件
     */
    private void initComponent() {
        // The loading dialog created here is shared by all three list requests. It must exist
        // before onResume sends the first one.
        LayoutInflater mInflater = LayoutInflater.from(mActivity);
        /*加载框*/
        mLoadingDialog = TrophyDialogUtil.getProgressDialog(getActivity(), "加载中...");
        View undoView = mInflater.inflate(R.layout.fragment_undo_list_view, null);
        undoListViewData(undoView);
        View doingView = mInflater.inflate(R.layout.fragment_doing_list_view, null);
        doingListViewData(doingView);
        View doView = mInflater.inflate(R.layout.fragment_do_list_view, null);
        doListViewData(doView);
        // The order of this list fixes each page index: 0 for undo, 1 for doing and 2 for done.
        // onPageSelected and the label listeners rely on that mapping.
        viewLists.add(undoView);
        viewLists.add(doingView);
        viewLists.add(doView);
    }

    /**
     * 在学数据
     *
     * @param doingView
     */
    private void doingListViewData(View doingView) {
        doingListView = (XListView) doingView.findViewById(R.id.doing_my_course_list);
        doing_tv_no_data = (TextView) doingView.findViewById(R.id.doing_tv_no_data);
        doingAdapter = new MyCoursedoingAdapter(getActivity());
        doingListView.setAdapter(doingAdapter);
        doingListView.setPullRefreshEnable(true);
        doingListView.setPullLoadEnable(true);
        // Pull to refresh and load-more on every list report to this fragment. It picks the list
        // to reload from the type field, not from the list that was pulled.
        doingListView.setXListViewListener(this);
        doingListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                    int position, long id) {
                // The click position is one higher than the adapter index, so position 1 reads
                // item 0. Only a course with a positive node_recv_class_link_id opens the study
                // screen. Its result comes back to onActivityResult under
                // REQUEST_CODE_MYCOURSE_2_STUDY.
                MyCourseInfo.CourseInfo info = doingAdapter.getItem(position - 1);
                if (info != null) {
                    if (info.node_recv_class_link_id > 0) {
                        StudyCourseActivity.startActivityWithParamsForResult(getActivity(), info, info.node_recv_class_link_id, type, TrophyConstants.REQUEST_CODE_MYCOURSE_2_STUDY);
                    }
                }
            }
        });
    }

    /**
     * 完成数据
     *
     * @param doView
     */
    private void doListViewData(View doView) {
        doListView = (XListView) doView.findViewById(R.id.do_my_course_list);
        do_tv_no_data = (TextView) doView.findViewById(R.id.do_tv_no_data);
        doAdapter = new MyCoursedoAdapter(getActivity());
        doListView.setAdapter(doAdapter);
        doListView.setPullRefreshEnable(true);
        doListView.setPullLoadEnable(true);
        doListView.setXListViewListener(this);
        doListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                    int position, long id) {
                // Same mapping as the doing list: the adapter index is the position minus one. A
                // null course, or a link id of zero or below, is ignored.
                MyCourseInfo.CourseInfo info = doAdapter.getItem(position - 1);
                if (info != null) {
                    if (info.node_recv_class_link_id > 0) {
                        StudyCourseActivity.startActivityWithParamsForResult(getActivity(), info, info.node_recv_class_link_id, type, TrophyConstants.REQUEST_CODE_MYCOURSE_2_STUDY);
                    }
                }
            }
        });
    }

    /**
     * 未学
     *
     * @param undoView
     */
    private void undoListViewData(View undoView) {
        undoListView = (XListView) undoView.findViewById(R.id.undo_my_course_list);
        undo_tv_no_data = (TextView) undoView.findViewById(R.id.undo_tv_no_data);
        undoAdapter = new MyCourseUndoAdapter(getActivity());
        undoListView.setAdapter(undoAdapter);
        undoListView.setPullRefreshEnable(true);
        undoListView.setPullLoadEnable(true);
        undoListView.setXListViewListener(this);
        undoListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                    int position, long id) {
                // The study screen gets the shared type value, which undo() sets to the undo list
                // when this page is selected.
                MyCourseInfo.CourseInfo info = undoAdapter.getItem(position - 1);
                if (info != null) {
                    if (info.node_recv_class_link_id > 0) {
                        StudyCourseActivity.startActivityWithParamsForResult(getActivity(), info, info.node_recv_class_link_id, type, TrophyConstants.REQUEST_CODE_MYCOURSE_2_STUDY);
                    }
                }
            }
        });
    }

    /**
     * 初始化ViewPager
     */
    private void initViewPager() {

        mViewPager = (ViewPager) mParent.findViewById(R.id.viewPager);
        // setCurrentItem runs before the listener is attached, so the first page is never reported
        // to onPageSelected. The first undo load comes from onResume instead.
        mViewPager.setAdapter(new MyCoursePagerAdapter(viewLists));
        mViewPager.setCurrentItem(initIndex);
        mViewPager.setOnPageChangeListener(new ProductListOnPageChangeListener());
    }

    private ViewPager mViewPager;
    /**
     * Filled once by initComponent and handed to the pager adapter, so its order is the page
     * order.
     */
    private List<View> viewLists = new ArrayList<View>();
    /**
     * 待学
     */
    private XListView undoListView;
    /**
     * 待学 adapter
     */
    private MyCourseUndoAdapter undoAdapter;
    /**
     * Every successful undo response hides this first. It is shown again only when the response
     * has no items and the adapter ends up empty.
     */
    private TextView undo_tv_no_data;
    /**
     * 在学
     */
    private XListView doingListView;
    /**
     * 在学 adapter
     */
    private MyCoursedoingAdapter doingAdapter;
    private TextView doing_tv_no_data;
    /**
     * 完成
     */
    private XListView doListView;
    /**
     * 完成 adapter
     */
    private MyCoursedoAdapter doAdapter;
    private TextView do_tv_no_data;
    /**
     * 下拉刷新
     */
    private boolean isRefresh = false;
    /**
     * loading
     */
    private Dialog mLoadingDialog;
    /**
     * 游标图片宽
     */
    private float bmWidth = 0;
    /**
     * 游标Label和游标图片宽度的差值除2
     */
    private float offSet = 0;
    /**
     * viewpager初始化索引
     */
    private int initIndex = 0;
    /**
     * 当前索引
     */
    private int curIndex = 0;

    /**
     * getUndoListData
     */
    private void getUndoListData(int pageNumber, int pageSize) {
        // Shows the shared loading dialog. Each callback path below dismisses it before doing
        // anything else.
        TrophyDialogUtil.showLoading(mLoadingDialog);
        // Always the undo list (3), whichever page set the shared type field last.
        ApiClient.taskService.getMyCourse(TrophyConstants.MY_COURSE_TYPE_UNDO, pageNumber, pageSize, new HttpRequestCallback<MyCourseInfo>() {

            @Override
            public void onSuccess(MyCourseInfo bodyInfo) {
                Log.v(LOG_TAG, "---succee-----undo");
                TrophyDialogUtil.dismissLoading(mLoadingDialog);
                undo_tv_no_data.setVisibility(View.INVISIBLE);
                boolean hasData = false;
                if (null != bodyInfo) {
                    if (null != bodyInfo.data && bodyInfo.data.size() > 0) {
                        hasData = true;
                    }
                }
                // A refresh or a first page replaces the list; a following page is appended. The
                // first successful response resets isRefresh to false, whichever list it is for.
                if (hasData) {
                    if (isRefresh || pageNumber == 1) {
                        isRefresh = false;
                        undoAdapter.setData(bodyInfo.data);
                    } else {
                        undoAdapter.addData(bodyInfo.data);
                    }
                    // Load-more stays on while the adapter holds fewer items than the server's
                    // total. With a total of 25, pages of 10 leave 10 and then 20 items (on), and
                    // then 25 (off).
                    undoListView.setPullLoadEnable(undoAdapter.getCount() < bodyInfo.total);
                } else {
                    // An empty or missing page ends paging. On a refresh or a first page, the
                    // adapter still gets the response's own data list, which here is null or
                    // empty. A null response skips that call.
                    undoListView.setPullLoadEnable(false);
                    if (isRefresh || pageNumber == 1) {
                        isRefresh = false;
                        if (bodyInfo != null) {
                            undoAdapter.setData(bodyInfo.data);
                        }
                    }
                    if (undoAdapter.getCount() == 0) {
                        undo_tv_no_data.setVisibility(View.VISIBLE);
                    }
                }
            }

            @Override
            public void onError(int httpCode, String tip) {
                // Failure leaves the adapter and isRefresh untouched and gives back a load-more's
                // page number. If isRefresh was set, the next successful response still replaces
                // rather than appends. Once the fragment has left its activity there is nothing to
                // show the message on.
                TrophyDialogUtil.dismissLoading(mLoadingDialog);
                rollBackPage();
                if (!isAdded()) {
                    return;
                }
                Toast.makeText(getActivity(), tip, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onFailure(RetrofitError error) {
                TrophyDialogUtil.dismissLoading(mLoadingDialog);
                rollBackPage();
                if (!isAdded()) {
                    return;
                }
                Toast.makeText(
                        getActivity(),
                        getResources().getString(
                                R.string.v2_network_error_tip), Toast.LENGTH_SHORT)
                        .show();
            }

        });

    }

    /**
     * getDoListData
     */
    private void getDoListData(int pageNumber, int pageSize) {
        TrophyDialogUtil.showLoading(mLoadingDialog);
        // This request sends the current type, which done() sets just before calling. Unlike the
        // undo request, it replaces the adapter's items only when isRefresh is set, so a page 1
        // without it is appended.
        ApiClient.taskService.getMyCourse(type, pageNumber, pageSize, new HttpRequestCallback<MyCourseInfo>() {

            @Override
            public void onSuccess(MyCourseInfo bodyInfo) {
                Log.v(LOG_TAG, "----succee----do");
                TrophyDialogUtil.dismissLoading(mLoadingDialog);
                do_tv_no_data.setVisibility(View.INVISIBLE);
                boolean hasData = false;
                if (null != bodyInfo) {
                    if (null != bodyInfo.data && bodyInfo.data.size() > 0) {
                        hasData = true;
                    }
                }
                if (hasData) {
                    // done() calls clearData before it asks for page one, so a first page appended
                    // here goes into the adapter that call just emptied.
                    if (isRefresh) {
                        isRefresh = false;
                        doAdapter.setData(bodyInfo.data);
                    } else {
                        doAdapter.addData(bodyInfo.data);
                    }
                    doListView.setPullLoadEnable(doAdapter.getCount() < bodyInfo.total);
                } else {
                    doListView.setPullLoadEnable(false);
                    if (isRefresh) {
                        isRefresh = false;
                        if (bodyInfo != null) {
                            doAdapter.setData(bodyInfo.data);
                        }
                    }
                    if (doAdapter.getCount() == 0) {
                        do_tv_no_data.setVisibility(View.VISIBLE);
                    }
                }

            }

            @Override
            public void onError(int httpCode, String tip) {
                TrophyDialogUtil.dismissLoading(mLoadingDialog);
                rollBackPage();
                if (!isAdded()) {
                    return;
                }
                Toast.makeText(getActivity(), tip, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onFailure(RetrofitError error) {
                TrophyDialogUtil.dismissLoading(mLoadingDialog);
                rollBackPage();
                if (!isAdded()) {
                    return;
                }
                Toast.makeText(
                        getActivity(),
                        getResources().getString(
                                R.string.v2_network_error_tip), Toast.LENGTH_SHORT)
                        .show();
            }

        });

    }

    /**
     * getDoingListData
     */
    private void getDoingListData(int pageNumber, int pageSize) {

        TrophyDialogUtil.showLoading(mLoadingDialog);
        // Sends the current type, which doing() sets just before calling. Its success handling
        // matches the done list and uses isRefresh alone to choose between replacing and
        // appending.
        ApiClient.taskService.getMyCourse(type, pageNumber, pageSize, new HttpRequestCallback<MyCourseInfo>() {

            @Override
            public void onSuccess(MyCourseInfo bodyInfo) {
                Log.v(LOG_TAG, "----succee----doing");
                TrophyDialogUtil.dismissLoading(mLoadingDialog);
                doing_tv_no_data.setVisibility(View.INVISIBLE);
                boolean hasData = false;
                if (null != bodyInfo) {
                    if (null != bodyInfo.data && bodyInfo.data.size() > 0) {
                        hasData = true;
                    }
                }
                if (hasData) {
                    if (isRefresh) {
                        isRefresh = false;
                        doingAdapter.setData(bodyInfo.data);
                    } else {
                        doingAdapter.addData(bodyInfo.data);
                    }
                    doingListView.setPullLoadEnable(doingAdapter.getCount() < bodyInfo.total);
                } else {
                    doingListView.setPullLoadEnable(false);
                    if (isRefresh) {
                        isRefresh = false;
                        if (bodyInfo != null) {
                            doingAdapter.setData(bodyInfo.data);
                        }
                    }
                    if (doingAdapter.getCount() == 0) {
                        doing_tv_no_data.setVisibility(View.VISIBLE);
                    }
                }
            }

            @Override
            public void onError(int httpCode, String tip) {
                TrophyDialogUtil.dismissLoading(mLoadingDialog);
                rollBackPage();
                if (!isAdded()) {
                    return;
                }
                Toast.makeText(getActivity(), tip, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onFailure(RetrofitError error) {
                TrophyDialogUtil.dismissLoading(mLoadingDialog);
                rollBackPage();
                if (!isAdded()) {
                    return;
                }
                Toast.makeText(
                        getActivity(),
                        getResources().getString(
                                R.string.v2_network_error_tip), Toast.LENGTH_SHORT)
                        .show();
            }
        });
    }

    /**
     * 导航条点击监听器
     */
    private class LabelOnClickListener implements View.OnClickListener {

        /**
         * The page index this label selects. A click only moves the pager; onPageSelected loads
         * the list and recolours the labels, and only when the page actually changes.
         */
        private int index = 0;

        public LabelOnClickListener(int i) {
            index = i;
        }

        @Override
        public void onClick(View v) {
            mViewPager.setCurrentItem(index);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only results from the study screen, which the list clicks start, are handled. Each known
        // result code reloads one list from its first page and points type at it. Any other code
        // leaves the lists as they are.
        if (requestCode == TrophyConstants.REQUEST_CODE_MYCOURSE_2_STUDY) {
            // 按返回结果刷新对应列表
            switch (resultCode) {
                case TrophyConstants.RESULT_CODE_DONE_COURSE:
                    done();
                    break;

                case TrophyConstants.RESULT_CODE_DOING_COURSE:
                    doing();

                    break;

                case TrophyConstants.RESULT_CODE_UNDO_COURSE:
                    undo();
                    break;
            }
        }

    }

    /**
     * Resets paging to page one, clears the done adapter and points type at it, so later refresh
     * and load-more calls go to this list. It then requests ten items. doing() and undo() take the
     * same steps for their own lists.
     */
    void done() {
        page_number = 1;
        doAdapter.clearData();
        type = TrophyConstants.MY_COURSE_TYPE_DONE;
        Log.v(LOG_TAG, "------do");
        getDoListData(page_number, 10);
    }

    void doing() {
        page_number = 1;
        doingAdapter.clearData();
        type = TrophyConstants.MY_COURSE_TYPE_DOING;
        Log.v(LOG_TAG, "-----doing");
        getDoingListData(page_number, 10);
    }

    void undo() {
        page_number = 1;
        undoAdapter.clearData();
        type = TrophyConstants.MY_COURSE_TYPE_UNDO;
        Log.v(LOG_TAG, "--------undo");
        getUndoListData(page_number, 10);
    }

    @Override
    public void onStart() {

        super.onStart();

    }

    @Override
    public void onResume() {
        super.onResume();
        // Every resume, including the first one after onActivityCreated, reloads page one of the
        // undo list, whatever tab is showing. isRefresh is set so that the response replaces the
        // items. page_number and type are left unchanged here.
        isRefresh = true;
        getUndoListData(1, 10);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls the four bound views. Code that runs after this must not touch the labels or
        // the cursor.
        ButterKnife.unbind(this);
    }

    @Override
    public void onRefresh() {
        // isRefresh must be set before the reload so that the response replaces items. undo, doing
        // or done then reset page_number and clear the list that type selects. onLoad runs as soon
        // as the request is sent, so the pull header closes without waiting for the response.
        isRefresh = true;
        if (type == TrophyConstants.MY_COURSE_TYPE_UNDO) {
            undo();
        } else if (type == TrophyConstants.MY_COURSE_TYPE_DOING) {
            doing();
        } else {
            done();
        }
        onLoad();
    }

    @Override
    public void onLoadMore() {
        // page_number is shared, so it counts pages of whichever list type selects. After undo()
        // sets it to 1, the first load-more asks for page 2, and a failed response takes it back
        // through rollBackPage. notifyDataSetChanged below runs right after the request is sent,
        // before any new items arrive.
        page_number++;
        if (type == TrophyConstants.MY_COURSE_TYPE_UNDO) {
            // 加载未学数据
            getUndoListData(page_number, 10);
            undoAdapter.notifyDataSetChanged();
        } else if (type == TrophyConstants.MY_COURSE_TYPE_DOING) {
            // 加载在学数据
            getDoingListData(page_number, 10);
            doingAdapter.notifyDataSetChanged();
        } else {
            // 加载完成数据
            getDoListData(page_number, 10);
            doAdapter.notifyDataSetChanged();
        }
        onLoad();
    }

    /**
     * A failed load-more gives its page number back, so the next pull asks for that page again.
     */
    private void rollBackPage() {
        // Page one is the floor: from 1 the value stays 1, and from 3 it drops to 2.
        if (page_number > 1) {
            page_number--;
        }
    }

    /**
     * 停止刷新
     */
    private void onLoad() {
        // Stops both the pull header and the footer of the list that type selects. It then stamps
        // that list with the current time, formatted by sdf.
        Date date = new Date();
        if (type == TrophyConstants.MY_COURSE_TYPE_UNDO) {
            undoListView.stopRefresh();
            undoListView.stopLoadMore();
            undoListView.setRefreshTime(sdf.format(date));
        } else if (type == TrophyConstants.MY_COURSE_TYPE_DOING) {
            doingListView.stopRefresh();
            doingListView.stopLoadMore();
            doingListView.setRefreshTime(sdf.format(date));
        } else {
            doListView.stopRefresh();
            doListView.stopLoadMore();
            doListView.setRefreshTime(sdf.format(date));
        }

    }

    /**
     * 页卡切换监听
     */
    public class ProductListOnPageChangeListener implements ViewPager.OnPageChangeListener {

        /**
         * Computed once, when initViewPager builds this listener, from the bmWidth and offSet that
         * initCursor set earlier. The result is one tab width: 120 + 2 × 120 = 360 on a 1080-pixel
         * screen.
         */
        float one = bmWidth + offSet * 2;
        float two = one * 2;

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {

        }

        @Override
        public void onPageSelected(int position) {
            // Slides the cursor from the last selected tab's slot to the new one. Going from page
            // 0 to page 2 with one = 360 moves it from x 0 to 720. Each animation starts from the
            // view's own position, so curIndex must still hold the previous page. Fill-after keeps
            // the cursor drawn where the animation ends.
            Animation animation = new TranslateAnimation(one * curIndex, one * position, 0, 0);
            // 设置为true
            animation.setFillAfter(true);
            animation.setDuration(300);
            imageView.startAnimation(animation);

            curIndex = position;
            // Selecting a page reloads it from page one through undo, doing or done, which also
            // point type at that list. The page's label then turns blue with its blue icon, and
            // the other two labels turn grey.
            switch (position) {
                case 0:
                    undo();
                    p2pLabel.setTextColor(getResources().getColor(
                            R.color.tab_text_blue));
                    trustLabel.setTextColor(getResources().getColor(
                            R.color.global_label_color));
                    cessionLabel.setTextColor(getResources().getColor(
                            R.color.global_label_color));

                    Drawable undo_nav_up = getResources().getDrawable(R.mipmap.class_undo_blue);
                    undo_nav_up.setBounds(0, 0, undo_nav_up.getMinimumWidth(), undo_nav_up.getMinimumHeight());
                    p2pLabel.setCompoundDrawables(null, null, undo_nav_up, null);
                    Drawable doing_nav_up = getResources().getDrawable(R.mipmap.class_doing_gray);
                    doing_nav_up.setBounds(0, 0, doing_nav_up.getMinimumWidth(), doing_nav_up.getMinimumHeight());
                    trustLabel.setCompoundDrawables(null, null, doing_nav_up, null);
                    Drawable do_nav_up = getResources().getDrawable(R.mipmap.class_do_gray);
                    do_nav_up.setBounds(0, 0, do_nav_up.getMinimumWidth(), do_nav_up.getMinimumHeight());
                    cessionLabel.setCompoundDrawables(null, null, do_nav_up, null);
                    break;
                case 1:
                    doing();
                    p2pLabel.setTextColor(getResources().getColor(
                            R.color.global_label_color));
                    trustLabel.setTextColor(getResources().getColor(
                            R.color.tab_text_blue));
                    cessionLabel.setTextColor(getResources().getColor(
                            R.color.global_label_color));
                    Drawable a_doing_nav_up = getResources().getDrawable(R.mipmap.class_doing_blue);
                    a_doing_nav_up.setBounds(0, 0, a_doing_nav_up.getMinimumWidth(), a_doing_nav_up.getMinimumHeight());
                    trustLabel.setCompoundDrawables(null, null, a_doing_nav_up, null);
                    Drawable a_undo_nav_up = getResources().getDrawable(R.mipmap.class_undo_gray);
                    a_undo_nav_up.setBounds(0, 0, a_undo_nav_up.getMinimumWidth(), a_undo_nav_up.getMinimumHeight());
                    p2pLabel.setCompoundDrawables(null, null, a_undo_nav_up, null);
                    Drawable a_do_nav_up = getResources().getDrawable(R.mipmap.class_do_gray);
                    a_do_nav_up.setBounds(0, 0, a_do_nav_up.getMinimumWidth(), a_do_nav_up.getMinimumHeight());
                    cessionLabel.setCompoundDrawables(null, null, a_do_nav_up, null);
                    break;

                case 2:
                    done();
                    p2pLabel.setTextColor(getResources().getColor(
                            R.color.global_label_color));
                    trustLabel.setTextColor(getResources().getColor(
                            R.color.global_label_color));
                    cessionLabel.setTextColor(getResources().getColor(
                            R.color.tab_text_blue));
                    Drawable b_do_nav_up = getResources().getDrawable(R.mipmap.class_do_blue);
                    b_do_nav_up.setBounds(0, 0, b_do_nav_up.getMinimumWidth(), b_do_nav_up.getMinimumHeight());
                    cessionLabel.setCompoundDrawables(null, null, b_do_nav_up, null);
                    Drawable b_undo_nav_up = getResources().getDrawable(R.mipmap.class_undo_gray);
                    b_undo_nav_up.setBounds(0, 0, b_undo_nav_up.getMinimumWidth(), b_undo_nav_up.getMinimumHeight());
                    p2pLabel.setCompoundDrawables(null, null, b_undo_nav_up, null);
                    Drawable b_doing_nav_up = getResources().getDrawable(R.mipmap.class_doing_gray);
                    b_doing_nav_up.setBounds(0, 0, b_doing_nav_up.getMinimumWidth(), b_doing_nav_up.getMinimumHeight());
                    trustLabel.setCompoundDrawables(null, null, b_doing_nav_up, null);
                    break;
                // Any other position only recolours the labels. No list is loaded and type keeps
                // its current value.
                default:
                    // 默认标签选第一个
                    p2pLabel.setTextColor(getResources().getColor(
                            R.color.tab_text_blue));
                    trustLabel.setTextColor(getResources().getColor(
                            R.color.global_label_color));
                    cessionLabel.setTextColor(getResources().getColor(
                            R.color.global_label_color));
                    break;
            }
        }

        @Override
        public void onPageScrollStateChanged(int arg0) {

        }
    }

    private void setBtnSelected(boolean p2p, boolean trust, boolean cession) {

    }

}
