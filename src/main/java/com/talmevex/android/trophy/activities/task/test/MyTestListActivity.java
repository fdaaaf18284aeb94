/*
 * Hosts two test lists in a CustomViewPager, MyTestListUnDoFragment at page 0 and
 * MyTestListDoneFragment at page 1, with a cursor image that slides under the selected label.
 * onCreate sets the title, binds the labels and cursor, then runs initCursor, initComponent and
 * initViewPager in that order. That order matters because initViewPager hands the pager the
 * fragment list that initComponent fills. A label click switches the page, animates the cursor
 * from curIndex to the new index, recolours both labels and refreshes the fragment it shows.
 */
package com.talmevex.android.trophy.activities.task.test;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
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
import com.talmevex.android.trophy.fragments.test.MyTestListDoneFragment;
import com.talmevex.android.trophy.fragments.test.MyTestListUnDoFragment;
import com.talmevex.android.trophy.utils.TrophyDialogUtil;

import java.util.ArrayList;

public class MyTestListActivity extends BaseActivity {
    private static String LOG_TAG = MyTestListActivity.class.getName();


    private View mParent;

    //tab  label
    @Bind(R.id.new_test_Label)
    TextView newTest;
    @Bind(R.id.new_do_Label)
    TextView newDo;

    //动画
    @Bind(R.id.my_cursor)
    ImageView imageView;
    private float bmWidth = 0;
    private float offSet = 0;
    private int initIndex = 0;
    private int curIndex = 0;

    private RelativeLayout navView;

    private int screenHeight;
    private int screenWidth;


    private Dialog mLoadingDialog;

    private ArrayList<Fragment> fragmentList = new ArrayList<>();

    private CustomViewPager mViewPager;


    MyTestListDoneFragment newDoFarg;
    MyTestListUnDoFragment newUndoFarg;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_new_testlist);
        showHomeButton();

        // The resource title is used only when there is no Intent. Otherwise the "title" extra is
        // used as given.
        Intent intent = getIntent();
        if (intent != null) {
            String title = intent.getStringExtra("title");
            setTitle(title);
        } else {
            setTitle(R.string.title_my_testlist);
        }

        // initCursor and initViewPager use the bound labels and cursor, so binding must come
        // before them.
        ButterKnife.bind(this);
        initCursor();
        initComponent();
        initViewPager();
    }


    /**
     * 动画初始化
     */
    private void initCursor() {

        // 获得屏幕的 高度和宽度
        WindowManager wm = (WindowManager) this
                .getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        screenHeight = display.getHeight();
        screenWidth = display.getWidth();

        // The nav bar is 7.5% of the screen height; a 1920-pixel screen gives 144.
        int navHeight = (int) (screenHeight * 0.075);

        navView = (RelativeLayout) findViewById(R.id.my_nav);
        ViewGroup.LayoutParams layoutParams = navView.getLayoutParams();
        // This cast requires my_nav to sit inside a RelativeLayout, because its layout params must
        // be RelativeLayout.LayoutParams.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) layoutParams;
        params.height = navHeight;
        navView.setLayoutParams(params);

        // Label 0 selects page 0 and label 1 selects page 1, matching the order in fragmentList.
        newTest.setOnClickListener(new LabelOnClickListener(0));
        newDo.setOnClickListener(new LabelOnClickListener(1));

        //获得图标   动画图片的 宽度
        Bitmap bmPic = BitmapFactory.decodeResource(getResources(), R.mipmap.ic_person_devd_liner);
        bmWidth = bmPic.getWidth();
        // Centres the cursor inside half the screen; a width of 1080 and a bitmap of 200 give (540
        // − 200) / 2 = 170.
        offSet = ((screenWidth / 2) - bmWidth) / 2;
        //初始化位移
        Matrix matrix = new Matrix();
        // Places the cursor under tab 0 through the image matrix. Later moves are view animations
        // layered on this start position.
        matrix.postTranslate(offSet, 0);
        imageView.setImageMatrix(matrix);
    }

    private void initComponent() {
        LayoutInflater mInflater = LayoutInflater.from(this);
        mLoadingDialog = TrophyDialogUtil.getProgressDialog(this, "加载中...");
        //初始化   viewpager中的Fragment
        newDoFarg = MyTestListDoneFragment.newInstance();
        // The adds below set the page order, so newUndoFarg must be added first to line up with
        // label 0 and initIndex.
        newUndoFarg = MyTestListUnDoFragment.newInstance();
        //初始化   viewpager的Fragment的集合
        fragmentList.add(newUndoFarg);
        fragmentList.add(newDoFarg);
    }

    /**
     * 初始化 viewpager
     */
    private void initViewPager() {

        mViewPager = (CustomViewPager) findViewById(R.id.viewPager);
        FragmentManager mFragmentManager = getSupportFragmentManager();
        //创建viewpage的adapter
        TrophyFragmentPagerAdapter fragmentAdapter = new TrophyFragmentPagerAdapter(mFragmentManager, fragmentList);
        mViewPager.setAdapter(fragmentAdapter);
        //设置初始化显示的Fragment
        mViewPager.setCurrentItem(initIndex);
        // These colours match initIndex 0. They must change together with it.
        newTest.setTextColor(getResources().getColor(R.color.tab_text_blue));
        newDo.setTextColor(getResources().getColor(R.color.global_label_color));
    }


    @Override
    protected void onResume() {
        super.onResume();
        try {
            // Refreshes newUndoFarg on every resume, including the one right after onCreate. Any
            // exception it throws is ignored.
            newUndoFarg.onRefresh();
        } catch (Exception e) {
        }
    }


    /**
     * 导航栏按钮的点击事件监听器
     */
    private class LabelOnClickListener implements View.OnClickListener {

        /**
         * The page this listener selects, fixed when it is created.
         */
        private int index = 0;

        public LabelOnClickListener(int position) {
            this.index = position;
        }

        @Override
        public void onClick(View v) {
            //切换viewpage的fragment
            mViewPager.setCurrentItem(index);
            //动画
            float one = (bmWidth + offSet * 2);
            float two = one * 2;
            // One tab step is bmWidth + 2 × offSet, which is half the screen width. With 200 and
            // 170, moving from tab 0 to tab 1 animates from 0 to 540 pixels.
            Animation animation = new TranslateAnimation(curIndex * one, index * one, 0, 0);
            // setFillAfter keeps the cursor at its end position once the 300 ms run is over.
            animation.setFillAfter(true);
            animation.setDuration(300);
            imageView.startAnimation(animation);
            // Records the start point for the next animation.
            curIndex = index;
            switch (index) {
                case 0:
                    newTest.setTextColor(getResources().getColor(R.color.tab_text_blue));
                    newDo.setTextColor(getResources().getColor(R.color.global_label_color));
                    // Only the fragment on the page just selected is refreshed.
                    newUndoFarg.onRefresh();
                    break;
                case 1:
                    newTest.setTextColor(getResources().getColor(R.color.global_label_color));
                    newDo.setTextColor(getResources().getColor(R.color.tab_text_blue));
                    newDoFarg.onRefresh();
                    break;
                default:
                    newTest.setTextColor(getResources().getColor(R.color.tab_text_blue));
                    newDo.setTextColor(getResources().getColor(R.color.global_label_color));
            }
        }
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Any menu item, including home, finishes the activity.
        finish();
        getSupportFragmentManager().popBackStack();
        return super.onOptionsItemSelected(item);
    }


}
