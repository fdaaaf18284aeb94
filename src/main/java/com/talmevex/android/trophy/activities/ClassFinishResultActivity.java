/*
 * Shows two swipeable result pages, the group results and all results, with a tab label for each
 * and a cursor image under the selected label. Tapping a label moves the ViewPager to that page.
 * Each page selection slides the cursor, replaces the page's fragment with a fresh instance and
 * recolors the labels. The cursor geometry (offSet, bmWidth) is computed in initCursor and read
 * when the page listener is built, so initCursor must run before initViewPager.
 */
package com.talmevex.android.trophy.activities;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.os.Bundle;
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

import com.talmevex.android.api.model.ClassesList;
import com.talmevex.android.trophy.R;
import com.talmevex.android.trophy.adapters.MyClassResultPagerAdapter;
import com.talmevex.android.trophy.fragments.MyAllSubordinateFragment;
import com.talmevex.android.trophy.fragments.MySubordinateFragment;
import com.talmevex.android.trophy.utils.TrophyDialogUtil;

import java.util.ArrayList;
import java.util.List;

public class ClassFinishResultActivity extends BaseActivity {
    private static String LOG_TAG = ClassFinishResultActivity.class.getName();
    private RelativeLayout navView;
    @InjectView(R.id.my_result_cursor)
    ImageView imageView;// 组别结果图标
    @InjectView(R.id.class_result_bumen_Label)
    TextView resultBumen;
    @InjectView(R.id.class_result_all_Label)
    TextView resultAll;
    private View mParent;
    private ViewPager mViewPager;// 页卡内容
    /**
     * Page order matters: index 0 is bumenView and index 1 is allView, matching the label indices
     * in initCursor and the cases in onPageSelected.
     */
    private List<View> viewLists = new ArrayList<View>();// 视图列表
    View bumenView;// 组别结果
    View allView;// 全部结果
    private Dialog mLoadingDialog;

    private int screenWidth;
    private int screenHeight;
    private float bmWidth = 0;
    private float offSet = 0;// 图片偏移量

    private int initIndex = 0;// 初始位置
    private int curIndex = 0;// 当前位置

