package com.talmevex.android.trophy.activities;

import android.content.Context;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.ImageView;

/**
 * 页面基类: 标题栏返回按钮、隐藏软键盘, 以及盖在页面内容上的引导图 ivGuide
 */
public class BaseActivity extends AppCompatActivity {

	/**
	 * 首次进入页面时显示的引导图(默认隐藏), 点击后隐藏
	 */
	protected ImageView ivGuide;

	@Override
	public void setContentView(int layoutResID) {
		FrameLayout root = new FrameLayout(this);
		getLayoutInflater().inflate(layoutResID, root, true);
		setContentWithGuide(root);
	}

	@Override
	public void setContentView(View view) {
		FrameLayout root = new FrameLayout(this);
		root.addView(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		setContentWithGuide(root);
	}

	private void setContentWithGuide(FrameLayout root) {
		ivGuide = new ImageView(this);
		ivGuide.setVisibility(View.GONE);
		ivGuide.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				v.setVisibility(View.GONE);
			}
		});
		root.addView(ivGuide, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		super.setContentView(root);
	}

	/**
	 * 在标题栏显示返回按钮
	 */
	public void showHomeButton() {
		ActionBar actionBar = getSupportActionBar();
		if (actionBar != null) {
			actionBar.setDisplayHomeAsUpEnabled(true);
		}
	}

	/**
	 * 隐藏软键盘
	 */
	public void hintKbOne() {
		View focus = getCurrentFocus();
		if (focus != null) {
			InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(focus.getWindowToken(), 0);
		}
	}
}
