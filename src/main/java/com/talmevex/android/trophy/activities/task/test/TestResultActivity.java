/*
 * Shows the outcome of a test: an icon, a pass or fail headline and description, and a score line.
 * The values come either from launch extras or, when NEED_SELECT is set, from a server request
 * keyed by the node record id. Both paths end by sending message 1 to MyHandler, which reads the
 * activity's fields and fills the views. Leaving through the view_more button or any options item
 * notifies the handler registered under MY_TEST_LIST_ACTIVITY_HANDLER, if there is one, and then
 * finishes.
 */
package com.talmevex.android.trophy.activities.task.test;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.talmevex.android.trophy.R;
import com.talmevex.android.trophy.activities.BaseActivity;
import com.talmevex.android.trophy.application.TrophyApplication;
import com.talmevex.android.trophy.model.task.test.MyTestResult;
import com.talmevex.android.trophy.request.ApiClient;
import com.talmevex.android.trophy.request.callbacks.HttpRequestCallback;

import java.lang.ref.WeakReference;

import retrofit.RetrofitError;

/**
 * 我的测试结果
 *
 */
public class TestResultActivity extends BaseActivity {
    /**
     * These four fields are set by the generated binder when ButterKnife.bind runs in onCreate.
     * MyHandler reads them, so they must be bound before message 1 is handled.
     */
    @Bind(R.id.ivResult)
    ImageView ivResult;
    @Bind(R.id.score)
    TextView scoreText;
    @Bind(R.id.result)
    TextView result;
    @Bind(R.id.result_desc)
    TextView resultDesc;
    private MyHandler myHandler;

    /**
     * isPass is boxed but is always assigned from getBoolean or a comparison before MyHandler
     * unboxes it, so it holds false rather than null when the extra is missing.
     */
    private Boolean isPass;
    private Boolean needSelect;
    private Long nodeRecId;
    private int score = 0;
    private boolean show_score;
    private boolean show_pass;

    /**
     * This entry point forces NEED_SELECT to true, so onCreate fetches the result from the server.
     * ISPASS, score and the show flags are only placeholders until that response arrives.
     */
    public static void startActivityLoadUrl(Context context, long node_rec_id) {
        Intent intent = new Intent();
        intent.setClass(context, TestResultActivity.class);
        intent.putExtra("ISPASS", false);
        intent.putExtra("NEED_SELECT", true);
        intent.putExtra("NODE_REC_ID", node_rec_id);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_test_result);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeButtonEnabled(true);
            getSupportActionBar().setHomeAsUpIndicator(R.mipmap.fanhui);
        }
        myHandler = new MyHandler(this);
        setTitle(R.string.title_my_test_result);

        // The launching intent must carry extras, because getExtras() is dereferenced directly.
        // Any key that is absent reads as false or 0.
        isPass = getIntent().getExtras().getBoolean("ISPASS");
        needSelect = getIntent().getExtras().getBoolean("NEED_SELECT");
        nodeRecId = getIntent().getExtras().getLong("NODE_REC_ID");
        show_score = getIntent().getExtras().getBoolean("show_score");
        show_pass = getIntent().getExtras().getBoolean("show_pass");
        score = getIntent().getExtras().getInt("score");
        // Binding happens before either branch below, so the views exist by the time message 1 is
        // processed on the main thread.
        ButterKnife.bind(this);
        if(needSelect != null && needSelect) {
            getData();
        } else {
            myHandler.sendEmptyMessage(1);
        }
    }

    /**
     * HTTP请求
     * 获取我的测试结果
     */
    private void getData() {
        // Each server flag counts as true only when it equals 1. For example, pass=1, score=80 and
        // show_score=0 give a passed result with a hidden score. Errors and failures only show a
        // toast, so the views keep their layout defaults.
        ApiClient.myTestListService.getTestResult(nodeRecId, new HttpRequestCallback<MyTestResult>() {
            @Override
            public void onSuccess(MyTestResult myTestResult) {
                isPass = myTestResult.pass == 1;
                score = myTestResult.score;
                show_score = myTestResult.show_score == 1;
                show_pass = myTestResult.show_pass == 1;
                myHandler.sendEmptyMessage(1);
            }

            @Override
            public void onError(int errorCode, String errorMsg) {
                Toast.makeText(TestResultActivity.this, errorMsg, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onFailure(RetrofitError error) {
                Toast.makeText(TestResultActivity.this, getResources().getString(R.string.v2_network_error_tip), Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * The weak reference keeps a queued message from holding a finished activity in memory. If the
     * activity has been collected, the message is ignored.
     */
    static class MyHandler extends Handler {
        WeakReference<TestResultActivity> mActivity;

        MyHandler(TestResultActivity activity) {
            mActivity = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            TestResultActivity activity = mActivity.get();
            if (activity != null) {
                // show_score controls only the score line, while show_pass controls the icon and
                // both result texts. INVISIBLE keeps their layout space so the screen does not
                // shift.
                activity.scoreText.setVisibility(activity.show_score?View.VISIBLE:View.INVISIBLE);
                activity.ivResult.setVisibility(activity.show_pass?View.VISIBLE:View.INVISIBLE);
                activity.result.setVisibility(activity.show_pass?View.VISIBLE:View.INVISIBLE);
                activity.resultDesc.setVisibility(activity.show_pass?View.VISIBLE:View.INVISIBLE);
                // A score of 85 renders as "测试分数为：85分".
                activity.scoreText.setText("测试分数为：" + activity.score+ "分");
                if(activity.isPass) {
                    activity.ivResult.setImageResource(R.mipmap.test_pass);
                    activity.result.setText("恭喜");
                    activity.resultDesc.setText("您通过了此次测试");
                } else {
                    activity.ivResult.setImageResource(R.mipmap.test_no_pass);
                    activity.result.setText("真遗憾");
                    activity.resultDesc.setText("您未通过此次测试");
                }
                super.handleMessage(msg);
            }
        }
    }

    /**
     * If a handler is registered under MY_TEST_LIST_ACTIVITY_HANDLER it receives message 1.
     * Without one the activity simply finishes.
     */
    @OnClick(R.id.view_more)
    void onUndoDisplay() {
        Handler handler = TrophyApplication.getInstance().getHandlers().get("MY_TEST_LIST_ACTIVITY_HANDLER");
        if (handler != null) {
            handler.sendEmptyMessage(1);
        }
        finish();
    }

    /**
     * Every options item, not only the home arrow, runs onUndoDisplay, so any selection finishes
     * this activity.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        onUndoDisplay();
        getSupportFragmentManager().popBackStack();
        return super.onOptionsItemSelected(item);
    }
}
