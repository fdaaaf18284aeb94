/*
 * Shows a paged, pull-to-refresh list of assignable courses fetched from
 * ApiClient.taskService.getAssignCourses. onCreate wires the XListView and loads page 1. getData
 * appends each successful page to mList, which the adapter shares, and rolls back page_number when
 * a later page fails. Pull-down (onRefresh) and pull-up (onLoadMore) both wait two seconds on
 * mHandler before clearing or advancing the page and requesting again, and onLoad then ends the
 * list's refresh and load-more indicators. A RESULT_OK for REQUEST_ASSIGN_COURSE reloads the list
 * from page 1.
 */
package com.talmevex.android.trophy.activities;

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

import com.talmevex.android.api.ApiClient;
import com.talmevex.android.api.callbacks.HttpRequestCallback;
import com.talmevex.android.api.model.AssignInfo;
import com.talmevex.android.trophy.R;
import com.talmevex.android.trophy.adapters.task.AssignCourseAdapter;
import com.talmevex.android.trophy.utils.TrophyDialogUtil;
import com.talmevex.android.trophy.utils.TrophyUtil;
import com.talmevex.android.trophy.xlistview.XListView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import retrofit.RetrofitError;

public class AssignCourseActivity extends BaseActivity implements XListView.IXListViewListener {

    /**
     * Request code checked in onActivityResult; an OK result carrying this code triggers a full
     * reload.
     */
    public static final int REQUEST_ASSIGN_COURSE = 101;

    /**
     * Starts this screen with startActivity, so it hands no result back to the caller.
     */
    public static void startActivityWithParams(Context context) {
        Intent intent = new Intent();
        intent.setClass(context, AssignCourseActivity.class);
        context.startActivity(intent);
    }

    private AssignCourseAdapter mAdapter;

    private XListView mListView;

    private Handler mHandler;

    private Dialog mLoadingDialog;

    private TextView tv_no_data;

    /**
     * One-based index of the last page requested; onLoadMore advances it, refresh and reload reset
     * it to 1, and it steps back when a later page fails.
     */
    private int page_number = 1;

    private int page_size = 10;

    /**
     * Formats the last-refresh time that onLoad shows in the list header.
     */
    private SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

    private int total = 0;

    private int courseSize = 0;

    private int visibleLastIndex = 0;

