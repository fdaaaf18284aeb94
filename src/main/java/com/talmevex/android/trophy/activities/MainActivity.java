package com.talmevex.android.trophy.activities;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talmevex.android.trophy.R;
import com.talmevex.android.trophy.adapter.MainFragmentPagerAdapter;
import com.talmevex.android.trophy.application.TrophyApplication;
import com.talmevex.android.trophy.fragments.MyCourseFragment;
import com.talmevex.android.trophy.global.TrophyConstants;
import com.talmevex.android.trophy.request.ApiClient;
import com.talmevex.android.trophy.request.callbacks.HttpRequestCallback;
import com.talmevex.android.trophy.utils.YzLog;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit.RetrofitError;

/**
 * 主界面: 课程、知识库、任务、公告、我 五个标签页
 */
public class MainActivity extends BaseActivity {

	/** 打开时显示的标签页, 取值见 TrophyConstants.TAB_* */
	public static final String EXTRA_TAB = "tab";

	private ViewPager mViewPager;
	private View[] mTabViews;

	public static void startActivityWithParams(Context context, int tab) {
		Intent intent = new Intent(context, MainActivity.class);
		intent.putExtra(EXTRA_TAB, tab);
		context.startActivity(intent);
	}

	/**
	 * 课程列表经本页面打开课程(请求码 1), 学习的结果交给课程列表去刷新; 课程列表在课程页的子管理器里
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		for (Fragment fragment : getSupportFragmentManager().getFragments()) {
			for (Fragment child : fragment.getChildFragmentManager().getFragments()) {
				if (child instanceof MyCourseFragment) {
					child.onActivityResult(requestCode, resultCode, data);
				}
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		mViewPager = (ViewPager) findViewById(R.id.main_pager);
		LinearLayout tabs = (LinearLayout) findViewById(R.id.main_tabs);

		MainFragmentPagerAdapter adapter = new MainFragmentPagerAdapter(getSupportFragmentManager(), this);
		mViewPager.setAdapter(adapter);
		mTabViews = new View[adapter.getCount()];
		for (int i = 0; i < mTabViews.length; i++) {
			final int position = i;
			mTabViews[i] = adapter.getTabView(i);
			mTabViews[i].setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					mViewPager.setCurrentItem(position, false);
				}
			});
			tabs.addView(mTabViews[i], new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1));
		}
		mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				selectTab(position);
			}
		});

		int tab = getIntent().getIntExtra(EXTRA_TAB, TrophyConstants.TAB_TASK);
		mViewPager.setCurrentItem(tab, false);
		selectTab(tab);
		showRed();
	}

	@Override
	protected void onResume() {
		super.onResume();
		getNoRedType();
	}

	/**
	 * 选中标签; 打开知识库或公告时清除它的红点
	 */
	private void selectTab(int position) {
		for (int i = 0; i < mTabViews.length; i++) {
			mTabViews[i].setSelected(i == position);
		}
		SharedPreferences shared = TrophyApplication.getInstance().getmShared();
		if (position == TrophyConstants.TAB_REPOSITORY && shared.getInt(TrophyApplication.KEY_KONLEDGE, 0) > 0) {
			clearRed(TrophyApplication.KEY_KONLEDGE, "true");
		} else if (position == TrophyConstants.TAB_NOTICE && shared.getInt(TrophyApplication.KEY_GONGGAO, 0) > 0) {
			clearRed(TrophyApplication.KEY_GONGGAO, "true");
		}
	}

	/**
	 * 标签上的红点数: 知识库 kb, 任务为课程、测验、目标之和, 公告 bb
	 */
	private void showRed() {
		SharedPreferences shared = TrophyApplication.getInstance().getmShared();
		setRed(TrophyConstants.TAB_REPOSITORY, shared.getInt(TrophyApplication.KEY_KONLEDGE, 0));
		setRed(TrophyConstants.TAB_TASK, shared.getInt(TrophyApplication.KEY_CLASS, 0)
				+ shared.getInt(TrophyApplication.KEY_TEST, 0)
				+ shared.getInt(TrophyApplication.KEY_TARGET_RESOLVE, 0)
				+ shared.getInt(TrophyApplication.KEY_TARGET_PROGRESS, 0));
		setRed(TrophyConstants.TAB_NOTICE, shared.getInt(TrophyApplication.KEY_GONGGAO, 0));
	}

	private void setRed(int tab, int count) {
		View red = mTabViews[tab].findViewById(R.id.red_rel);
		TextView text = (TextView) mTabViews[tab].findViewById(R.id.red_text);
		text.setText(String.valueOf(count));
		red.setVisibility(count > 0 ? View.VISIBLE : View.INVISIBLE);
	}

	/**
	 * 清除一类红点 (type: bb, kb, class, test, target_resolve, target_progress), 然后重新获取红点数
	 */
	public void clearRed(String type, String isRefresh) {
		ApiClient.notiRedService.deleRed(type, new HttpRequestCallback<Object>() {
			@Override
			public void onSuccess(Object o) {
				YzLog.e("main clearRed", o + "");

				getNoRedType();
			}

			@Override
			public void onError(int errorCode, String errorMsg) {

			}

			@Override
			public void onFailure(RetrofitError error) {

			}
		});
	}

	public void getNoRedType() {
		ApiClient.notiRedService.getNofitRedType(new HttpRequestCallback<Object>() {
			@Override
			public void onSuccess(Object redInfo) {
				JSONObject jsonObject = null;
				try {
					jsonObject = new JSONObject(redInfo.toString());
					int bb = jsonObject.getInt("bb");
					int kb = jsonObject.getInt("kb");
					JSONObject object = jsonObject.getJSONObject("task");
					int classes = object.getInt("class");
					int test = object.getInt("test");
					JSONObject target = object.getJSONObject("target");
					int target_resolve = target.getInt("target_resolve");
					int target_progress = target.getInt("target_progress");

					SharedPreferences.Editor editor = TrophyApplication.getInstance().getmShared().edit();
					editor.putInt(TrophyApplication.KEY_CLASS, classes);
					editor.putInt(TrophyApplication.KEY_TEST, test);
					editor.putInt(TrophyApplication.KEY_GONGGAO, bb);
					editor.putInt(TrophyApplication.KEY_KONLEDGE, kb);
					editor.putInt(TrophyApplication.KEY_TARGET_PROGRESS, target_progress);
					editor.putInt(TrophyApplication.KEY_TARGET_RESOLVE, target_resolve);
					editor.commit();
					showRed();
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onError(int errorCode, String errorMsg) {

			}

			@Override
			public void onFailure(RetrofitError error) {

			}
		});
	}
}
