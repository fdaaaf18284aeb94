/*
 * Hosts a two-page pager of check lists: page 0 holds the pending list and page 1 the done list. A
 * tab label sits over each page, and a cursor image slides beneath the selected label. onCreate
 * binds the views, sizes the nav bar and places the cursor, builds the two fragments, then hands
 * them to the pager adapter. This order matters because each step reads fields that an earlier
 * step fills. Label taps switch the page, animate the cursor, recolor the labels and refresh the
 * chosen fragment, using the shared bmWidth, offSet and curIndex.
 */
package com.talmevex.android.trophy.activities.task.check;

import android.app.Dialog;
import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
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

import butterknife.Bind;
import butterknife.ButterKnife;

import com.talmevex.android.trophy.R;
import com.talmevex.android.trophy.activities.BaseActivity;
import com.talmevex.android.trophy.adapter.TrophyFragmentPagerAdapter;
import com.talmevex.android.trophy.customview.CustomViewPager;
import com.talmevex.android.trophy.fragments.check.MyCheckListDoneFragment;
import com.talmevex.android.trophy.fragments.check.MyCheckListUnDoFragment;
import com.talmevex.android.trophy.utils.TrophyDialogUtil;

import java.util.ArrayList;

public class MyCheckListActivity extends BaseActivity {

    private static String LOG_TAG = MyCheckListActivity.class.getName();

    @Bind(R.id.check_Label)
    TextView waitCheck;
    @Bind(R.id.checking_Label)
    TextView checking;
    @Bind(R.id.my_check_cursor)
    ImageView imageView;
    MyCheckListUnDoFragment unDoFragment;
    MyCheckListDoneFragment doneFragment;
    /**
     * Position in this list is the page index: unDoFragment is added first (0) and doneFragment
     * second (1), matching the label indices 0 and 1.
     */
    private ArrayList<Fragment> fragmentList = new ArrayList<>();
    /**
     * bmWidth is the cursor bitmap's pixel width, and offSet is the gap on each side of it inside
     * one half-screen tab; both stay 0 until initCursor runs.
     */
    private float bmWidth = 0;
    private float offSet = 0;
    private int initIndex = 0;
    /**
     * curIndex is the tab the cursor currently sits under, used as the start point of the next
     * slide animation.
     */
    private int curIndex = 0;



    private RelativeLayout  navView;
    private Dialog mLoadingDialog;
    private CustomViewPager mViewPager;
    private View mParent;