    /**
     * 启动当前Activity
     */
    public static void startActivityWithParams(Context context, ClassesList classesList) {
        Intent intent = new Intent();
        intent.setClass(context, ClassFinishResultActivity.class);
        Bundle mBundle = new Bundle();
        // The class list travels as a Serializable extra under the key "classesList".
        mBundle.putSerializable("classesList", classesList);
        intent.putExtras(mBundle);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_class_new_finish_result);
        setTitle(R.string.activity_label_sub_classes);
        showHomeButton();
        ButterKnife.inject(this);
        initCursor();
        initComponent();
        initViewPager();
    }

    /**
     * 初始化图片，获取滚动条长度
     */
    private void initCursor() {
        WindowManager wm = (WindowManager) this
                .getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        screenHeight = display.getHeight();
        screenWidth = display.getWidth();
        // The tab bar is sized to 7.5% of screen height; for example, a 1920-pixel-high screen
        // gives (int)(1920 * 0.075) = 144.
        int layoutHeight = (int) (screenHeight * 0.075);

        // 设置背景图片的高度
        navView = (RelativeLayout) findViewById(R.id.my_class_result_nav);
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) navView
                .getLayoutParams();
        params.height = layoutHeight;
        navView.setLayoutParams(params);

        // These replace the click listeners installed by ButterKnife.inject, so a label tap only
        // changes the page. Loading the fragment is left to onPageSelected.
        resultBumen.setOnClickListener(new LabelOnClickListener(0));
        resultAll.setOnClickListener(new LabelOnClickListener(1));

        bmWidth = BitmapFactory.decodeResource(getResources(),
                R.mipmap.ic_person_devd_liner).getWidth();// 滚动条长度（图片长度）
        // Centers the cursor under the first half of the screen. For example, screenWidth 1080 and
        // a 200-pixel image give (540 - 200) / 2 = 170. screenWidth / 2 is integer division before
        // the float subtraction.
        offSet = (screenWidth / 2 - bmWidth) / 2; // 偏移量
        Matrix matrix = new Matrix();
        matrix.postTranslate(offSet, 0);
        // The cursor starts drawn offSet pixels from the left, under the first label.
        imageView.setImageMatrix(matrix); // 设置动画初始位置
    }


    private void initComponent() {
        LayoutInflater mInflater = LayoutInflater.from(this);
        mLoadingDialog = TrophyDialogUtil.getProgressDialog(this, "加载中...");

        bumenView = mInflater.inflate(R.layout.activity_result_bumen_list_view, null);
        allView = mInflater.inflate(R.layout.activity_result_all_list_view, null);
        viewLists.add(bumenView);
        viewLists.add(allView);
    }

    private void initViewPager() {
        mViewPager = (ViewPager) findViewById(R.id.viewPager);
        mViewPager.setAdapter(new MyClassResultPagerAdapter(viewLists));
        mViewPager.setCurrentItem(initIndex);
        // The listener computes its step distance from offSet and bmWidth when it is constructed,
        // so both must already be set by initCursor.
        mViewPager.setOnPageChangeListener(new FinishResultOnPageChangeListener());
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Each resume returns to the first tab; if it was already shown, onPageSelected is called
        // directly so its fragment is loaded.
        if (mViewPager.getCurrentItem() == 0) {
            new FinishResultOnPageChangeListener().onPageSelected(0);
        }
        mViewPager.setCurrentItem(0);
    }


    @OnClick(R.id.class_result_bumen_Label)
    void setResultBumen() {
        // Each call builds a new fragment and replaces whatever sits in the container, so every
        // selection of tab 0 reloads it. commitAllowingStateLoss lets the commit go through even
        // after the activity's state has been saved.
        MySubordinateFragment subordinateFragment = MySubordinateFragment.newInstance();
        getFragmentManager().beginTransaction()
                .replace(R.id.my_result_bumen_list_layout, subordinateFragment)
                .commitAllowingStateLoss();
    }

    @OnClick(R.id.class_result_all_Label)
    void setResultAll() {
        MyAllSubordinateFragment allSubordinateFragment = MyAllSubordinateFragment.newInstance();
        getFragmentManager().beginTransaction()
                .replace(R.id.my_result_all_list_layout, allSubordinateFragment)
                .commitAllowingStateLoss();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        switch (id) {
            case android.R.id.home:
                finish();
                return true;
            default:
        }
        return super.onOptionsItemSelected(item);
    }

    private class LabelOnClickListener implements View.OnClickListener {

        /**
         * The page index this label switches to: 0 for the group label, 1 for the all label.
         */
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
     * 页卡切换监听器
     */
    public class FinishResultOnPageChangeListener implements
            ViewPager.OnPageChangeListener {

        /**
         * 动画效果的偏移量
         */
        float one = offSet * 2 + bmWidth;// 页卡1 -> 页卡2 偏移量
        float two = one * 2; // 页卡1 -> 页卡3 偏移量

        @Override
        public void onPageScrollStateChanged(int arg0) {
        }

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {
        }

        @Override
        public void onPageSelected(int arg0) {
            // one is the distance between two tab positions, offSet * 2 + bmWidth; with 170 and
            // 200 that is 540, half the screen. Going from page 0 to page 1 slides the cursor from
            // 0 to 540.
            Animation animation = new TranslateAnimation(one * curIndex, one
                    * arg0, 0, 0);// 平移动画
            animation.setFillAfter(true);// 动画终止时停留在最后一帧，不然会回到没有执行前的状态
            animation.setDuration(300);// 动画持续时间
            imageView.startAnimation(animation);// 是用ImageView来显示动画的
            // curIndex is an activity field, so a listener newly created in onResume still
            // animates from the last selected page.
            curIndex = arg0;
            switch (arg0) {
                case 0:
                    setResultBumen();
                    resultBumen.setTextColor(getResources().getColor(R.color.tab_text_blue));
                    resultAll.setTextColor(getResources().getColor(R.color.global_label_color));
                    break;
                case 1:
                    setResultAll();
                    resultBumen.setTextColor(getResources().getColor(R.color.global_label_color));
                    resultAll.setTextColor(getResources().getColor(R.color.tab_text_blue));
                    break;

                // Any other index only restores tab 0's colors; it loads no fragment and does not
                // move the cursor back.
                default:
                    resultBumen.setTextColor(getResources().getColor(R.color.tab_text_blue));
                    resultAll.setTextColor(getResources().getColor(R.color.global_label_color));
                    break;
            }
        }
    }
}
