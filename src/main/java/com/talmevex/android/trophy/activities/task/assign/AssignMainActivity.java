/*
 * Shows two paged, checkable lists, one of courses and one of tests, under a two-tab header, and
 * passes the ids of the checked rows on to AssignStaffActivity. onCreate binds the views, sizes
 * the header, places the sliding cursor and builds both adapters, then loads the first course
 * page. Tab clicks, pull-to-refresh, load-more and a successful return from the staff screen all
 * reach getCourseData or getTestData, chosen by isCourseOrTest. Each list keeps its own page
 * counter: page 1 replaces the list contents and later pages append to them. The adapters report
 * how many rows are checked, and that count switches the assign menu icon between pressed and
 * unpressed.
 */
package com.talmevex.android.trophy.activities.task.assign;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.os.Bundle;
import android.view.Display;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.talmevex.android.trophy.R;
import com.talmevex.android.trophy.activities.BaseActivity;
import com.talmevex.android.trophy.adapter.task.assign.AssignCourseAdapter;
import com.talmevex.android.trophy.adapter.task.assign.AssignTestAdapter;
import com.talmevex.android.trophy.customview.xlistview.XListView;
import com.talmevex.android.trophy.model.task.AssignInfo;
import com.talmevex.android.trophy.model.task.assign.AssignTestResult;
import com.talmevex.android.trophy.request.ApiClient;
import com.talmevex.android.trophy.request.callbacks.HttpRequestCallback;
import com.talmevex.android.trophy.utils.TrophyDialogUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import retrofit.RetrofitError;

/**
 * AssignMainActivity 界面: 分派任务
 */
public class AssignMainActivity extends BaseActivity implements XListView.IXListViewListener {
    /**
     * Holds this activity, so anonymous callbacks can use it for toasts and intents.
     */
    private Context context;

    /**
     * Sent as the page size with both the course request and the test request.
     */
    private int pageSize = 20;          // 分页大小

    // 视图部分
    @Bind(R.id.tv_assign_course)
    TextView tvAssignCourse;
    @Bind(R.id.tv_assign_test)
    TextView tvAssignTest;
    @Bind(R.id.iv_inspection_line)
    ImageView ivInspectionLine;
    @Bind(R.id.assign_course_list)
    XListView lvAssignCourseList;
    @Bind(R.id.tv_no_data_assign_course)
    TextView tvNoDataAssignCourse;
    @Bind(R.id.frame_assign_course)
    FrameLayout frameAssignCourse;
    @Bind(R.id.assign_course_test)
    XListView lvAssignTestList;
    @Bind(R.id.tv_no_data_assign_test)
    TextView tvNoDataAssignTest;
    @Bind(R.id.frame_assign_test)
    FrameLayout frameAssignTest;
    @Bind(R.id.nav)
    LinearLayout nav;

    //课程部分
    private List<AssignInfo.AssignCourse> mCourseList;
    private AssignCourseAdapter mCourseAdapter;
    /**
     * Starts at 1. Refresh, a tab click and a RESULT_OK return reset it to 1; load-more increments
     * it before the request is sent.
     */
    private int pageCourseIndex = 1;    // 课程请求的页码
    private int totalCourse = 0;

    // 测试部分
    private ArrayList<AssignTestResult.AssignTest> mTestLists;
    private AssignTestAdapter mTestAdapter;
    private int pageTestIndex = 1;    // 测试请求的页码

    /**
     * Compared by string equality everywhere, and any value other than "course" selects the test
     * list. Also sent to AssignStaffActivity as the "type" extra.
     */
    private String isCourseOrTest = "course";        // course 课程, test 测试
    /**
     * Created once in initView, shown before every request and dismissed in every callback branch.
     */
    private Dialog mLoadingDialog;

    // action_bar 部分
    private MenuItem mMenu;

