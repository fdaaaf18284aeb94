/*
 * Test list screen with two tabs, unfinished and finished, shown as pages of a ViewPager with a
 * cursor image that slides under the labels. onCreate injects the views, then initCursor sizes the
 * nav bar and places the cursor, initComponent inflates the two page views, and initViewPager sets
 * the adapter and loads the unfinished fragment. Selecting a page animates the cursor, recolours
 * the labels and reloads that page's fragment. A MyHandler registered under a fixed key, and any
 * activity result, reload the finished fragment.
 */
package com.talmevex.android.trophy.activities;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.talmevex.android.trophy.R;
import com.talmevex.android.trophy.TrophyApplication;
import com.talmevex.android.trophy.adapters.MyTestPagerAdapter;
import com.talmevex.android.trophy.fragments.MyTestListDoneFragment;
import com.talmevex.android.trophy.fragments.MyTestListUnDoFragment;
import com.talmevex.android.trophy.utils.TrophyDialogUtil;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * 我的新考试列表
 */
public class MyTestListActivity extends BaseActivity {

    private static String LOG_TAG = MyTestListActivity.class.getName();

    /**
     * 未完成
     */
    @InjectView(R.id.new_test_Label)
    TextView newTest;
    /**
     * 已完成
     */
    @InjectView(R.id.new_do_Label)
    TextView newDo;

