/*
 * Shows the intro for one test and starts it. The test id and name arrive as extras. getData
 * fetches the test detail through ApiClient, stores it in myTestInfo and posts a message to
 * mHandler, which enables the start button and fills in the description and last test time.
 * Starting sorts the test items by seq and hands index 0 to changeTestItem, which opens the screen
 * for that item's type, or the result page once the index passes the last item.
 */
package com.talmevex.android.trophy.activities;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.talmevex.android.api.ApiClient;
import com.talmevex.android.api.callbacks.HttpRequestCallback;
import com.talmevex.android.api.model.MyTestInfo;
import com.talmevex.android.trophy.R;
import com.talmevex.android.trophy.utils.TrophyDialogUtil;
import com.talmevex.android.trophy.utils.TrophyUtil;

import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

import retrofit.RetrofitError;

/**
 * 做测试
 */
public class DoTestActivity extends BaseActivity {

    private static final int ENABLE_BUTTON = 0;
    /**
     * Message code sent after a successful fetch. handleMessage does not check what, so any
     * message triggers rendering.
     */
    private static final int RENDER_VIEWS = 1;

    @InjectView(R.id.study_note)
    TextView mTextStudyNote;

    @InjectView(R.id.end_time_label)
    TextView mTextEndTimeLabel;

    @InjectView(R.id.end_time)
    TextView mTextEndTime;

    @InjectView(R.id.start_test)
    Button mBtnStartTest;

    private long testId;
    private String names;
    private Dialog mLoadingDialog;
    private MyTestInfo myTestInfo;
    private Integer bookMarkId = null;

    /**
     * The handler is created on the thread that builds the activity, so rendering runs on the main
     * thread whatever thread the network callback uses. It does nothing until myTestInfo is set.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (myTestInfo != null) {
                mBtnStartTest.setEnabled(true);
                renderViews(myTestInfo);
            }

        }
    };

    public static void startActivityWithParams(Context context, long testId, String name) {
        Intent intent = new Intent();
        intent.setClass(context, DoTestActivity.class);
        intent.putExtra("testId", testId);
        intent.putExtra("name", name);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_do_test);
        // Extras are read before setTitle because the title is the test name passed in.
        loadParams();
        setTitle(names);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeButtonEnabled(true);
        }
        // Views are bound before initComponent so that the handler and the callbacks find them
        // set.
        ButterKnife.inject(this);
        initComponent();
    }
    private void initComponent() {
        mLoadingDialog = TrophyDialogUtil.getProgressDialog(this, "加载中....");
        try {
            // The try only covers exceptions thrown while issuing the request; results and
            // failures come back through the callback.
            getData();
        } catch (Exception e) {
            Toast.makeText(this, "加载错误", Toast.LENGTH_SHORT).show();
        }
    }

    private void loadParams() {
        Intent intent = getIntent();
        Bundle mBundle = intent.getExtras();
        if (mBundle != null) {
            testId = mBundle.getLong("testId");
            names = mBundle.getString("name");
        }
    }

    private void getData() {

        TrophyUtil.showLoading(mLoadingDialog);
        ApiClient.myTestListService.getTestDetail(testId,
                new HttpRequestCallback<MyTestInfo>() {
                    @Override
                    public void onSuccess(MyTestInfo response) {
                        // The response is stored before the message is sent, because handleMessage
                        // skips rendering while myTestInfo is null.
                        myTestInfo = response;
                        Message msg = new Message();
                        msg.what = RENDER_VIEWS;
                        mHandler.sendMessage(msg);

                        TrophyUtil.dismissLoading(mLoadingDialog);
                    }

                    @Override
                    public void onError(int code, String message) {
                        TrophyUtil.dismissLoading(mLoadingDialog);
                        Toast.makeText(DoTestActivity.this, message, Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onFailure(RetrofitError error) {
                        TrophyUtil.dismissLoading(mLoadingDialog);
                        Toast.makeText(DoTestActivity.this,
                                getResources().getString(R.string.v2_network_error_tip),
                                Toast.LENGTH_SHORT).show();
                    }
                });

    }

    /**
     * last_test_time is in seconds and is scaled by 1000L to milliseconds for Date; the long
     * literal keeps the product in long arithmetic. Zero or a negative value means there was no
     * previous test, so both the label and the value are hidden.
     */
    private void renderViews(MyTestInfo myTest) {

        // 学习备注
        mTextStudyNote.setText(myTest.description);

        if (myTest.last_test_time > 0) {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
            Date date = new Date(myTest.last_test_time * 1000L);
            mTextEndTime.setText(sdf.format(date));
        } else {
            mTextEndTime.setVisibility(View.GONE);
            mTextEndTimeLabel.setVisibility(View.GONE);
        }
    }

    @OnClick(R.id.start_test)
    void onStratTest() {
        // Does nothing when the test has no items. Otherwise the items are sorted in place by
        // ascending seq, so changeTestItem can step through them by list position.
        List<MyTestInfo.TestItem> test_items = myTestInfo.test_items;
        if (test_items != null && test_items.size() > 0) {
            // 对考试单元进行排序
            Collections.sort(myTestInfo.test_items, new Comparator<MyTestInfo.TestItem>() {
                @Override
                public int compare(MyTestInfo.TestItem lhs, MyTestInfo.TestItem rhs) {
                    // Returns 0 for equal seq, so the stable sort keeps their existing order.
                    int flag = lhs.seq < rhs.seq ? -1 : (rhs.seq < lhs.seq ? 1 : 0);
                    return flag;
                }
            });
            // The intro screen closes once the first item's screen is launched.
            changeTestItem(this,myTestInfo,0);
            finish();
        }
    }

    // 跳转到指定序号的测试单元
    public static void changeTestItem(Activity context, MyTestInfo myTest, int index) {
        // Being static, it needs only the calling activity, the test and a 0-based index. An index
        // past the last item, e.g. 3 with 3 items, opens the result page for the test's
        // node_recv_test_customer_id.
        if (index > myTest.test_items.size() - 1) {
            // 测试结束
            TestResultActivity.startActivityLoadUrl(context, myTest.node_recv_test_customer_id);
        } else {
            MyTestInfo.TestItem testItem = myTest.test_items.get(index);
            // A null item launches nothing. item_type 0, 1 and 2 open the single-choice,
            // multiple-choice and open-answer screens; any other value only shows an error toast.
            if (testItem != null) {
                switch (testItem.item_type) {
                    case 0:
                        // 单选
                        SingleQuestionTestActivity.startActivityWithParams(context,index, myTest);
                        break;
                    case 1:
                        MultipleQuestionTestActivity.startActivityWithParams(context,index, myTest);
                        // 多选
                        break;
                    case 2:
                        // 问答
                        ContentQuestionTestActivity.startActivityWithParams(context,index, myTest);
                        break;
                    default:
                        Toast.makeText(context, "测试单信息出错数据出错", Toast.LENGTH_SHORT)
                                .show();
                        break;
                }
            }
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
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back always closes the screen and is reported as handled.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

}
