/*
 * Opens a test by id. It loads the test's detail from the server, shows the description and last
 * test date, and on start sorts the items by seq and launches the first one. changeTestItem is the
 * shared dispatcher that every item screen calls after a successful answer: it picks a screen by
 * item_type, or the result screen once the index passes the last item. The network result reaches
 * the views through mHandler, which enables the start button and renders only after myTestInfo has
 * been set. The whole test travels between screens as a Serializable extra named "course".
 */
package com.talmevex.android.trophy.activities.task.test;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.talmevex.android.trophy.R;
import com.talmevex.android.trophy.activities.BaseActivity;
import com.talmevex.android.trophy.model.task.test.MyTestInfo;
import com.talmevex.android.trophy.request.ApiClient;
import com.talmevex.android.trophy.request.callbacks.HttpRequestCallback;
import com.talmevex.android.trophy.utils.TrophyDialogUtil;

import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

import retrofit.RetrofitError;

public class DoTestActivity extends BaseActivity {

    /**
     * handleMessage reacts the same way to any message code, so what only labels the message.
     */
    private static final int ENABLE_BUTTON = 0x00000000;
    private static final int RENDER_VIEWS = 0x00000001;
    private long testId;
    private String names;
    private Dialog mLoadingDialog;//加载框
    @Bind(R.id.study_note)
    TextView mTextStudyNote;
    @Bind(R.id.end_time_label)
    TextView mTextEndTimeLabel;
    @Bind(R.id.end_time)
    TextView mTextEndTime;
    @Bind(R.id.start_test)
    Button mBtnStartTest;

