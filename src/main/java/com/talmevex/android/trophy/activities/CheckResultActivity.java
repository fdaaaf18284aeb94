/*
 * Shows a pull-to-refresh list of check results. The list is fetched in one request from
 * ApiClient.checkListService and handed to CheckResultAdapter. Tapping a row opens one of two
 * detail screens, chosen by the row's auto_dispatch value. Pull-down refresh and load-more are
 * both run through mHandler 2000 ms later. onDestroy clears those pending runnables before
 * ButterKnife.reset nulls the bound views.
 */
package com.talmevex.android.trophy.activities;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.talmevex.android.api.ApiClient;
import com.talmevex.android.api.callbacks.HttpRequestCallback;
import com.talmevex.android.api.model.CheckResult;
import com.talmevex.android.trophy.R;
import com.talmevex.android.trophy.adapters.task.CheckResultAdapter;
import com.talmevex.android.trophy.utils.TrophyDialogUtil;
import com.talmevex.android.trophy.utils.TrophyUtil;
import com.talmevex.android.trophy.xlistview.XListView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import retrofit.RetrofitError;

public class CheckResultActivity extends BaseActivity implements XListView.IXListViewListener {

    @InjectView(R.id.check_result_list)
    XListView mListView;
    @InjectView(R.id.tv_no_data)
    TextView tv_no_data;

    private Handler mHandler;
    /**
     * Formats the current time as year-month-day hour:minute:second for the list's last-refresh
     * label in onLoad.
     */
    private SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    private Dialog mLoadingDialog;
    private CheckResultAdapter mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_check_result);
        setTitle(R.string.activity_label_sub_check);
        showHomeButton();

        ButterKnife.inject(this);
        // Only pull-down refresh is enabled here, because getData fetches the whole list at once.
        // Load-more is also forced off again whenever a load comes back empty.
        mListView.setPullRefreshEnable(true);
        mListView.setPullLoadEnable(false);
        mListView.setXListViewListener(this);
        // The handler is created in onCreate on the main thread, so the delayed refresh and
        // load-more runnables run there and may touch views.
        mHandler = new Handler();

        initComponent();
    }

    private void initComponent() {
        mLoadingDialog = TrophyDialogUtil.getProgressDialog(this, "加载中...");
        mAdapter = new CheckResultAdapter(this);
        mListView.setAdapter(mAdapter);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // The click position is shifted down by one before the adapter lookup, so list
                // position 1 reads adapter item 0.
                CheckResult checkResult = mAdapter.getItem(position - 1);

                if (checkResult != null) {
                    // An auto_dispatch of exactly 1 opens CheckMemberActivity. Any other value,
                    // including 0, opens CheckCycleActivity, and both receive the tapped
                    // CheckResult.
                    if (checkResult.auto_dispatch == 1) {
                        CheckMemberActivity.startActivityWithParams(CheckResultActivity.this, checkResult);
                    } else {
                        CheckCycleActivity.startActivityWithParams(CheckResultActivity.this, checkResult);
                    }
                }

            }
        });

        getData();
    }

    private void getData() {

        TrophyUtil.showLoading(mLoadingDialog);
        ApiClient.checkListService.getCheckResult(new HttpRequestCallback<List<CheckResult>>() {
            @Override
            public void onSuccess(List<CheckResult> data) {
                TrophyUtil.dismissLoading(mLoadingDialog);
                // tv_no_data becomes null after ButterKnife.reset in onDestroy. A response that
                // arrives after that dismisses the dialog and returns without touching the views.
                if (tv_no_data == null) {
                    return;
                }
                // An empty or null result shows the empty label and clears the adapter's previous
                // rows.
                if (data == null || data.isEmpty()) {
                    mAdapter.setData(new ArrayList<CheckResult>());
                    tv_no_data.setVisibility(View.VISIBLE);
                    mListView.setPullLoadEnable(false);
                } else {
                    // The non-empty branch does not hide tv_no_data; onRefresh hides it before
                    // each reload instead.
                    mAdapter.setData(data);
                }
            }

            @Override
            public void onError(int errorCode, String errorMsg) {
                TrophyUtil.dismissLoading(mLoadingDialog);
                // On an error the adapter keeps its previous rows; only the server's message is
                // shown.
                Toast.makeText(CheckResultActivity.this, errorMsg, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onFailure(RetrofitError error) {
                TrophyUtil.dismissLoading(mLoadingDialog);
                Toast.makeText(CheckResultActivity.this, getResources().getString(R.string.v2_network_error_tip), Toast.LENGTH_SHORT).show();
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
    public void onDestroy() {
        super.onDestroy();
        // Drops any pending refresh or load-more runnable, so none of them runs against the views
        // that reset nulls on the next line.
        mHandler.removeCallbacksAndMessages(null);
        ButterKnife.reset(this);
    }

    @Override
    public void onRefresh() {
        // A refresh waits 2000 ms, then hides the empty label and reissues the request.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {

                tv_no_data.setVisibility(View.GONE);
                getData();

                // onLoad runs right after getData returns, without waiting for the request's
                // callbacks, so the refresh header stops and its time is stamped at that point.
                onLoad();

            }
        }, 2000);
    }

    @Override
    public void onLoadMore() {
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {

                // Load-more sends no request; after the delay it only redraws the rows the adapter
                // already holds.
                mAdapter.notifyDataSetChanged();
                onLoad();
            }
        }, 2000);
    }


    private void onLoad() {

        Date now = new Date();

        mListView.stopRefresh();
        mListView.stopLoadMore();
        mListView.setRefreshTime(sdf.format(now));
    }
}