    private int screenHeight;
    private int screenWidth;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_new_checklist);

        showHomeButton();
        setTitle(R.string.title_my_checklist);
        // Binding must come before initCursor, which attaches listeners to waitCheck and checking
        // and sets imageView's matrix.
        ButterKnife.bind(this);


        initCursor();
        // initComponent fills fragmentList before initViewPager builds the adapter from it.
        initComponent();
        initViewPager();
    }


    private void initCursor(){
        WindowManager windowManager = ((WindowManager)getSystemService(Context.WINDOW_SERVICE));
        Display dsp = windowManager.getDefaultDisplay();
        this.screenHeight = dsp.getHeight();
        this.screenWidth = dsp.getWidth();

        // The nav bar takes 7.5% of the screen height, truncated to an int; for example, a 1920 px
        // tall screen gives 144 px.
        int navHeight = (int) (screenHeight*0.075);
        this.navView = (RelativeLayout)findViewById(R.id.my_check_nav);
        RelativeLayout.LayoutParams navBarLp =(RelativeLayout.LayoutParams)this.navView.getLayoutParams();
        navBarLp.height = navHeight;
        this.navView.setLayoutParams(navBarLp);

        this.waitCheck.setOnClickListener(new LabelOnClickListener(0));
        this.checking.setOnClickListener(new LabelOnClickListener(1));

        // The bitmap is decoded only to read its width. With a 1080 px screen and a 200 px bitmap,
        // offSet = (1080/2 - 200)/2 = 170, which centers the cursor in the left half.
        // screenWidth/2 is integer division, so an odd width such as 1081 still uses 540.
        bmWidth = BitmapFactory.decodeResource(getResources(),R.mipmap.ic_person_devd_liner).getWidth();
        offSet = ((screenWidth/2) -bmWidth)/2;
        Matrix matrix = new Matrix();
        matrix.postTranslate(offSet,0);
        // Shifting the image by offSet places the cursor under label 0, matching initIndex and the
        // starting curIndex of 0.
        imageView.setImageMatrix(matrix);
    }


    private void initComponent() {
        LayoutInflater.from(this);
        this.mLoadingDialog = TrophyDialogUtil.getProgressDialog(this, "加载中...");
        doneFragment = new MyCheckListDoneFragment();
        unDoFragment = new MyCheckListUnDoFragment();
        fragmentList.add(unDoFragment);
        fragmentList.add(doneFragment);
    }


    private void initViewPager() {
        this.mViewPager = (CustomViewPager) findViewById(R.id.viewPager);
        FragmentManager mFragmentManager = getSupportFragmentManager();
        TrophyFragmentPagerAdapter fragmentAdapter = new TrophyFragmentPagerAdapter(mFragmentManager, this.fragmentList);
        this.mViewPager.setAdapter(fragmentAdapter);
        this.mViewPager.setCurrentItem(initIndex);
        this.waitCheck.setTextColor(getResources().getColor(R.color.tab_text_blue));
        this.checking.setTextColor(getResources().getColor(R.color.global_label_color));
    }

    /**
     * 更新界面数据
     */
    @Override
    protected void onResume() {
        super.onResume();
        try {
            // Reloads the pending list each time the activity comes to the foreground, including
            // right after onCreate.
            unDoFragment.onRefresh();
        } catch (Exception e) {

        }
    }

    /**
     * Each label gets its own listener carrying the page index it selects: 0 for waitCheck, 1 for
     * checking.
     */
    private class LabelOnClickListener implements View.OnClickListener{

        private int index = 0;
        public LabelOnClickListener(int idx) {
            this.index = idx;
        }

        @Override
        public void onClick(View v) {
            mViewPager.setCurrentItem(this.index);

            // itemWidth is one tab's width, offSet + bmWidth + offSet. With the numbers above,
            // 170*2 + 200 = 540, which is half the screen, so moving from tab 0 to tab 1 slides
            // the cursor from x=0 to x=540.
            float itemWidth = offSet*2 + bmWidth;
            float  one = itemWidth*2;
            Animation animation = new TranslateAnimation(curIndex*itemWidth,this.index * itemWidth, 0, 0);
            // TranslateAnimation moves only the drawing, so setFillAfter keeps the cursor at its
            // end position once the 300 ms animation ends.
            animation.setFillAfter(true);
            animation.setDuration(300);
            imageView.startAnimation(animation);

            // curIndex is updated only after the animation is built, because its old value is the
            // animation's start point.
            curIndex = this.index;

            //change the color of label
            switch (this.index){
                case 0:
                    waitCheck.setTextColor(getResources().getColor(R.color.tab_text_blue));
                    checking.setTextColor(getResources().getColor(R.color.global_label_color));
                    unDoFragment.onRefresh();
                    break;
                case 1:
                    waitCheck.setTextColor(getResources().getColor(R.color.global_label_color));
                    checking.setTextColor(getResources().getColor(R.color.tab_text_blue));
                    doneFragment.onRefresh();
                    break;
                default:
                    waitCheck.setTextColor(getResources().getColor(R.color.tab_text_blue));
                    checking.setTextColor(getResources().getColor(R.color.global_label_color));
                    break;
            }
        }
    }


    /**
     * Moves the cursor and recolors the labels when the pager's page changes, without refreshing
     * any fragment.
     */
    public class CheckOnPageChangeListener implements ViewPager.OnPageChangeListener{

        /**
         * one and two are computed once, when the listener is created, from the offSet and bmWidth
         * values at that moment. An instance created before initCursor runs would get 0 and never
         * move the cursor.
         */
        float one = offSet * 2 + bmWidth;
        float two = one * 2;

        /**
         * This method will be invoked when a new page becomes selected.
         * Animation is not necessarily complete.
         *
         * @param position Position index of the new selected page.
         */
        @Override
        public void onPageSelected(int position) {

            // Slides from the previous page's slot to the new one; for example, with one = 540, a
            // change from page 0 to page 1 moves the cursor from 0 to 540.
            Animation animation = new TranslateAnimation(one*curIndex,one*position,0f,0f);
            animation.setFillAfter(true);
            animation.setDuration(300);
            imageView.startAnimation(animation);

            curIndex = position;

            switch (position){
                case 0:
                    waitCheck.setTextColor(getResources().getColor(R.color.tab_text_blue));
                    checking.setTextColor(getResources().getColor(R.color.global_label_color));

                    break;
                case 1:
                    waitCheck.setTextColor(getResources().getColor(R.color.global_label_color));
                    checking.setTextColor(getResources().getColor(R.color.tab_text_blue));
                    break;
                default:
                    waitCheck.setTextColor(getResources().getColor(R.color.tab_text_blue));
                    checking.setTextColor(getResources().getColor(R.color.global_label_color));
                    break;
            }
        }

        /**
         * This method will be invoked when the current page is scrolled, either as part
         * of a programmatically initiated smooth scroll or a user initiated touch scroll.
         *
         * @param position             Position index of the first page currently being displayed.
         *                             Page position+1 will be visible if positionOffset is nonzero.
         * @param positionOffset       Value from [0, 1) indicating the offset from the page at position.
         * @param positionOffsetPixels Value in pixels indicating the offset from position.
         */
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        /**
         * Called when the scroll state changes. Useful for discovering when the user
         * begins dragging, when the pager is automatically settling to the current page,
         * or when it is fully stopped/idle.
         *
         * @param state The new scroll state.
         * @see ViewPager#SCROLL_STATE_IDLE
         * @see ViewPager#SCROLL_STATE_DRAGGING
         * @see ViewPager#SCROLL_STATE_SETTLING
         */
        @Override
        public void onPageScrollStateChanged(int state) {

        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Any menu item, including the home button, closes the activity.
        finish();
        getSupportFragmentManager().popBackStack();

        return super.onOptionsItemSelected(item);
    }
}