    private MyTestInfo myTestInfo;//测试信息
    private Integer bookMarkId = null;
    /**
     * A Handler built without a Looper attaches to the creating thread's Looper, here the main
     * thread, so rendering runs on the UI thread. The null check keeps the start button disabled
     * until a test has loaded.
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
    /**
     * The name is used as the screen title, and testId selects the test to fetch.
     */
    public static void startActivityWithParams(Context context,long testId,String name){
        Intent intent = new Intent();
        intent.setClass(context, DoTestActivity.class);
        intent.putExtra("testId",testId);
        intent.putExtra("name",name);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_do_test);
        // loadParams has to run before setTitle, because it fills names.
        loadParams();
        setTitle(names);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeButtonEnabled(true);
            getSupportActionBar().setHomeAsUpIndicator(R.mipmap.fanhui);

        }
        // Views must be bound before the request starts, since the callbacks render into them.
        ButterKnife.bind(this);
        initComponent();
    }

    private void initComponent() {

        mLoadingDialog = TrophyDialogUtil.getProgressDialog(this, "加载中....");

        // The catch covers only exceptions thrown while starting the request; later failures
        // arrive through onError or onFailure.
        try {
            getData();
        } catch (Exception e) {
            Toast.makeText(this,"加载错误",Toast.LENGTH_SHORT).show();
        }
    }
    //加载参数
    private void loadParams() {

        Intent intent = getIntent();
        Bundle mBundle = intent.getExtras();
        if (null != mBundle) {
            testId = mBundle.getLong("testId");
            names = mBundle.getString("name");
        }
    }
    private void getData() {

        // The loading dialog shown here is dismissed in each of the three callbacks.
        TrophyDialogUtil.showLoading(mLoadingDialog);
        ApiClient.myTestListService.getTestDetail(testId, new HttpRequestCallback<MyTestInfo>() {
            @Override
            public void onSuccess(MyTestInfo courseInfo) {

                // The result is stored before the message is sent, so handleMessage finds it
                // non-null.
                myTestInfo = courseInfo;
                Message msg = new Message();
                msg.what = RENDER_VIEWS;
                mHandler.sendMessage(msg);
                TrophyDialogUtil.dismissLoading(mLoadingDialog);
            }

            @Override
            public void onError(int errorCode, String errorMsg) {
                TrophyDialogUtil.dismissLoading(mLoadingDialog);
                Toast.makeText(DoTestActivity.this,errorMsg,Toast.LENGTH_SHORT).show();

            }

            @Override
            public void onFailure(RetrofitError error) {
                TrophyDialogUtil.dismissLoading(mLoadingDialog);
                Toast.makeText(DoTestActivity.this,getResources().getString(R.string.v2_network_error_tip),Toast.LENGTH_SHORT).show();
            }
        });
    }
    private void renderViews(MyTestInfo testInfo) {
        mTextStudyNote.setText(testInfo.description);
        // last_test_time is in seconds and Date expects milliseconds. The long literal keeps the
        // product in long, for example 1,500,000,000 s becomes 1,500,000,000,000 ms. Zero or a
        // negative value shows "无" instead.
        if(testInfo.last_test_time >0){
            // SimpleDateFormat formats in the device's default time zone.
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
            Date date = new Date(testInfo.last_test_time * 1000L);
            mTextEndTime.setText(sdf.format(date));
        }else{
            mTextEndTime.setText("无");
        }

    }
    //开始测试
    @OnClick(R.id.start_test)
    void onStratTest(){
        List<MyTestInfo.TestItem> testItems =  myTestInfo.test_items;
        // With a null or empty item list nothing happens, and this screen stays open.
        if(testItems != null && testItems.size() > 0){

            // The sort reorders the test's own list in ascending seq. The sorted list is what gets
            // serialized onward, so every index used by the item screens follows seq order.
            Collections.sort(myTestInfo.test_items, new Comparator<MyTestInfo.TestItem>() {
                @Override
                public int compare(MyTestInfo.TestItem testItem, MyTestInfo.TestItem other) {
                    return testItem.seq < other.seq ? -1 : (testItem.seq > other.seq ? 1 : 0);
                }
            });

            // The chain starts at index 0, and this screen closes so that only item screens
            // remain.
            changeTestItem(this,myTestInfo,0);
            finish();

        }

    }
    /**
     * Picks the screen for position index. Past the end, the result screen opens: with 3 items,
     * index 3 leads to TestResultActivity with the customer record id. Otherwise item_type 0 opens
     * single choice, 1 multiple choice, 2 free text and 3 images. Any other type only toasts, and
     * a null item opens nothing.
     */
    public static void changeTestItem(Activity activity, MyTestInfo testInfo, int index) {

        if (index > testInfo.test_items.size() - 1) {

            TestResultActivity.startActivityLoadUrl(activity,testInfo.node_recv_test_customer_id);

        } else {
            MyTestInfo.TestItem testItem =testInfo.test_items.get(index);
            if (testItem != null) {
                switch (testItem.item_type) {
                    case 0:
                        SingleQuestionTestActivity.startActivityWithParams(activity, index, testInfo);
                        break;
                    case 1:
                        MultipleQuestionTestActivity.startActivityWithParams(activity, index, testInfo);
                        break;

                    case 2:
                        ContentQuestionTestActivity.startActivityWithParams(activity, index, testInfo);
                        break;
                    case 3:
                        // Builds the same extras as ImageTestActivity's three-argument starter:
                        // the index, a type flag of 1 for the last item, and the test under
                        // "course".
                        Intent intent = new Intent(activity,ImageTestActivity.class);
                        intent.putExtra("index",index);
                        intent.putExtra("type",index == testInfo.test_items.size() - 1 ? 1 : 0);
                        Bundle mBundle = new Bundle();
                        mBundle.putSerializable("course", testInfo);
                        intent.putExtras(mBundle);
                        activity.startActivity(intent);
                        break;
                    default:
                        Toast.makeText(activity, "测试单信息出错数据出错", Toast.LENGTH_SHORT).show();
                        break;
                }
            }
        }
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {
            // The toolbar home button closes this screen.
            case android.R.id.home:
                finish();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }
    //返回键
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back closes this screen, unlike the item screens, which consume it.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
