/*
 * Shows a test's score and whether it was passed, fetching both from the server when the launch
 * asks for it. onCreate reads the pass flag, the fetch flag, the record id and the score from the
 * intent extras. It then either requests the result with getTestResult or renders at once. Both
 * paths finish by sending a message to MyHandler, which fills the three text views.
 */
package com.talmevex.android.trophy.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.MenuItem;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.talmevex.android.api.ApiClient;
import com.talmevex.android.api.callbacks.HttpRequestCallback;
import com.talmevex.android.api.model.MyTestResult;
import com.talmevex.android.trophy.R;
import com.talmevex.android.trophy.TrophyApplication;

import java.lang.ref.WeakReference;

import retrofit.RetrofitError;

/**
 * 测试结果界面：
 * 1.显示测试结果
 * 2.点击按钮通知测试列表并关闭当前界面
 */
public class TestResultActivity extends BaseActivity{

    @InjectView(R.id.score)
    TextView scoreText;
    @InjectView(R.id.result)
    TextView result;
    @InjectView(R.id.result_desc)
    TextView resultDesc;

    private Boolean isPass;
    private Boolean needSelect;
    private Long nodeRecId;
    /**
     * Falls back to 0 when the intent carries no "score" extra, because getInt returns its default
     * of 0.
     */
    private int score = 0;
    private TestResultActivity.MyHandler myHandler;

    /**
     * Always launches with ISPASS false and NEED_SELECT true, so the screen fetches the result by
     * nodeRecId. No score extra is put, so the score shows 0 until the reply arrives.
     */
    public static void startActivityLoadUrl(Context context, long nodeRecId) {
        Intent intent = new Intent();
        intent.setClass(context, TestResultActivity.class);
        intent.putExtra("ISPASS", false);
        intent.putExtra("NEED_SELECT", true);
        intent.putExtra("NODE_REC_ID", nodeRecId);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_test_result);

        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeButtonEnabled(true);
        }

        myHandler = new TestResultActivity.MyHandler(this);
        setTitle(R.string.title_my_test_result);

        isPass = getIntent().getExtras().getBoolean("ISPASS");
        needSelect = getIntent().getExtras().getBoolean("NEED_SELECT");
        nodeRecId = getIntent().getExtras().getLong("NODE_REC_ID");
        score = getIntent().getExtras().getInt("score");
        // Injection happens after the extras are read but before any message is sent, so the
        // handler always finds the views bound.
        ButterKnife.inject(this);

        // With NEED_SELECT absent or false, the screen renders straight from the extras. Otherwise
        // it waits for the server reply.
        if(needSelect != null && needSelect) {
            getData();
        } else {
            myHandler.sendEmptyMessage(1);
        }
    }

    private void getData() {
        ApiClient.myTestListService.getTestResult(nodeRecId, new HttpRequestCallback<MyTestResult>() {
            @Override
            public void onSuccess(MyTestResult result) {
                // Only pass == 1 counts as passed; any other value shows the failure text.
                isPass = result.pass == 1;
                score = result.score;
                // The redraw goes through the handler, so the fetch path and the no-fetch path
                // share one rendering routine.
                myHandler.sendEmptyMessage(1);
            }

            @Override
            public void onError(int errorCode, String errorMsg) {
                Toast.makeText(TestResultActivity.this, errorMsg, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onFailure(RetrofitError error) {
                Toast.makeText(TestResultActivity.this, getResources().getString(R.string.v2_network_error_tip),
                        Toast.LENGTH_SHORT).show();
            }
        });
    }

    @OnClick(R.id.view_more)
    void onUndoDisplay() {
        // 给MyTestListActivity的处理器发送消息
        Handler handler = (Handler)TrophyApplication.getInstance().getHandlers().get("MY_TEST_LIST_ACTIVITY_HANDLER");
        if(handler != null) {
            handler.sendEmptyMessage(1);
        }
        this.finish();
    }

    /**
     * 点击菜单项（包括 Navigation UP）时回调
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Any menu item, not only home, notifies the list, closes the screen and pops the fragment
        // back stack before the superclass handles it.
        onUndoDisplay();
        getSupportFragmentManager().popBackStack();
        return super.onOptionsItemSelected(item);
    }

    /** 定义Activity的消息处理器，用于刷新测试结果UI */
    static class MyHandler extends Handler {
        //注意定义为弱引用，否则系统将不能清理此Activity的资源。
        WeakReference<TestResultActivity> mActivity;

        MyHandler(TestResultActivity activity) {
            mActivity = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            // Once the activity has been collected, get returns null and the message is dropped
            // without touching any view.
            TestResultActivity activity = mActivity.get();
            if (activity != null) {
                // 刷新UI元素
                activity.scoreText.setText("测试分数为：" + activity.score + "分");
                // The message code is not checked, so any message redraws the screen from the
                // current score and isPass.
                if(activity.isPass) {
                    activity.result.setText("恭喜");
                    activity.resultDesc.setText("您通过了此次测试");
                } else {
                    activity.result.setText("真遗憾");
                    activity.resultDesc.setText("您未通过此次测试");
                }

                super.handleMessage(msg);
            }
        }
    }

}
