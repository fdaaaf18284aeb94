/*
 * Lists the current user's test results and opens the member list for a tapped result. The title
 * comes from the intent's "title" extra, and getData fetches all results in one request into the
 * adapter. Pull-to-refresh waits two seconds and then repeats that request, while load-more is
 * switched off from the start and never re-enabled here.
 */
package com.talmevex.android.trophy.activities.task.result;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.talmevex.android.trophy.R;
import com.talmevex.android.trophy.activities.BaseActivity;
import com.talmevex.android.trophy.adapter.task.result.TestResultAdapter;
import com.talmevex.android.trophy.customview.xlistview.XListView;
import com.talmevex.android.trophy.model.task.result.TestResult;
import com.talmevex.android.trophy.request.ApiClient;
import com.talmevex.android.trophy.request.callbacks.HttpRequestCallback;
import com.talmevex.android.trophy.utils.TrophyDialogUtil;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import retrofit.RetrofitError;

/**
 * Class: TestResultListActivity 
 * Description： 我的测试列表
 */
public class TestResultListActivity extends BaseActivity implements XListView.IXListViewListener {
    
    @Bind(R.id.test_result_list)
    XListView mListView;
    @Bind(R.id.separate_line)
    View mViewLine;
    @Bind(R.id.tv_no_data)
    TextView tv_no_data;
    /**
     * Shown at the start of every request and dismissed by each of the three callbacks.
     */
    private Dialog mLoadingDialog;
    private TestResultAdapter mAdapter;
    /**
     * Created in onCreate on the main thread, so delayed runnables posted to it run on the UI
     * thread.
     */
    private Handler mHandler;
    /**
     * Formats the time shown as the list's last refresh, with the pattern year-month-day
     * hour:minute:second.
     */
    private SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_test_result_list);
        Intent intent = getIntent();
        // A launch without a "title" extra (SubordinateSituationActivity's) gets the string
        // resource.
        if (intent.hasExtra("title")) {
            String title = intent.getStringExtra("title");
            setTitle(title);
        }else {
            setTitle(R.string.activity_label_sub_test);
        }
        showHomeButton();
        ButterKnife.bind(this);
        mListView.setPullRefreshEnable(true);
        // Load-more stays off because the whole result list arrives in one request.
        mListView.setPullLoadEnable(false);
        mListView.setXListViewListener(this);
        mHandler = new Handler();
        initComponent();
    }
    
    private void initComponent() {
        mLoadingDialog = TrophyDialogUtil.getProgressDialog(this, "加载中...");
        mAdapter = new TestResultAdapter(this);
        mListView.setAdapter(mAdapter);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                    final int position, long id) {
                // Adapter index is the list position minus one; a tap on position 1 opens adapter
                // item 0.
                TestResult result = mAdapter.getItem(position - 1);
                if (result != null) {
                    // Hands the tapped TestResult to TestMemberActivity, which needs a positive
                    // test_id or it closes itself.
                    TestMemberActivity.startActivityWithParams(TestResultListActivity.this, result);
                }

            }
        });
        getData();
    }
    
    private void getData() {
        TrophyDialogUtil.showLoading(mLoadingDialog);
        ApiClient.myTestListService.getTestResultList(new HttpRequestCallback<List<TestResult>>() {
            
            @Override
            public void onSuccess(List<TestResult> result) {
                TrophyDialogUtil.dismissLoading(mLoadingDialog);
                if (mListView == null) {
                    return;
                }
                // A null result counts as empty and shows the no-data text.
                if (result == null || result.isEmpty()) {
                    tv_no_data.setVisibility(View.VISIBLE);
                    mListView.setPullLoadEnable(false);
                }else {
                    mListView.setVisibility(View.VISIBLE);
                    mViewLine.setVisibility(View.VISIBLE);
                    mAdapter.setData(result);
                }
            }
            
            @Override
            public void onFailure(RetrofitError error) {
                TrophyDialogUtil.dismissLoading(mLoadingDialog);
                Toast.makeText(TestResultListActivity.this, getResources().getString(R.string.v2_network_error_tip), Toast.LENGTH_SHORT).show();
            }
            
            @Override
            public void onError(int errorCode, String errorMsg) {
                TrophyDialogUtil.dismissLoading(mLoadingDialog);
                Toast.makeText(TestResultListActivity.this, errorMsg, Toast.LENGTH_SHORT).show();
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
        mHandler.removeCallbacksAndMessages(null);
        ButterKnife.unbind(this);
    }

    @Override
    public void onRefresh() {
        // After two seconds reissues the request; onLoad ends the refresh right away rather than
        // waiting for the response.
        mHandler.postDelayed(new Runnable() {
             
             @Override 
             public void run() { 
                 getData();
                 onLoad();
             } 
         }, 2000);         
    }

    @Override
    public void onLoadMore() {
        // Only redraws the current data and ends the loading state; no request is sent.
        mHandler.postDelayed(new Runnable() {
            
            @Override
            public void run() {
                mAdapter.notifyDataSetChanged();
                onLoad();
            }
        }, 2000);
        
    }
    
    /**
     * Stops both refresh and load-more states and stamps the current time as the list's refresh
     * time.
     */
    private void onLoad() {
        Date date = new Date();
        mListView.stopRefresh();
        mListView.stopLoadMore();
        mListView.setRefreshTime(sdf.format(date));
    }
    
    
}
