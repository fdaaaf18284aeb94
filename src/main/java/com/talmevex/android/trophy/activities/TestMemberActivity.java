/*
 * Lists the members who took one test and opens a finished member's result page. The TestResult
 * passed in at launch supplies the test id and name. A missing or invalid id makes loadParams
 * toast and finish, and initComponent then stops before building the adapter or the dialog.
 * getData fills the adapter and decides whether load-more stays enabled. The refresh and load-more
 * callbacks run after a 2 s delay on mHandler, which onDestroy clears before it resets the views.
 */
package com.talmevex.android.trophy.activities;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.talmevex.android.api.ApiClient;
import com.talmevex.android.api.callbacks.HttpRequestCallback;
import com.talmevex.android.api.model.TestMember;
import com.talmevex.android.api.model.TestResult;
import com.talmevex.android.trophy.R;
import com.talmevex.android.trophy.adapters.task.TestMemberAdapter;
import com.talmevex.android.trophy.utils.TrophyDialogUtil;
import com.talmevex.android.trophy.utils.TrophyUtil;
import com.talmevex.android.trophy.xlistview.XListView;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import retrofit.RetrofitError;

public class TestMemberActivity extends BaseActivity implements XListView.IXListViewListener{

    @InjectView(R.id.test_name)
    TextView mTextName;
    @InjectView(R.id.test_member_list)
    XListView mListView;
    @InjectView(R.id.tv_no_data)
    TextView tv_no_data;
    @InjectView(R.id.separate_line)
    View mViewLine;

    private Dialog mLoadingDialog;
    private TestResult mResult;
    private TestMemberAdapter mAdapter;
    private Handler mHandler;
    /**
     * Formats the time passed to setRefreshTime each time onLoad stops the list's indicators.
     */
    private SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

    /**
     * The extra key "testResult" must match the one loadParams reads.
     */
    public static void startActivityWithParams(Context context, TestResult result) {
        Intent intent = new Intent();
        intent.setClass(context, TestMemberActivity.class);
        Bundle mBundle = new Bundle();
        mBundle.putSerializable("testResult", result);
        intent.putExtras(mBundle);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_test_member);
        setTitle(R.string.activity_label_sub_test);
        showHomeButton();
        ButterKnife.inject(this);

        // 设置pull to refresh 和 load more 可用
        mListView.setPullRefreshEnable(true);
        // Starts enabled; getData turns it off when the reply has no members or fewer than five.
        mListView.setPullLoadEnable(true);
        mListView.setXListViewListener(this);

        // Created before initComponent and before any refresh callback can post to it. onDestroy
        // relies on it being non-null.
        mHandler = new Handler();
        initComponent();
    }

    private void initComponent() {
        loadParams();
        // 参数缺失时界面已关闭
        if (mResult == null || mResult.test_id <= 0) {
            return;
        }
        // A null or empty name is shown as an empty string.
        mTextName.setText(TextUtils.isEmpty(mResult.name) ? "" : mResult.name);
        mLoadingDialog = TrophyDialogUtil.getProgressDialog(this, "加载中...");
        mAdapter = new TestMemberAdapter(this);
        mListView.setAdapter(mAdapter);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The click position is shifted down by one before indexing the adapter, so a tap
                // at position 1 reads item 0.
                TestMember member = mAdapter.getItem(position-1);
                if (member != null) {
                    // A positive finish_time marks a completed test. Only then is result_url
                    // opened, and an empty URL gets its own toast.
                    if (member.finish_time > 0) {
                        if (!TextUtils.isEmpty(member.result_url)) {
                            WebViewActivity.startActivityLoadUrl(TestMemberActivity.this, "下属的测验单", member.result_url,true);
                        } else {
                            Toast.makeText(TestMemberActivity.this, "测验单结果请求地址无效", Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        Toast.makeText(TestMemberActivity.this, "当前人员还未完成被测验", Toast.LENGTH_SHORT).show();
                    }

                }
            }
        });
        getData();
    }

    private void loadParams() {
        mResult = (TestResult) getIntent().getSerializableExtra("testResult");
        // An id of zero or less is rejected the same way as a missing extra.
        if (mResult == null || mResult.test_id <= 0) {
            Toast.makeText(this, getResources().getString(R.string.v2_load_error_tip), Toast.LENGTH_SHORT).show();
            finish();
        }
    }

    private void getData() {
        TrophyUtil.showLoading(mLoadingDialog);
        ApiClient.myTestListService.getTestMember(mResult.test_id, new HttpRequestCallback<List<TestMember>>() {
            @Override
            public void onSuccess(List<TestMember> member) {
                TrophyUtil.dismissLoading(mLoadingDialog);
                // After onDestroy, ButterKnife.reset nulls the views, so a reply that arrives late
                // stops here instead of touching them.
                if (mListView == null) {
                    return;
                }
                // A null or empty list shows the no-data text and turns off load-more. The adapter
                // keeps its previous rows.
                if (member == null || member.isEmpty()) {
                    tv_no_data.setVisibility(View.VISIBLE);
                    mListView.setPullLoadEnable(false);
                } else {
                    // A reply with fewer than five members disables load-more, and five or more
                    // enables it. For example, 3 members disables it and 7 enables it.
                    if(member.size() < 5) {
                        mListView.setPullLoadEnable(false);
                    } else {
                        mListView.setPullLoadEnable(true);
                    }
                    mViewLine.setVisibility(View.VISIBLE);
                    mAdapter.setData(member);
                }
            }

            @Override
            public void onError(int errorCode, String errorMsg) {
                TrophyUtil.dismissLoading(mLoadingDialog);
                Toast.makeText(TestMemberActivity.this, errorMsg, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onFailure(RetrofitError error) {
                TrophyUtil.dismissLoading(mLoadingDialog);
                Toast.makeText(TestMemberActivity.this, getResources().getString(R.string.v2_network_error_tip),
                        Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        // Home closes the screen and consumes the event. Every other item falls through to the
        // superclass.
        int id = menuItem.getItemId();

        switch (id) {
            case android.R.id.home:
                this.finish();
                return true;
        }

        return super.onOptionsItemSelected(menuItem);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears the injected views once the activity is destroyed; pending delayed callbacks are
        // removed first so they cannot touch those views.
        mHandler.removeCallbacksAndMessages(null);
        ButterKnife.reset(this);
    }

    @Override
    public void onRefresh() {
        // After 2 s, hides the no-data text and starts a fresh request. onLoad runs right after
        // getData starts the request, not when the reply comes back.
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
        // Sends no request and only redraws the adapter's current data before stopping the
        // indicators.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                mAdapter.notifyDataSetChanged();
                onLoad();
            }
        }, 2000);
    }

    /**
     * Stops both the refresh and load-more indicators and stamps the header with the current time
     * from sdf.
     */
    private void onLoad() {
        Date date = new Date();
        mListView.stopRefresh();
        mListView.stopLoadMore();
        mListView.setRefreshTime(sdf.format(date));
    }
}
