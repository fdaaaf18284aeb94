/*
 * Shows the members taking part in one test and each member's result. A TestResult passed in
 * through the intent supplies the test id and name. getData fetches that test's members from the
 * server into the adapter, and tapping a finished member opens their result page in a web view.
 * Pull-to-refresh and load-more each wait two seconds on mHandler before acting, then call onLoad
 * to end the list's loading state and stamp the refresh time.
 */
package com.talmevex.android.trophy.activities.task.result;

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

import butterknife.Bind;
import butterknife.ButterKnife;

import com.talmevex.android.trophy.R;
import com.talmevex.android.trophy.activities.BaseActivity;
import com.talmevex.android.trophy.activities.WebViewActivity;
import com.talmevex.android.trophy.adapter.task.TestMemberAdapter;
import com.talmevex.android.trophy.customview.xlistview.XListView;
import com.talmevex.android.trophy.model.task.result.TestResult;
import com.talmevex.android.trophy.model.task.test.TestMember;
import com.talmevex.android.trophy.request.ApiClient;
import com.talmevex.android.trophy.request.callbacks.HttpRequestCallback;
import com.talmevex.android.trophy.utils.TrophyDialogUtil;
import com.talmevex.android.trophy.utils.YzLog;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import retrofit.RetrofitError;

/**
 * Class: TestMemberActivity 
 * Description： 测试单参与的人员及结果
 */
public class TestMemberActivity extends BaseActivity implements XListView.IXListViewListener {
    
    @Bind(R.id.test_name)
    TextView mTextName;
    
    @Bind(R.id.test_member_list)
    XListView mListView;
    @Bind(R.id.tv_no_data)
    TextView tv_no_data;
    @Bind(R.id.separate_line)
    View mViewLine;
    /**
     * Created in initComponent; shown when each request starts and dismissed on every callback
     * path, whether success, failure or error.
     */
    private Dialog mLoadingDialog;
    private TestMemberAdapter mAdapter;
    /**
     * Set by loadParams; everything after the finishing check in initComponent relies on it being
     * non-null with a positive test_id.
     */
    private TestResult mResult;
    /**
     * Created in onCreate on the main thread, so the runnables posted by onRefresh and onLoadMore
     * run on the UI thread.
     */
    private Handler mHandler;
    private SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    
    /**
     * Packs the result as a Serializable extra under "testResult", the same key loadParams reads
     * back.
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
        // Must run after setContentView and before any use of the bound fields, because it fills
        // them from the inflated layout.
        ButterKnife.bind(this);
        mListView.setPullRefreshEnable(true);
        // Load-more starts enabled; onSuccess turns it off again for short or empty lists.
        mListView.setPullLoadEnable(true);
        mListView.setXListViewListener(this);
        mHandler = new Handler();
        initComponent();
    }
    
    private void initComponent() {
        loadParams();
        // loadParams finishes the activity when the parameters are invalid
        if (isFinishing()) {
            return;
        }
        mTextName.setText(TextUtils.isEmpty(mResult.name) ? "" : mResult.name);
        mLoadingDialog = TrophyDialogUtil.getProgressDialog(this, "加载中...");
        mAdapter = new TestMemberAdapter(this);
        mListView.setAdapter(mAdapter);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() 
        {
        	@Override
        	public void onItemClick(AdapterView<?> parent, View view,
        			final int position, long id) 
        	{

        		// The adapter index is the list position minus one, so a tap on position 1 reads
        		// adapter item 0.
        		TestMember member = mAdapter.getItem(position -1);
        		if (member != null) {
                    // A finish_time above zero counts as finished; zero or below shows the
                    // not-finished toast instead of opening anything.
                    if (member.finish_time > 0) {
                        if (!TextUtils.isEmpty(member.result_url)) {
                            WebViewActivity.startActivityLoadUrl(TestMemberActivity.this, "下属的测验单", member.result_url, "", true);
                        }else {
                            Toast.makeText(TestMemberActivity.this, "测验单结果请求地址无效", Toast.LENGTH_SHORT).show();
                        }
                        
                    }else {
                        Toast.makeText(TestMemberActivity.this, "当前人员还未完成被测验", Toast.LENGTH_SHORT).show();
                    }
                        
                    }
        	}
        });
        getData();
    }
    
    private void loadParams() {
        mResult = (TestResult)getIntent().getSerializableExtra("testResult");
        // A missing extra or a test_id of zero or less shows the load-error toast and finishes,
        // which initComponent then detects.
        if (mResult == null || mResult.test_id <= 0) {
            Toast.makeText(this, getResources().getString(R.string.v2_load_error_tip), Toast.LENGTH_SHORT).show();
            finish();
        }
    }

    private void getData() {
        TrophyDialogUtil.showLoading(mLoadingDialog);
        ApiClient.myTestListService.getTestMember(mResult.test_id, new HttpRequestCallback<List<TestMember>>() {
            
            @Override
            public void onSuccess(List<TestMember> result) {
                TrophyDialogUtil.dismissLoading(mLoadingDialog);
                if (mListView == null) {
                    return;
                }
                // A null list is treated the same as an empty one: the no-data text is shown and
                // load-more is switched off.
                if (result == null || result.isEmpty()) {
                    tv_no_data.setVisibility(View.VISIBLE);
                    mListView.setPullLoadEnable(false);
                    mAdapter.setData(null);
                }else {
					mListView.setVisibility(View.VISIBLE);
					// Fewer than five members turns load-more off: three members disables it,
					// while five or seven keep it on.
					if (result.size() < 5) {
						mListView.setPullLoadEnable(false);
					} else {
						mListView.setPullLoadEnable(true);
					}
                    mViewLine.setVisibility(View.VISIBLE);
                    mAdapter.setData(result);
                }
            }
            
            @Override
            public void onFailure(RetrofitError error) {
                TrophyDialogUtil.dismissLoading(mLoadingDialog);
                Toast.makeText(TestMemberActivity.this, getResources().getString(R.string.v2_network_error_tip), Toast.LENGTH_SHORT).show();
            }
            
            @Override
            public void onError(int errorCode, String errorMsg) {
                TrophyDialogUtil.dismissLoading(mLoadingDialog);
                Toast.makeText(TestMemberActivity.this, errorMsg, Toast.LENGTH_SHORT).show();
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
        mHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
        ButterKnife.unbind(this);
    }

    @Override
    public void onRefresh() {
        // After two seconds hides the no-data text and sends the request again; onLoad runs
        // straight after issuing it and does not wait for the response.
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
        // After two seconds only redraws the adapter's current data and ends the loading state; no
        // new request is sent.
        mHandler.postDelayed(new Runnable() {
            
            @Override
            public void run() {
                mAdapter.notifyDataSetChanged();
                onLoad();
            }
        }, 2000);
        
    }
    
    private void onLoad() {
        Date date = new Date();
        YzLog.e("aaa mListView TestMemberActivity", "" + mListView);
        // onDestroy unbinds the views and sets mListView to null; this check skips the list calls
        // in that case.
        if (mListView != null) {
           mListView.stopRefresh();
            mListView.stopLoadMore();
            mListView.setRefreshTime(sdf.format(date));
        }
        
    }
    
}
