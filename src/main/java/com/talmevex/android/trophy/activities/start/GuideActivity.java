/*
 * Shows a swipeable set of full-screen guide images and closes itself once the user keeps
 * scrolling on the last page. The type extra chooses the content and the exit: any type but 2
 * loads four images, and type 1 also clears the first-entry flag in the login_data preferences and
 * opens LoginActivity before finishing. Page-scroll callbacks drive the exit by counting
 * consecutive callbacks at the same position.
 */
package com.talmevex.android.trophy.activities.start;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.talmevex.android.trophy.R;
import com.talmevex.android.trophy.adapter.GuidePagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 引导页面
 */

public class GuideActivity extends Activity implements ViewPager.OnPageChangeListener
{
    private GuidePagerAdapter vpAdapter;
    private List<Integer> imageIds;
    @Bind(R.id.guide_pager)
    ViewPager mGuidePager;
    @Bind(R.id.dot_group)
    LinearLayout dotGroup;

    private ImageView[] dots;
    /**
     * Together with currentIndexCount, records how many onPageScrolled calls in a row reported the
     * same page.
     */
    private int currentIndex;
    private int guideType = 1;

    private int currentIndexCount;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_guide);
        ButterKnife.bind(this);
        // A missing type key reads as 0 through Bundle.getInt, which shows the images but finishes
        // without the preference write or the login screen.
        guideType = getIntent().getExtras().getInt("type");
        initViews();
    }

    private void initViews() {

        imageIds = new ArrayList<Integer>();
        // For type 2 the list stays empty, so the last-page test in onPageScrolled compares
        // against -1, which no page index reaches.
        if(guideType != 2)
        {
            dotGroup.setVisibility(View.VISIBLE);
            imageIds.add(R.mipmap.guide_one_01);
            imageIds.add(R.mipmap.guide_one_02);
            imageIds.add(R.mipmap.guide_one_03);
            imageIds.add(R.mipmap.guide_one_04);
            initDots(imageIds.size());
        }
        vpAdapter = new GuidePagerAdapter(this, imageIds, new GuidePagerAdapter.OnSelectedChange() {
            @Override
            public void onSelectGone(int position) {

            }
        });
        mGuidePager.setAdapter(vpAdapter);
        mGuidePager.addOnPageChangeListener(this);
    }
    @Override
    public void onPageScrollStateChanged(int state)
    {
    }
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels)
    {
        // A new position resets the count to 1, and each further callback at the same position
        // adds one.
        if(currentIndex == position){
            currentIndexCount++;
        }else{
            currentIndex = position;
            currentIndexCount = 1;
        }
        // With four images the exit fires on the second consecutive callback at position 3, for
        // example when the user keeps dragging on the last page after reaching it; later callbacks
        // before the screen is gone do nothing.
        if(position == imageIds.size() -1 && currentIndex==imageIds.size() -1 && currentIndexCount >=2 && !isFinishing())
        {
            SharedPreferences mySharedPreferences= getSharedPreferences("login_data",0);
            SharedPreferences.Editor editor = mySharedPreferences.edit();
            if(guideType == 1)
            {
                editor.putBoolean("isFirstEnter", false);
                editor.commit();
                Intent intent = new Intent(GuideActivity.this, LoginActivity.class);
                startActivity(intent);
            }
            finish();
        }
    }
    @Override
    public void onPageSelected(int position) {
        setImageBackground(position);
    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return true;
    }
    /**
     * Builds one dot per page, with the first marked active, and adds each to dotGroup with
     * 5-pixel side margins.
     */
    private void initDots(int size)
    {
        dots = new ImageView[size];
        for(int i = 0; i < size; i++) {
            ImageView imageView = new ImageView(this);
            imageView.setLayoutParams(new ViewGroup.LayoutParams(10,10));
            dots[i] = imageView;
            if(i == 0) {
                dots[i].setBackgroundResource(R.mipmap.dot_active);
            }
            else {
                dots[i].setBackgroundResource(R.mipmap.dot_normal);
            }
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, 
                            ViewGroup.LayoutParams.WRAP_CONTENT));
            params.leftMargin = 5;
            params.rightMargin = 5;
            dotGroup.addView(imageView, params);
        }
    }

    /**
     * setImageBackground always loops over 4 entries, so dots must already hold at least four
     * entries.
     */
    private int size=4;
    private void setImageBackground(int selectItems) {
        for (int i = 0; i < size; i++) {
            if (i == selectItems) {
                dots[i].setBackgroundResource(R.mipmap.dot_active);
            } else {
                dots[i].setBackgroundResource(R.mipmap.dot_normal);
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the bound view references once the activity is torn down.
        ButterKnife.unbind(this);
    }
}