    @InjectView(R.id.my_cursor)
    ImageView imageView;
    /**
     * 布局
     */
    private ViewPager mViewPager;
    /**
     * 导航栏
     */
    private RelativeLayout navView;
    /**
     * 页面集合
     */
    private List<View> viewLists = new ArrayList<View>();
    /**
     * 未完成
     */
    View newTestView;
    /**
     * 已完成
     */
    View doTestView;
    /**
     * 屏幕的高
     */
    private int screenHeight;
    /**
     * 屏幕的宽
     */
    private int screenWidth;
    private View mParent;
    private Dialog mLoadingDialog;
    /**
     * bmWidth and offSet are set in initCursor and read when TestOnPageChangeListener is
     * constructed.
     */
    private float bmWidth = 0;
    private float offSet = 0;
    private int initIndex = 0;
    /**
     * Page the cursor currently sits on; the next animation starts from it.
     */
    private int curIndex = 0;
    private MyHandler myHandler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_mew_testlist);
        showHomeButton();
        setTitle(R.string.title_my_testlist);
        ButterKnife.inject(this);

        // This order is required: the page listener created in initViewPager reads offSet and
        // bmWidth from initCursor, and ButterKnife.inject must already have run for the labels and
        // image.
        initCursor();  // 初始化游标
        initComponent();  // 初始化控件
        initViewPager(); // 初始化ViewPager

        myHandler = new MyHandler(this);
        TrophyApplication.getInstance().getHandlers().put("MY_TEST_LIST_ACTIVITY_HANDLER", myHandler);
    }

    private void initCursor() {
        // 得到屏幕的大小
        WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        screenHeight = display.getHeight();
        screenWidth = display.getWidth();

        // 设置导航栏的高度
        int navHeight = (int) (screenHeight * 0.075);
        // The cast truncates: a screen 1920 px high gives a 144 px bar, and one 1280 px high gives
        // 96 px.
        navView = (RelativeLayout) findViewById(R.id.my_nav);
        LayoutParams pm = (LayoutParams) navView.getLayoutParams();
        pm.height = navHeight;
        navView.setLayoutParams(pm);

        // Label indices match page positions, so tapping a label selects its page.
        newTest.setOnClickListener(new LabelOnClickListener(0));
        newDo.setOnClickListener(new LabelOnClickListener(1));

        // 初始化动画

        Bitmap bmp = BitmapFactory.decodeResource(getResources(), R.mipmap.ic_person_devd_liner);
        // The bitmap is decoded only to measure its width.
        bmWidth = bmp.getWidth();//获取图片的宽度

        // Centres the cursor within the left half. Example: width 1080 and bitmap 200 gives (540 −
        // 200) / 2 = 170. screenWidth / 2 is integer division, so 1081 also gives 540.
        offSet = (screenWidth / 2 - bmWidth) / 2; // 计算偏移量
        Matrix matrix = new Matrix();
        matrix.postTranslate(offSet, 0);
        imageView.setImageMatrix(matrix);// 设置动画初始位置
    }

    private void initComponent() {
        LayoutInflater mInflater = LayoutInflater.from(this);
        mLoadingDialog = TrophyDialogUtil.getProgressDialog(this, "加载中...");
        // The two pages are these inflated layouts, added in order; index 0 is unfinished and 1 is
        // finished.
        newTestView = mInflater.inflate(R.layout.fragment_undo_list_view, null);
        doTestView = mInflater.inflate(R.layout.fragment_doing_list_view, null);
        viewLists.add(newTestView);
        viewLists.add(doTestView);
    }

    private void initViewPager() {
        mViewPager = (ViewPager) findViewById(R.id.viewPager);
        mViewPager.setAdapter(new MyTestPagerAdapter(viewLists));
        mViewPager.setCurrentItem(initIndex);
        mViewPager.setOnPageChangeListener(new TestOnPageChangeListener());
        // Only the unfinished fragment is loaded at start. The finished one loads on selecting
        // page 1, on a handler message or on an activity result.
        onUndoDisplay();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Every resume returns to page 0. Coming from page 1, this fires onPageSelected(0), which
        // reloads the unfinished fragment.
        mViewPager.setCurrentItem(0);
    }

    @Override
    protected void onDestroy() {
        // Removes the entry only if it still points to this instance, as on the other list
        // screens.
        if (TrophyApplication.getInstance().getHandlers().get("MY_TEST_LIST_ACTIVITY_HANDLER") == myHandler) {
            TrophyApplication.getInstance().getHandlers().remove("MY_TEST_LIST_ACTIVITY_HANDLER");
        }
        super.onDestroy();
    }

    /**
     * 已完成
     */
    void onDoneDisplay() {
        // Each call creates a new fragment that replaces whatever the container holds.
        // commitAllowingStateLoss lets this run after the state is saved, for example from a
        // handler message.
        MyTestListDoneFragment newDo = MyTestListDoneFragment.newInstance();
        getFragmentManager()
                .beginTransaction()
                .replace(R.id.my_test_do_list_layout, newDo)
                .commitAllowingStateLoss();
    }

    /**
     * 未完成
     */
    void onUndoDisplay() {
        MyTestListUnDoFragment newUndo = MyTestListUnDoFragment.newInstance();
        getFragmentManager()
                .beginTransaction()
                .replace(R.id.my_test_new_list_layout, newUndo)
                .commitAllowingStateLoss();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        finish();
        getSupportFragmentManager().popBackStack();
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Reloads the finished list for every result, whatever the request or result code.
        onDoneDisplay();
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Selects the page given at construction when its label is tapped.
     */
    private class LabelOnClickListener implements View.OnClickListener {

        private int index = 0;

        public LabelOnClickListener(int i) {
            index = i;
        }

        @Override
        public void onClick(View v) {
            mViewPager.setCurrentItem(index);
        }
    }

    /**
     * Holds the activity weakly. Every message, whatever its what, reloads the finished fragment
     * while the activity is still alive.
     */
    static class MyHandler extends Handler {
        WeakReference<MyTestListActivity> mActivity;

        MyHandler(MyTestListActivity activity) {
            mActivity = new WeakReference<MyTestListActivity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            MyTestListActivity theActivity = mActivity.get();
            if (theActivity != null) {
                theActivity.onDoneDisplay();


            }
        }
    }

    public class TestOnPageChangeListener implements OnPageChangeListener {

        /**
         * Step between adjacent tabs, 2·offSet + bmWidth. With the numbers above that is 2·170 +
         * 200 = 540. These initializers run when the listener is created, so offSet and bmWidth
         * must already be set.
         */
        float one = offSet * 2 + bmWidth;// 页面1到页面2的偏移量
        float two = one * 2;// 页面1到页面3的偏移量

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {
        }

        @Override
        public void onPageSelected(int position) {
            // Slides from the current tab to the new one, e.g. 0 → 1 moves from x 0 to x 540 in
            // 300 ms. curIndex is updated afterwards so the next move starts from here.
            Animation animation = new TranslateAnimation(one * curIndex, one * position, 0, 0);
            animation.setFillAfter(true);// True:图片停在动画结束位置
            animation.setDuration(300);
            imageView.startAnimation(animation);
            curIndex = position;
            // Each page reloads its own fragment when selected, and its label turns blue while the
            // other turns to the normal label colour.
            switch (curIndex) {
                case 0:
                    onUndoDisplay();
                    newTest.setTextColor(getResources().getColor(R.color.tab_text_blue));
                    newDo.setTextColor(getResources().getColor(R.color.global_label_color));
                    break;
                case 1:
                    onDoneDisplay();
                    newTest.setTextColor(getResources().getColor(R.color.global_label_color));
                    newDo.setTextColor(getResources().getColor(R.color.tab_text_blue));
                    break;
                default:
                    newTest.setTextColor(getResources().getColor(R.color.tab_text_blue));
                    newDo.setTextColor(getResources().getColor(R.color.global_label_color));
                    break;
            }
        }

        @Override
        public void onPageScrollStateChanged(int status) {
        }

    }

}
