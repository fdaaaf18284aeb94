/*
 * Shows the user's test results in a pull-to-refresh list and opens a member screen for the tapped
 * result. onCreate configures the list, then initComponent builds the loading dialog and adapter
 * and issues the first getData request. The callback either fills the adapter or reveals the
 * empty-state text. A pull triggers onRefresh, which waits two seconds on mHandler, fetches again
 * and stops the refresh indicator. onDestroy cancels pending delayed work before ButterKnife nulls
 * the views, and the success callback checks for those nulled views before touching them.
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
import com.talmevex.android.api.model.TestResult;
import com.talmevex.android.trophy.R;
import com.talmevex.android.trophy.adapters.task.TestResultAdapter;
import com.talmevex.android.trophy.utils.TrophyDialogUtil;
import com.talmevex.android.trophy.utils.TrophyUtil;
import com.talmevex.android.trophy.xlistview.XListView;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import retrofit.RetrofitError;

public class TestResultListActivity extends BaseActivity implements XListView.IXListViewListener {

    @InjectView(R.id.test_result_list)
    XListView mListView;
    @InjectView(R.id.separate_line)
    View mViewLine;
    @InjectView(R.id.tv_no_data)
    TextView tv_no_data;

    private TestResultAdapter mAdapter;
    private Dialog mLoadingDialog;
    private Handler mHandler;
    /**
     * Formats the moment onLoad runs into the list header's last-refresh label, to one-second
     * precision.
     */
    private SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_test_result_list);

        setTitle(R.string.activity_label_sub_test);
        showHomeButton();

        ButterKnife.inject(this);

        mListView.setPullRefreshEnable(true);
        // Load-more is off from the start and getData never turns it back on; only the
        // pull-to-refresh path fetches data again.
        mListView.setPullLoadEnable(false);
        mListView.setXListViewListener(this);
        // Created in onCreate, so the delayed refresh and load-more work runs on the main thread;
        // onDestroy empties its queue.
        mHandler = new Handler();

        initComponent();
    }

    private void initComponent() {
        mLoadingDialog = TrophyDialogUtil.getProgressDialog(this, "加载中...");
        mAdapter = new TestResultAdapter(this);
        mListView.setAdapter(mAdapter);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> arg0, View view, int position, long id) {
                // The list position is offset by one before looking up the adapter item, so the
                // row at position 1 maps to item 0; a null item means no navigation.
                TestResult result = mAdapter.getItem(position - 1);
                if (result != null) {
                    TestMemberActivity.startActivityWithParams(TestResultListActivity.this, result);
                }
            }
        });

        // The first fetch starts only after the adapter is attached, so the response always has an
        // adapter to fill.
        getData();
    }

    /**
     * Shows the loading dialog and requests the result list asynchronously. Each of the three
     * callback paths dismisses the dialog, so it does not stay up after a response or a failure.
     */
    private void getData() {
        TrophyUtil.showLoading(mLoadingDialog);

        ApiClient.myTestListService.getTestResultList(new HttpRequestCallback<List<TestResult>>() {
            @Override
            public void onSuccess(List<TestResult> list) {
                TrophyUtil.dismissLoading(mLoadingDialog);
                // ButterKnife.reset in onDestroy nulls the views, so a response arriving after the
                // screen is gone returns here instead of touching a null view.
                if (mListView == null) {
                    return;
                }
                // A non-empty list replaces the adapter data and shows the separator. A null or
                // empty list leaves the adapter as it was and shows the no-data text instead.
                if (list != null && !list.isEmpty()) {
                    mViewLine.setVisibility(View.VISIBLE);
                    mAdapter.setData(list);
                } else {
                    tv_no_data.setVisibility(View.VISIBLE);
                    mListView.setPullLoadEnable(false);
                }
            }

            @Override
            public void onError(int errorCode, String errorMsg) {
                TrophyUtil.dismissLoading(mLoadingDialog);
                // Server-reported errors show the server's own message, while transport failures
                // below show a fixed network-error string.
                Toast.makeText(TestResultListActivity.this, errorMsg, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onFailure(RetrofitError error) {
                TrophyUtil.dismissLoading(mLoadingDialog);
                Toast.makeText(TestResultListActivity.this, getResources().getString(R.string.v2_network_error_tip), Toast.LENGTH_SHORT).show();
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
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Dropping pending runnables stops a delayed refresh from firing after the reset on the
        // next line has nulled the views.
        mHandler.removeCallbacksAndMessages(null);
        ButterKnife.reset(this);
    }

    @Override
    public void onRefresh() {
        // After a two-second delay, hides the empty-state text, starts a new fetch and immediately
        // stops the indicator. Because getData is asynchronous, the indicator stops before the
        // response arrives.
        mHandler.postDelayed(new Runnable() {

            @Override
            public void run() {
                tv_no_data.setVisibility(View.GONE);
                getData();
                onLoad();
            }
        }, 2000);
    }

    @Override
    public void onLoadMore() {
        // After two seconds, only redraws the existing rows and stops the indicators; no further
        // data is requested.
        mHandler.postDelayed(new Runnable() {

            @Override
            public void run() {
                mAdapter.notifyDataSetChanged();
                onLoad();
            }
        }, 2000);
    }

    /**
     * Ends both the refresh and load-more animations and stamps the header with the current time
     * formatted by sdf.
     */
    private void onLoad() {
        Date date = new Date();
        mListView.stopRefresh();
        mListView.stopLoadMore();
        mListView.setRefreshTime(sdf.format(date));
    }
}
