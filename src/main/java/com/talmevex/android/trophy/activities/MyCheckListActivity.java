/*
 * Presents a two-tab checklist screen. A ViewPager holds two inflated pages, and a header bar
 * holds two labels plus an underline cursor image that slides under the selected label. Choosing a
 * page, by swiping or by tapping a label, runs onPageSelected. That method animates the cursor,
 * recolors the labels and puts a fresh fragment into that tab's container. initCursor must run
 * before initViewPager, because the page listener reads offSet and bmWidth when it is constructed.
 * A handler stored in the application's handler map lets other code reload the current tab's
 * fragment by sending it any message.
 */
package com.talmevex.android.trophy.activities;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.talmevex.android.trophy.R;
import com.talmevex.android.trophy.TrophyApplication;
import com.talmevex.android.trophy.adapters.CheckPagerAdapter;
import com.talmevex.android.trophy.fragments.MyCheckListDoneFragment;
import com.talmevex.android.trophy.fragments.MyCheckListUnDoFragment;
import com.talmevex.android.trophy.utils.TrophyDialogUtil;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class MyCheckListActivity extends BaseActivity {

    private static String LOG_TAG = MyCheckListActivity.class.getName();

    @InjectView(R.id.check_Label)
    TextView waitCheck;//等待检测

    @InjectView(R.id.checking_Label)
    TextView checking;//检测中

    @InjectView(R.id.my_check_cursor)
    ImageView imageView;// icon_down


    private MyHandler myHandler;

    private Dialog mLoadingDialog;

    private RelativeLayout navView; //nav view

    private View mParent;

    private ViewPager mViewPager; //viewPager

    /**
     * Page order fixes the tab indices: 0 is checkView and 1 is checkingView.
     */
    private List<View> viewLists = new ArrayList<View>();

    private float bmWidth = 0; //icon_down width

    private float offSet = 0; //position x

    private int initIndex = 0;

    /**
     * Tab the cursor currently rests under. onPageSelected reads it as the animation start before
     * overwriting it.
     */
    private int curIndex = 0;

    private int screenWidth;

    private int screenHeight;

    View checkView, checkingView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_new_checklist);

        showHomeButton();
        setTitle(R.string.title_my_checklist);

        ButterKnife.inject(this);

        myHandler = new MyHandler(this);

        TrophyApplication.getInstance().getHandlers().put("MY_CHECKLIST_ACTIVITY_HANDLER", myHandler);
        initCursor();
        initComponent();
        initViewPager();
    }

    static class MyHandler extends Handler{

        /**
         * Held weakly so the handler kept in the application map does not keep a destroyed
         * activity alive; messages that arrive after the activity is collected are ignored.
         */
        WeakReference<MyCheckListActivity> mActivity;

        MyHandler(MyCheckListActivity activity){
             mActivity = new WeakReference<MyCheckListActivity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            MyCheckListActivity activity = mActivity.get();
            if(activity != null){
                if(activity.curIndex == 1){
                    activity.onCheckingDisplay();
                }
                if(activity.curIndex == 0){
                    activity.onWaitCheckDisplay();
                }
            }
        }
    }

    private void initCursor(){

        WindowManager windowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        Display display = windowManager.getDefaultDisplay();
        screenHeight = display.getHeight();
        screenWidth = display.getWidth();
        // The nav bar is 7.5% of screen height: a 1920 px screen gives 144 px.
        int navHeight = (int)(screenHeight * 0.075);
        navView = (RelativeLayout) findViewById(R.id.my_check_nav);
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) navView.getLayoutParams();
        params.height = navHeight;
        navView.setLayoutParams(params);
        // These listeners replace the ones set at inject time, so tapping a label goes through the
        // pager rather than straight to the fragment methods.
        waitCheck.setOnClickListener(new LabelOnClickListener(0));
        checking.setOnClickListener(new LabelOnClickListener(1));
        Bitmap bmCursor = BitmapFactory.decodeResource(getResources(), R.mipmap.ic_person_devd_liner);
        bmWidth = bmCursor.getWidth();

        // Centers the cursor in the first half of the screen: a width of 1080 and a 100 px bitmap
        // give offSet (540 - 100) / 2 = 220.
        offSet = (screenWidth / 2 - bmWidth)/2;
        Matrix matrix = new Matrix();
        matrix.postTranslate(offSet,0);
        imageView.setImageMatrix(matrix);
    }


    private class LabelOnClickListener implements View.OnClickListener {
        private int index = 0;
        public LabelOnClickListener(int tabIndex){
            index = tabIndex;
        }

        @Override
        public void onClick(View v) {
            mViewPager.setCurrentItem(index);
        }
    }

    private void initComponent() {

        LayoutInflater mInflater = LayoutInflater.from(this);

        mLoadingDialog = TrophyDialogUtil.getProgressDialog(this, "加载中...");

        checkView = mInflater.inflate(R.layout.activity_waitcheck_list_view, null);
        checkingView = mInflater.inflate(R.layout.activity_checking_list_view, null);

        viewLists.add(checkView);
        viewLists.add(checkingView);
    }

    private void initViewPager() {
        mViewPager = (ViewPager) findViewById(R.id.viewPager);
        mViewPager.setAdapter(new CheckPagerAdapter(viewLists));
        mViewPager.setCurrentItem(initIndex);
            //设置滑动监听
        final CheckOnPageChangeListener pageChangeListener = new CheckOnPageChangeListener();
        mViewPager.setOnPageChangeListener(pageChangeListener);
        // The pages join the pager only at its first layout, so the first tab is loaded after it.
        mViewPager.post(new Runnable() {
            @Override
            public void run() {
                pageChangeListener.onPageSelected(initIndex);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Each resume returns the pager to the first tab.
        mViewPager.setCurrentItem(0);
    }

    /**
     * one works out to half the screen width, 2 × 220 + 100 = 540 for a 1080 px screen, so tab n
     * places the cursor one × n past its matrix offset.
     */
    public class CheckOnPageChangeListener implements ViewPager.OnPageChangeListener {

        //cursor distance between two tabs
        float one = offSet * 2 + bmWidth;
        float two = one * 2 ;

        @Override
        public void onPageScrollStateChanged(int state) {
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) { }

        @Override
        public void onPageSelected(int position) {
            // Slides from the previous tab's x to the new one's; fill-after keeps the image at the
            // end position once the 300 ms animation ends.
            Animation animation = new TranslateAnimation(one*curIndex, one * position, 0, 0);
            animation.setFillAfter(true);
            animation.setDuration(300);
            imageView.startAnimation(animation);
            curIndex = position;
            switch (position){
                case 0:  onWaitCheckDisplay();
                    waitCheck.setTextColor(getResources().getColor(R.color.tab_text_blue));
                    checking.setTextColor(getResources().getColor(R.color.global_label_color));break;
                case 1: onCheckingDisplay();
                    waitCheck.setTextColor(getResources().getColor(R.color.global_label_color));
                    checking.setTextColor(getResources().getColor(R.color.tab_text_blue));break;
                // Colors the labels as for the first tab and loads no fragment.
                default:
                    waitCheck.setTextColor(getResources().getColor(R.color.tab_text_blue));
                    checking.setTextColor(getResources().getColor(R.color.global_label_color));break;
            }
        }
    }

    @OnClick(R.id.checking_Label)
    void onCheckingDisplay() {
        MyCheckListDoneFragment f = MyCheckListDoneFragment.newInstance();
        getFragmentManager().beginTransaction().replace(R.id.my_checking_list_layout, f).commitAllowingStateLoss();
    }

    @OnClick(R.id.check_Label)
    void onWaitCheckDisplay() {
        MyCheckListUnDoFragment undoFragment = MyCheckListUnDoFragment.newInstance();
        getFragmentManager().beginTransaction().replace(R.id.my_wait_check_list_layout, undoFragment).commitAllowingStateLoss();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Every menu item, whatever its id, ends the screen.
        finish();
        getSupportFragmentManager().popBackStack();
        return super.onOptionsItemSelected(item);
    }
}
