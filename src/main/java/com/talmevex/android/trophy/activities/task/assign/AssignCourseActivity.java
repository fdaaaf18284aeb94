/*
 * Shows a paged list of courses to assign. Pages come from taskService.getAssignCourses and are
 * appended to mList, which backs the adapter of an XListView. Pull to refresh clears the list and
 * loads page 1, and pull to load more asks for the next page. Both run on a Handler after a
 * 2-second delay. The same full reload happens when a result of RESULT_OK comes back for
 * REQUEST_ASSIGN_COURSE.
 */
package com.talmevex.android.trophy.activities.task.assign;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.talmevex.android.trophy.R;
import com.talmevex.android.trophy.activities.BaseActivity;
import com.talmevex.android.trophy.adapter.task.assign.AssignCourseAdapter;
import com.talmevex.android.trophy.customview.xlistview.XListView;
import com.talmevex.android.trophy.model.task.AssignInfo;
import com.talmevex.android.trophy.request.ApiClient;
import com.talmevex.android.trophy.request.callbacks.HttpRequestCallback;
import com.talmevex.android.trophy.utils.TrophyDialogUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import retrofit.RetrofitError;

/**
 * 功能：课程指派
 */
public class AssignCourseActivity extends BaseActivity implements XListView.IXListViewListener {

    /**
     * onActivityResult reloads from page 1 only for this request code together with RESULT_OK.
     */
    public static final int REQUEST_ASSIGN_COURSE = 101;

    private XListView mListView;
    private TextView tv_no_data;

    private AssignCourseAdapter mAdapter;
    /**
     * One-based page index. It is reset to 1 on refresh and on a successful assign result,
     * increases in onLoadMore, and is lowered again when that page fails on the network.
     */
    private int page_number = 1;
    private int page_size = 10;
    /**
     * Runs the delayed refresh and load-more actions. Its queue is cleared in onDestroy, so no
     * pending fetch runs after the screen is gone.
     */
    private Handler mHandler;
    private Context context;
    /**
     * Shown at the start of each request and dismissed in all three callbacks.
     */
    private Dialog mLoadingDialog;

    /**
     * Used only to format the time shown as the list's last refresh.
     */
    private SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    /**
     * Holds the server's total from the latest non-empty reply. It is compared with the number of
     * items held to warn that there is no more data.
     */
    private int total = 0;
    /**
     * Counts the items appended since the last reset. It is reset to 0 only in onActivityResult,
     * not on refresh.
     */
    private int courseSize = 0;
    private int visibleLastIndex = 0;

    /**
     * Passed to the adapter, and every change to it is followed by notifyDataSetChanged.
     */
    private List<AssignInfo.AssignCourse> mList = new ArrayList<AssignInfo.AssignCourse>();

    public static void startActivityWithParams(Context context) {
        Intent intent = new Intent();
        intent.setClass(context, AssignCourseActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_assign_course);
        showHomeButton();
        setTitle(R.string.activity_label_assign_course);
        context = this;
        ButterKnife.bind(this);
        mListView = (XListView) findViewById(R.id.assign_list);
        tv_no_data = (TextView) findViewById(R.id.tv_no_data);
        mListView.setPullRefreshEnable(true);
        // Load more stays off until a page arrives, so the footer cannot ask for page 2 before
        // page 1.
        mListView.setPullLoadEnable(false);
        mListView.setXListViewListener(this);

        mHandler = new Handler();
        mLoadingDialog = TrophyDialogUtil.getProgressDialog(this, "加载中....");
        // Selection changes are ignored on this screen.
        mAdapter = new AssignCourseAdapter(this, mList, new AssignCourseAdapter.OnSelectedItemChanged() {
            @Override
            public void selectedItemChanged(int position) {

            }
        });
        mListView.setAdapter(mAdapter);
        getData(page_number, page_size);
    }