    // 滑动条部分
    private float bmWidth = 0;
    /**
     * Left margin that centres the cursor bitmap within one half of the screen width; set in
     * initCursor.
     */
    private float offSet = 0;
    /**
     * Tab the cursor currently sits under, 0 for courses and 1 for tests; the next slide animation
     * starts from this position.
     */
    private int curIndex = 0;
    private int screenHeight;
    private int screenWidth;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_assignmain);
        // Must run before initCursor and initView, because both of them use the bound views.
        ButterKnife.bind(this);
        showHomeButton();
        // Set before initCursor, which calls getSystemService through it.
        context = this;

        String title = getIntent().getStringExtra("title");
        setTitle(title);

        // Order matters: getCourseData needs mLoadingDialog and mCourseList, which initView
        // creates.
        initCursor();
        initView();
        getCourseData();
    }

    /**
     * Sizes the tab bar from the screen height and moves the cursor image so it starts under the
     * first tab.
     */
    private void initCursor() {
        //获取显示器分辨率(像素)
        WindowManager wm=(WindowManager)context.getSystemService(context.WINDOW_SERVICE);
        Display display=wm.getDefaultDisplay();
        this.screenHeight=display.getHeight();
        this.screenWidth=display.getWidth();

        // For example, a screen height of 1920 gives 105.6, which is truncated to 105 pixels.
        int assignHeight = (int)(screenHeight*0.055);
        LinearLayout.LayoutParams llParams = (LinearLayout.LayoutParams) nav.getLayoutParams();
        llParams.height = assignHeight;
        nav.setLayoutParams(llParams);

        //获取滑动条启始坐标点
        bmWidth=BitmapFactory.decodeResource(getResources(),R.mipmap.ic_person_devd_liner).getWidth();
        // screenWidth/2 is integer division. For example, with width 1080 and a bitmap 200 wide:
        // (540 − 200) / 2 = 170, so the cursor is drawn 170 pixels in, centred in the left half.
        offSet=((screenWidth/2)-bmWidth)/2;
        Matrix matrix=new Matrix();
        matrix.postTranslate(offSet,0);
        ivInspectionLine.setImageMatrix(matrix);
    }

    private void initView() {
        mLoadingDialog = TrophyDialogUtil.getProgressDialog(this, "加载中....");

        // 课程部分
        mCourseList = new ArrayList<AssignInfo.AssignCourse>();
        // Receives the number of checked rows. Any count above zero shows the pressed icon. mMenu
        // is only set once onCreateOptionsMenu has run.
        mCourseAdapter = new AssignCourseAdapter(this, mCourseList, new AssignCourseAdapter.OnSelectedItemChanged() {
            @Override
            public void selectedItemChanged(int selectNum) {
                if(selectNum > 0){
                    mMenu.setIcon(R.mipmap.ic_fenpai_press);
                } else {
                    mMenu.setIcon(R.mipmap.ic_fenpai_unpress);
                }
            }
        });
        lvAssignCourseList.setAdapter(mCourseAdapter);
        // Pull-down and pull-up on either list both land in this activity's onRefresh and
        // onLoadMore, which choose a list by isCourseOrTest.
        lvAssignCourseList.setPullRefreshEnable(true);
        lvAssignCourseList.setPullLoadEnable(true);
        lvAssignCourseList.setXListViewListener(this);

        // 测试部分
        mTestLists = new ArrayList<AssignTestResult.AssignTest>();
        mTestAdapter = new AssignTestAdapter(this, mTestLists, new AssignTestAdapter.OnSelectedItemChanged() {
            @Override
            public void selectedItemChanged(int selectNum) {
                if(selectNum > 0){
                    mMenu.setIcon(R.mipmap.ic_fenpai_press);
                } else {
                    mMenu.setIcon(R.mipmap.ic_fenpai_unpress);
                }
            }
        });
        lvAssignTestList.setAdapter(mTestAdapter);
        lvAssignTestList.setPullRefreshEnable(true);
        lvAssignTestList.setPullLoadEnable(true);
        lvAssignTestList.setXListViewListener(this);

        // 滑动
        tvAssignCourse.setOnClickListener(new LabelOnClickListener(0));
        tvAssignTest.setOnClickListener(new LabelOnClickListener(1));
    }

    /**
     * Requests page pageCourseIndex of size pageSize; the callbacks below update mCourseList and
     * the view.
     */
    private void getCourseData() {
        TrophyDialogUtil.showLoading( mLoadingDialog );
        ApiClient.taskService.getAssignClass(pageCourseIndex, pageSize, new HttpRequestCallback<AssignInfo>() {
            @Override
            public void onSuccess(AssignInfo assignCourseInfo) {
                TrophyDialogUtil.dismissLoading(mLoadingDialog);
                List<AssignInfo.AssignCourse> mList = assignCourseInfo.data;
                // Page 1 replaces the list and later pages append. For example, page 1 returning
                // 20 items gives 20 rows, and page 2 returning 5 more gives 25.
                if (pageCourseIndex == 1) {
                    mCourseList.clear();
                }
                for (int i = 0; i < mList.size(); i++) {
                    mCourseList.add(mList.get(i));
                }
                // 判断是否有数据
                if(mList.size() <= 0){
                    Toast.makeText(context, "暂无更多数据", Toast.LENGTH_SHORT).show();
                }
                // Only an entirely empty list shows the no-data label and turns off load-more.
                // onOptionsItemSelected checks this label's visibility to refuse an assignment.
                if (mCourseList.size() <= 0) {
                    tvNoDataAssignCourse.setVisibility(View.VISIBLE);
                    lvAssignCourseList.setPullLoadEnable(false);
                } else {
                    tvNoDataAssignCourse.setVisibility(View.GONE);
                    lvAssignCourseList.setPullLoadEnable(true);
                }
                mCourseAdapter.notifyDataSetChanged();
            }

            @Override
            public void onError(int errorCode, String errorMsg) {
                TrophyDialogUtil.dismissLoading(mLoadingDialog);
                if (pageCourseIndex > 1) {
                    pageCourseIndex--;
                }
                Toast.makeText(context, errorMsg, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onFailure(RetrofitError failureInfo) {
                TrophyDialogUtil.dismissLoading(mLoadingDialog);
                if (pageCourseIndex > 1) {
                    pageCourseIndex--;
                }
                Toast.makeText(context, getResources().getString(R.string.v2_network_error_tip), Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Same flow as getCourseData, using getAssignTest, pageTestIndex, mTestLists and the test
     * views.
     */
    private void getTestData(){
        TrophyDialogUtil.showLoading( mLoadingDialog );
        ApiClient.taskService.getAssignTest(pageTestIndex, pageSize, new HttpRequestCallback<AssignTestResult>() {
            @Override
            public void onSuccess(AssignTestResult assignTestResult) {
                TrophyDialogUtil.dismissLoading(mLoadingDialog);
                List<AssignTestResult.AssignTest> mList = assignTestResult.data;
                if (pageTestIndex == 1) {
                    mTestLists.clear();
                }
                for (int i = 0; i < mList.size(); i++) {
                    mTestLists.add(mList.get(i));
                }
                // 判断是否有数据
                if(mList.size() <= 0){
                    Toast.makeText(context, "暂无更多数据", Toast.LENGTH_SHORT).show();
                }
                if (mTestLists.size() <= 0) {
                    tvNoDataAssignTest.setVisibility(View.VISIBLE);
                    lvAssignTestList.setPullLoadEnable(false);
                } else {
                    tvNoDataAssignTest.setVisibility(View.GONE);
                    lvAssignTestList.setPullLoadEnable(true);
                }
                mTestAdapter.notifyDataSetChanged();
            }

            @Override
            public void onError(int errorCode, String errorMsg) {
                TrophyDialogUtil.dismissLoading(mLoadingDialog);
                if (pageTestIndex > 1) {
                    pageTestIndex--;
                }
                Toast.makeText(context, errorMsg, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onFailure(RetrofitError failureInfo) {
                TrophyDialogUtil.dismissLoading(mLoadingDialog);
                if (pageTestIndex > 1) {
                    pageTestIndex--;
                }
                Toast.makeText(context, getResources().getString(R.string.v2_network_error_tip), Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_assign, menu);
        // Until this line runs mMenu is null, which is why onResume checks it before use.
        mMenu = menu.findItem(R.id.action_assign);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The result of super is ignored; this method always returns true.
        super.onOptionsItemSelected(item);
        int id = item.getItemId();
        switch (id) {
            case android.R.id.home:
                finish();
                break;
            case R.id.action_assign:

                //得到选中的课程或测试
                ArrayList<Integer> mIds = new ArrayList<Integer>();
                if (isCourseOrTest.equals("course")) {
                    // A visible no-data label means the list is empty. break leaves the switch
                    // without starting the staff screen.
                    if (tvNoDataAssignCourse.getVisibility() == View.VISIBLE) {
                        Toast.makeText(context, "列表无数据", Toast.LENGTH_SHORT).show();
                        break;
                    }
                    for (int i = 0; i < mCourseList.size(); i++) {
                        if (mCourseList.get(i).isChecked == true) {
                            // Checked courses contribute class_id; checked tests below contribute
                            // node_dispatch_test_id.
                            mIds.add(mCourseList.get(i).class_id);
                        }
                    }
                } else {
                    if (tvNoDataAssignTest.getVisibility() == View.VISIBLE) {
                        Toast.makeText(context, "列表无数据", Toast.LENGTH_SHORT).show();
                        break;
                    }
                    for (int i = 0; i < mTestLists.size(); i++) {
                        if (mTestLists.get(i).isChecked == true) {
                            mIds.add(mTestLists.get(i).node_dispatch_test_id);
                        }
                    }
                }
                // For example, with nothing checked the list of ids stays empty, so a toast
                // appears and no activity is started.
                if (mIds.size() <= 0) {
                    Toast.makeText(context, "至少选择一个", Toast.LENGTH_SHORT).show();
                    break;
                }

                // "type" carries "course" or "test", and "ids" carries the ArrayList of Integer
                // ids. Request code 101 is matched in onActivityResult.
                Intent mIntent1 = new Intent(context, AssignStaffActivity.class);
                mIntent1.putExtra("type", isCourseOrTest);
                mIntent1.putExtra("ids", mIds);
                startActivityForResult(mIntent1, 101);
                break;

            default:
                break;
        }
        return true;
    }

    @Override
    protected void onResume() {
        // Resets the icon to unpressed each time the activity comes to the front; this method does
        // not touch the rows' checked flags.
        super.onResume();
        if(mMenu != null){
            mMenu.setIcon(R.mipmap.ic_fenpai_unpress);
        }
    }

    //下拉刷新
    @Override
    public void onRefresh() {
        // Clears the visible list, resets its page to 1 and requests page 1 again.
        mMenu.setIcon(R.mipmap.ic_fenpai_unpress);
        if (isCourseOrTest.equals("course")) {
            mCourseList.clear();
            pageCourseIndex = 1;
            getCourseData();
            // onLoad runs as soon as the request is issued, not inside the callback, so the pull
            // indicators stop without waiting for the response.
            onLoad();
        } else {
            mTestLists.clear();
            pageTestIndex = 1;
            getTestData();
            onLoad();
        }
    }

    //上拉加载
    @Override
    public void onLoadMore() {
        if (isCourseOrTest.equals("course")) {
            // The counter is incremented before the request, so page N+1 is fetched. The notify
            // that follows repaints the current rows, and the new rows arrive through the
            // callback's own notify.
            pageCourseIndex++;
            getCourseData();
            mCourseAdapter.notifyDataSetChanged();
            onLoad();
        } else {
            pageTestIndex++;
            getTestData();
            mTestAdapter.notifyDataSetChanged();
            onLoad();
        }
    }

    /**
     * Stops both the header and footer indicators of the visible list and stamps the current time
     * as "yyyy-MM-dd HH:mm:ss".
     */
    private void onLoad() {
        Date mDate = new Date();
        SimpleDateFormat mSdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        if (isCourseOrTest.equals("course")) {
            lvAssignCourseList.stopRefresh();
            lvAssignCourseList.stopLoadMore();
            lvAssignCourseList.setRefreshTime(mSdf.format(mDate));
        } else {
            lvAssignTestList.stopRefresh();
            lvAssignTestList.stopLoadMore();
            lvAssignTestList.setRefreshTime(mSdf.format(mDate));
        }
    }

    /**
     * 分派成功返回后刷新当前列表
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 101:
                // Only request 101 with RESULT_OK reloads page 1 of the visible list. Any other
                // result leaves the rows and their checked flags as they were.
                if (resultCode == Activity.RESULT_OK) {
                    if (isCourseOrTest.equals("course")) {
                        mCourseList.clear();
                        pageCourseIndex = 1;
                        getCourseData();
                        onLoad();
                    } else {
                        mTestLists.clear();
                        pageTestIndex = 1;
                        getTestData();
                        onLoad();
                    }
                }
                break;
        }
    }

    // 滑动盘部分
    /**
     * 点击标签切换课程或测试列表
     */
    private class LabelOnClickListener implements View.OnClickListener {
        /**
         * 0 selects courses and 1 selects tests.
         */
        private int index = 0;
        public LabelOnClickListener(int i) {
            index = i;
        }
        @Override
        public void onClick(View v) {
            // Distance between the two tab positions. With offSet 170 and a bitmap 200 wide it is
            // 540, half of a 1080 screen, so moving from tab 0 to tab 1 animates from 0 to 540.
            float mWidth = 2 * offSet + bmWidth;
            Animation mAnimation = new TranslateAnimation(curIndex * mWidth, index * mWidth, 0, 0);
            // fillAfter keeps the cursor at its end point. The next animation starts from curIndex
            // * mWidth, so curIndex is updated only after this one is built.
            mAnimation.setFillAfter(true);
            mAnimation.setDuration(300);
            ivInspectionLine.startAnimation(mAnimation);
            curIndex = index;
            // Clicking the tab that is already selected still clears that list, drops its checked
            // rows and reloads it from page 1.
            switch (index) {
                case 0:
                    mMenu.setIcon(R.mipmap.ic_fenpai_unpress);
                    isCourseOrTest = "course";
                    frameAssignCourse.setVisibility(View.VISIBLE);
                    frameAssignTest.setVisibility(View.GONE);
                    tvAssignCourse.setTextColor(getResources().getColor(R.color.target_search_text_blue));
                    tvAssignTest.setTextColor(getResources().getColor(R.color.target_search_text_black));
                    // Clearing and notifying before the request removes the old rows while the new
                    // page loads.
                    pageCourseIndex = 1;
                    mCourseList.clear();
                    mCourseAdapter.notifyDataSetChanged();
                    getCourseData();
                    onLoad();
                    break;
                case 1:
                    mMenu.setIcon(R.mipmap.ic_fenpai_unpress);
                    isCourseOrTest = "test";
                    frameAssignCourse.setVisibility(View.GONE);
                    frameAssignTest.setVisibility(View.VISIBLE);
                    tvAssignCourse.setTextColor(getResources().getColor(R.color.target_search_text_black));
                    tvAssignTest.setTextColor(getResources().getColor(R.color.target_search_text_blue));
                    pageTestIndex = 1;
                    mTestLists.clear();
                    mTestAdapter.notifyDataSetChanged();
                    getTestData();
                    onLoad();
                    break;
            }
        }
    }
}