    /**
     * Backing list handed to the adapter, so rows change only by mutating this list and calling
     * notifyDataSetChanged.
     */
    private List<AssignInfo.AssignCourse> mList = new ArrayList<AssignInfo.AssignCourse>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_assign_course);

        // Show the Home button
        showHomeButton();
        // Set activity title
        setTitle(R.string.activity_label_assign_course);

        // Bind views
        ButterKnife.inject(this);

        mListView = (XListView) findViewById(R.id.assign_list);
        tv_no_data = (TextView) findViewById(R.id.tv_no_data);
        mListView.setPullRefreshEnable(true);
        // Pull-up loading stays off until the first successful response decides whether there are
        // enough rows.
        mListView.setPullLoadEnable(false);
        mListView.setXListViewListener(this);
        mHandler = new Handler();
        mLoadingDialog = TrophyDialogUtil.getProgressDialog(
                AssignCourseActivity.this, "加载中....");

        mAdapter = new AssignCourseAdapter(AssignCourseActivity.this, mList);
        mListView.setAdapter(mAdapter);
        getData(page_number, page_size);
    }

    /**
     * page is final because the callbacks compare it with page_number to decide whether to roll
     * back.
     */
    private void getData(final int page, int size) {

        TrophyUtil.showLoading(mLoadingDialog);
        ApiClient.taskService.getAssignCourses(page, size,
                new HttpRequestCallback<AssignInfo>() {
                    @Override
                    public void onSuccess(AssignInfo info) {

                        TrophyUtil.dismissLoading(mLoadingDialog);
                        tv_no_data.setVisibility(View.GONE);
                        mListView.setPullLoadEnable(true);
                        // The page is accepted if it has rows or rows are already shown, so an
                        // empty later page keeps the existing rows instead of showing the empty
                        // view.
                        if (info != null
                                && info.data != null
                                && (info.data.size() > 0 || mList.size() > 0)) {

                            total = info.total;

                            // The comparison runs before this page is appended: with total 20 and
                            // 20 rows already loaded, a third pull that returns nothing shows the
                            // no-more-data toast.
                            if (total == mList.size()) {
                                Toast.makeText(AssignCourseActivity.this,
                                        "暂无更多数据了", Toast.LENGTH_SHORT).show();
                            }
                            List<com.talmevex.android.api.model.AssignInfo.AssignCourse> list = info.data;

                            for (AssignInfo.AssignCourse course : list) {
                                mList.add(course);
                                courseSize++;
                            }
                            // Pull-up loading is offered only once at least five rows are shown; a
                            // first page of 3 rows leaves it off.
                            if (mList.size() < 5) {
                                mListView.setPullLoadEnable(false);

                            } else {
                                mListView.setPullLoadEnable(true);

                            }
                            mAdapter.notifyDataSetChanged();
                        } else {
                            tv_no_data.setVisibility(View.VISIBLE);
                            mListView.setPullLoadEnable(false);
                            mList.clear();
                            mAdapter.notifyDataSetChanged();
                        }
                    }

                    @Override
                    public void onError(int errorCode, String errorMsg) {
                        TrophyUtil.dismissLoading(mLoadingDialog);
                        // Only a failed later page that is still the current one is rolled back:
                        // if page 3 fails, page_number returns to 2 so the next pull-up asks for 3
                        // again. Page 1 is never rolled back.
                        if (page > 1 && page == page_number) {
                            page_number--;
                        }
                        Toast.makeText(AssignCourseActivity.this, errorMsg,
                                Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onFailure(RetrofitError error) {
                        TrophyUtil.dismissLoading(mLoadingDialog);
                        if (page > 1 && page == page_number) {
                            page_number--;
                        }
                        Toast.makeText(
                                AssignCourseActivity.this,
                                getResources().getString(
                                        R.string.v2_network_error_tip),
                                Toast.LENGTH_SHORT).show();
                    }

                });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Reloads from page 1, for example after AssignStudyCourseActivity sets RESULT_OK on a
        // successful submit.
        if (requestCode == REQUEST_ASSIGN_COURSE && resultCode == RESULT_OK) {
            mList.clear();
            mAdapter.notifyDataSetChanged();
            page_number = 1;
            courseSize = 0;
            getData(page_number, page_size);
        }

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        boolean rst;
        int id = item.getItemId();
        switch (id) {
        case android.R.id.home:
            finish();
            rst = true;
            break;
        default:
            rst = super.onOptionsItemSelected(item);
            break;
        }
        return rst;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops queued refresh or load-more runnables so they do not run against a destroyed
        // activity.
        mHandler.removeCallbacksAndMessages(null);
        ButterKnife.reset(this);
    }

    @Override
    public void onRefresh() {
        // The two-second delay comes before the list is cleared; onLoad runs right after the
        // request is sent, not when it completes.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                tv_no_data.setVisibility(View.GONE);
                mList.clear();
                mAdapter.notifyDataSetChanged();
                page_number = 1;
                getData(page_number, page_size);
                onLoad();
            }
        }, 2000);

    }

    @Override
    public void onLoadMore() {
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // The page number is advanced before the request is sent, so each pull-up asks for
                // the next page after the last one loaded.
                page_number++;
                getData(page_number, page_size);
                mAdapter.notifyDataSetChanged();
                onLoad();
            }
        }, 2000);
    }

    /**
     * Ends both pull indicators and stamps the header with the current time in yyyy-MM-dd
     * HH:mm:ss.
     */
    private void onLoad() {
        Date date = new Date();
        mListView.stopRefresh();
        mListView.stopLoadMore();
        mListView.setRefreshTime(sdf.format(date));

    }
}