    /**
     * The parameters shadow the fields of the same names. onFailure compares the page it asked for
     * against the field's current value.
     */
    private void getData(final int page_number, final int page_size) {
        if (!((Activity) context).isFinishing()) {
            TrophyDialogUtil.showLoading(mLoadingDialog);
        }
        ApiClient.taskService.getAssignCourses(page_number, page_size, new HttpRequestCallback<AssignInfo>() {

            @Override
            public void onSuccess(AssignInfo result) {
                TrophyDialogUtil.dismissLoading(mLoadingDialog);
                tv_no_data.setVisibility(View.GONE);
                mListView.setPullLoadEnable(true);
                // The empty view is shown when there is no reply, no data, or an empty page while
                // nothing is held. An empty page 3 with 20 items held falls to the else branch,
                // keeps the list, and only turns load more off.
                if (result == null || result.data == null
                        || (result.data.size() <= 0 && mList.size() <= 0)) {
                    tv_no_data.setVisibility(View.VISIBLE);
                    mListView.setPullLoadEnable(false);
                    mList.clear();
                    mAdapter.notifyDataSetChanged();
                } else {
                    total = result.total;
                    // This check runs before the page is appended. For example, with total 20 and
                    // 20 items held, the toast appears for the page that follows.
                    if (total == mList.size()) {
                        Toast.makeText(AssignCourseActivity.this, "暂无更多数据了", Toast.LENGTH_SHORT)
                                .show();
                    }
                    List<AssignInfo.AssignCourse> list = result.data;
                    for (AssignInfo.AssignCourse data : list) {
                        mList.add(data);
                        courseSize++;
                    }

                    // Load-more is turned off when fewer than 5 items are held in total, whatever
                    // the page size, or when a page comes back empty.
                    if (mList.size() < 5 || list.isEmpty()) {
                        mListView.setPullLoadEnable(false);
                    } else {
                        mListView.setPullLoadEnable(true);
                    }

                    mAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onError(int errorCode, String errorMsg) {
                // Unlike onFailure, a server error leaves page_number where onLoadMore raised it.
                TrophyDialogUtil.dismissLoading(mLoadingDialog);
                Toast.makeText(AssignCourseActivity.this, errorMsg, Toast.LENGTH_SHORT)
                        .show();
            }

            @Override
            public void onFailure(RetrofitError error) {
                TrophyDialogUtil.dismissLoading(mLoadingDialog);
                // The page is rolled back only if no refresh has changed the field since this
                // request began. For example, if page 3 fails it becomes 2 again, but if a refresh
                // has set the field to 1, it stays 1.
                if (page_number > 1 && AssignCourseActivity.this.page_number == page_number) {
                    AssignCourseActivity.this.page_number = page_number - 1;
                }
                Toast.makeText(AssignCourseActivity.this,
                        getResources().getString(R.string.v2_network_error_tip),
                        Toast.LENGTH_SHORT).show();
            }
        });

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == REQUEST_ASSIGN_COURSE && resultCode == RESULT_OK) {

            // The list is cleared first so that page 1 is not appended after the old rows.
            mList.clear();
            mAdapter.notifyDataSetChanged();
            page_number = 1;
            courseSize = 0;

            getData(page_number, page_size);
        }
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
    public void onDestroy() {
        super.onDestroy();
        // Drops any refresh or load-more still waiting out its 2-second delay.
        mHandler.removeCallbacksAndMessages(null);
        ButterKnife.unbind(this);
    }

    @Override
    public void onRefresh() {

        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                tv_no_data.setVisibility(View.GONE);
                // The list is cleared and page_number is reset before the fetch, so page 1
                // replaces the list instead of being appended to it.
                mList.clear();
                mAdapter.notifyDataSetChanged();
                page_number = 1;
                getData(page_number, page_size);
                // The indicators stop as soon as the request is sent, not when the reply arrives.
                onLoad();
            }
        }, 2000);
    }

    @Override
    public void onLoadMore() {

        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // The page number is raised before the request is made and is lowered again if
                // the request fails on the network.
                page_number++;
                getData(page_number, page_size);
                // The request runs asynchronously, so this notify only redraws the current rows.
                // The new page is added later in onSuccess.
                mAdapter.notifyDataSetChanged();
                onLoad();
            }
        }, 2000);
    }

    /**
     * Stops both the header and the footer animation, because this method serves refresh and load
     * more alike, then stamps the current time as the refresh time.
     */
    private void onLoad() {
        Date date = new Date();
        mListView.stopRefresh();
        mListView.stopLoadMore();
        mListView.setRefreshTime(sdf.format(date));
    }
}
