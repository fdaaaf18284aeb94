package com.talmevex.android.trophy.activities;

import android.content.Context;
import android.content.Intent;

/**
 * 主界面: 课程、知识库、任务、公告、我 五个标签页
 */
public class MainActivity extends BaseActivity {

	/** 打开时显示的标签页, 取值见 TrophyConstants.TAB_* */
	public static final String EXTRA_TAB = "tab";

	public static void startActivityWithParams(Context context, int tab) {
		Intent intent = new Intent(context, MainActivity.class);
		intent.putExtra(EXTRA_TAB, tab);
		context.startActivity(intent);
	}
}
