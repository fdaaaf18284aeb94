/*
 * Shows one class's per-person results in a pull-to-refresh list. The request parameters isnotall
 * and dispath_id are read once from the intent extras and reused for every reload. Each successful
 * load builds a new ClassResultAdapter and turns load-more on or off by row count. Refresh and
 * load-more run through mHandler after 2000 ms. Tapping a row shows a toast saying whether that
 * person attended the class.
 */
package com.talmevex.android.trophy.activities.task.result;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.Bind;
import butterknife.OnItemClick;

import com.talmevex.android.trophy.R;
import com.talmevex.android.trophy.activities.BaseActivity;
import com.talmevex.android.trophy.adapter.task.ClassResultAdapter;
import com.talmevex.android.trophy.customview.xlistview.XListView;
import com.talmevex.android.trophy.model.course.ClassDetailList;
import com.talmevex.android.trophy.request.ApiClient;
import com.talmevex.android.trophy.request.callbacks.HttpRequestCallback;
import com.talmevex.android.trophy.utils.TrophyDialogUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import retrofit.RetrofitError;

public class ClassResultActivity extends BaseActivity implements XListView.IXListViewListener {

    @Bind(R.id.result_list)
    XListView class_lv;
    @Bind(R.id.tv_no_data)
    TextView tv_no_data;

    private Dialog mLoadingDialog;
    private ClassResultAdapter cAdapter;
    private List<ClassDetailList> detailLists;
    private List<String> list;
    /**
     * Set once in initComponent from the intent extras and sent unchanged with every reload from
     * onRefresh.
     */
    int isnotall;
    int dispath_id;

    private Handler mHandler;
    private SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_classes_result);
        setTitle(R.string.activity_label_sub_classes);
        showHomeButton();
        ButterKnife.bind(this);

        class_lv.setPullRefreshEnable(true);
        // Load-more starts on but is re-decided after every successful load: it is turned off when
        // the result is empty or has fewer than 5 rows.
        class_lv.setPullLoadEnable(true);
        class_lv.setXListViewListener(this);
        mHandler = new Handler();
        initComponent();
    }

    @OnItemClick(R.id.result_list)
    void onItemClick(int position) {
        // The position is shifted by one before the lookup, and the returned item is cast to
        // ClassDetailList.
        ClassDetailList classDetailList = (ClassDetailList) cAdapter.getItem(position - 1);
        if (classDetailList != null) {
            // A finish_time above 0 counts as attended; 0 or any negative value counts as not
            // attended.
            if (classDetailList.finish_time > 0) {
                Toast.makeText(this, "该用户已上过课", Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(this, "该用户未上课", Toast.LENGTH_SHORT).show();
            }
        }
    }

    private void initComponent() {

        detailLists = new ArrayList<>();
        // Bundle.getInt returns 0 when the key is absent, so a missing value is sent to the server
        // as 0.
        isnotall = getIntent().getExtras().getInt(ClassFinishResultActivity.BOOLEAN_IS_NOT_ALL);
        dispath_id = getIntent().getExtras().getInt(ClassFinishResultActivity.DISPATH_ID);
        mLoadingDialog = TrophyDialogUtil.getProgressDialog(this, "加载中...");

        getData(isnotall, dispath_id);
    }

    private void getData(int isNotAll, int dispathId) {

        TrophyDialogUtil.showLoading(mLoadingDialog);
        ApiClient.classResultService.getClassDetail(isNotAll, dispathId, new HttpRequestCallback<List<ClassDetailList>>() {


            @Override
            public void onSuccess(List<ClassDetailList> data) {

                TrophyDialogUtil.dismissLoading(mLoadingDialog);

                // An empty result leaves the current adapter and detailLists as they were and only
                // shows the empty label.
                if (data == null || data.isEmpty()) {

                    tv_no_data.setVisibility(View.VISIBLE);
                    class_lv.setPullLoadEnable(false);
                } else {

                    // detailLists now refers to the list received from the request, and
                    // onRefresh's clear() acts on that same object.
                    detailLists = data;

                    // Fewer than 5 rows turns load-more off. For example, 4 rows disables it and 5
                    // rows enables it.
                    if (detailLists.size() < 5) {
                        class_lv.setPullLoadEnable(false);
                    } else {
                        class_lv.setPullLoadEnable(true);
                    }

                    // Each successful load sets a new adapter on the list, replacing the previous
                    // one.
                    cAdapter = new ClassResultAdapter(ClassResultActivity.this, detailLists);

                    class_lv.setAdapter(cAdapter);
                }
            }

            @Override
            public void onError(int errorCode, String errorMsg) {
                TrophyDialogUtil.dismissLoading(mLoadingDialog);
                Toast.makeText(ClassResultActivity.this, errorMsg, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onFailure(RetrofitError error) {

                TrophyDialogUtil.dismissLoading(mLoadingDialog);
                Toast.makeText(ClassResultActivity.this, getResources().getString(R.string.v2_network_error_tip), Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        switch (id) {
            case android.R.id.home:
                finish();
                return true;
            default:
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onRefresh() {
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {

                tv_no_data.setVisibility(View.GONE);
                // The held list is emptied and the adapter notified before the new request is
                // sent, so stale rows are not kept while it runs.
                detailLists.clear();
                if (cAdapter != null) {
                    cAdapter.notifyDataSetChanged();
                }
                getData(isnotall, dispath_id);

                // onLoad runs right after getData returns, without waiting for the response, so
                // the refresh header stops and its time is stamped at that point.
                onLoad();

            }
        }, 2000);
    }

    @Override
    public void onLoadMore() {
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {

                // cAdapter stays null until data first arrives, so this call is skipped until one
                // successful load has happened.
                if (cAdapter != null) {
                    cAdapter.notifyDataSetChanged();
                }
                onLoad();
            }
        }, 2000);
    }


    private void onLoad() {

        Date now = new Date();

        class_lv.stopRefresh();
        class_lv.stopLoadMore();
        // The last-refresh label gets the current time in sdf's year-month-day hour:minute:second
        // pattern.
        class_lv.setRefreshTime(sdf.format(now));
    }
}
