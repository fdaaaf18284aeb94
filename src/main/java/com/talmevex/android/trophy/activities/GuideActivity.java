/*
 * Shows a full-screen image guide in a ViewPager and leaves it when the user swipes past the last
 * page. The intent's type picks the pages: 2 gives six pages and builds no dots, and any other
 * value gives four pages with a row of dots that onPageSelected keeps in step. onPageScrolled
 * counts callbacks per page to detect the overscroll at the end. It then either records in
 * preferences that the first-run guide was seen and opens the login screen, or clears the register
 * flag, and finishes.
 */
package com.talmevex.android.trophy.activities;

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

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.talmevex.android.trophy.R;
import com.talmevex.android.trophy.TrophyPreferences;
import com.talmevex.android.trophy.adapters.GuidePagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class GuideActivity extends Activity implements ViewPager.OnPageChangeListener{

	@InjectView(R.id.guide_pager)
	ViewPager mGuidePager;
	private GuidePagerAdapter vpAdapter;


	private List<Integer> imageIds;

	private ImageView[] dots;
	private int currentIndex;
	// 当前索引值已停留
	private int currentIndexCount;
	private int size = 4;
	private int guideType = 1;
	@InjectView(R.id.dot_group)
	LinearLayout dotGroup;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_guide);
		ButterKnife.inject(this);

		// Extras must be present. getInt returns 0 when the type extra is missing, and 0 gets the
		// four-page guide but, not being 1, ends through the register-flag branch.
		guideType = getIntent().getExtras().getInt("type");
		initViews();

	}


	private void initViews() {
		imageIds = new ArrayList<Integer>();

		if(guideType == 2){
			imageIds.add(R.mipmap.guide_two_01);
			imageIds.add(R.mipmap.guide_two_02);
			imageIds.add(R.mipmap.guide_two_03);
			imageIds.add(R.mipmap.guide_two_04);
			imageIds.add(R.mipmap.guide_two_05);
			imageIds.add(R.mipmap.guide_two_06);
		}else {
			dotGroup.setVisibility(View.VISIBLE);
			// size is 4, matching the four images added next; setImageBackground relies on dots
			// holding exactly size entries.
			initDots(size);
			imageIds.add(R.mipmap.guide_one_01);
			imageIds.add(R.mipmap.guide_one_02);
			imageIds.add(R.mipmap.guide_one_03);
			imageIds.add(R.mipmap.guide_one_04);
		}


		vpAdapter = new GuidePagerAdapter(this, imageIds);
		mGuidePager.setAdapter(vpAdapter);
		
		mGuidePager.addOnPageChangeListener(this);
	}

	@Override
	public void onPageScrollStateChanged(int arg0) {
	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {
		// 仍停留在同一页时累加计数
		if (arg0 == currentIndex) {
			
			currentIndexCount++;
			
		} else {// 如果滑动过图片，重新计数
			
			// Moving to another page restarts the count at 1. With four pages, reaching page 3
			// gives currentIndex 3 and count 1, and the next callback there gives 2, which
			// triggers the exit.
			currentIndex = arg0;
			currentIndexCount = 1;
		}
		// Finishes only when the user is on the last page and gets at least a second scroll
		// callback there, which is an overscroll past the end; later callbacks before the screen
		// is gone do nothing.
		if (arg0 == imageIds.size() - 1 && currentIndex == imageIds.size() - 1 && currentIndexCount >= 2 && !isFinishing()) {
			
			// Mode 0 is Context.MODE_PRIVATE.
			SharedPreferences prefer = getSharedPreferences("login_data", 0);
			SharedPreferences.Editor edit = prefer.edit();
			
			// Only type 1 marks the first launch done and opens login; other types only clear the
			// register flag before closing.
			if(guideType == 1){
				edit.putBoolean("isFirstEnter", false);
				edit.commit();//加上这句就可以跳转一次就不再跳了
				
				Intent intent = new Intent(GuideActivity.this , LoginActivity.class);
				startActivity(intent);
			}else {
				//添加引导完成标志
				TrophyPreferences.getPreferences(this).setRegisterFlag(false);
			}
			
			finish();
		}
	}

	@Override
	public void onPageSelected(int position) {
		// dots is null for the six-page guide, so page changes then update nothing.
		if (dots != null) {
			setImageBackground(position);
		}
	}


	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Consumes every key, the back key included, so back does not close the guide.
		return true;
	}

	/**
	 * Builds n dots with the first one active. Called for the four-page guide.
	 */
	private void initDots(int n) {
		dots = new ImageView[n];
		for (int i = 0; i < n; i++) {
			ImageView dot = new ImageView(this);
			ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(10, 10);
			dot.setLayoutParams(params);
			dots[i] = dot;
			if (i == 0) {
				dots[i].setBackgroundResource(R.mipmap.dot_active);
			} else {
				dots[i].setBackgroundResource(R.mipmap.dot_normal);
			}
			LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(new ViewGroup.LayoutParams(
					ViewGroup.LayoutParams.WRAP_CONTENT,
					ViewGroup.LayoutParams.WRAP_CONTENT));
			// Margins are raw pixels, not scaled for screen density.
			params2.leftMargin = 5;
			params2.rightMargin = 5;
			dotGroup.addView(dot, params2);
		}
	}

	/**
	 * 设置图片背景
	 * @param selectItems
	 */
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
		ButterKnife.reset(this);
	}
}
