/*
 * Splash screen that waits briefly and then routes the user. A first launch goes to GuideActivity;
 * later launches go to LoginActivity when no token is stored, or to MainActivity's task tab when
 * one is. The choice is made once in onCreate from the login_data preferences, and the delayed
 * runnable finishes this activity after starting the next one.
 */
package com.talmevex.android.trophy.activities.start;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;

import com.talmevex.android.trophy.R;
import com.talmevex.android.trophy.activities.MainActivity;
import com.talmevex.android.trophy.application.TrophyApplication;
import com.talmevex.android.trophy.global.TrophyConstants;

/**
 * 启动欢迎页
 *
 */

public class WelcomeActivity extends Activity {

	public static final String SHARED_PREFERENCES_FILE = "login_data";
	public static final String FIRST_ENTER_FLAG = "isFirstEnter";

	boolean isFirst;
	private final Handler handler = new Handler();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_welcome);

		// 首次登陆判断
		SharedPreferences sp = this.getSharedPreferences(WelcomeActivity.SHARED_PREFERENCES_FILE, MODE_PRIVATE);
		// A missing flag counts as a first launch. Nothing here writes it back, so it stays true
		// until another screen stores false.
		isFirst = sp.getBoolean(FIRST_ENTER_FLAG, true);
		if (isFirst) {
			handler.postDelayed(new Runnable() {
				@Override
				public void run() {
					Intent intent = new Intent(WelcomeActivity.this, GuideActivity.class);
					intent.putExtra("type", 1);
					startActivity(intent);
					WelcomeActivity.this.finish();
				}
			}, 800);
		} else {
			handler.postDelayed(new Runnable() {
				@Override
				public void run() {
					String token = TrophyApplication.getInstance().getToken();
					if (token == null || token.equals("")) {

						Intent intent = new Intent(WelcomeActivity.this, LoginActivity.class);
						startActivity(intent);
					} else {
						TrophyApplication.getInstance().setRoleInfo();
						MainActivity.startActivityWithParams(WelcomeActivity.this, TrophyConstants.TAB_TASK);
					}

					WelcomeActivity.this.finish();
				}
			}, 1000);
		}
	}

	@Override
	protected void onDestroy() {
		// Dropping pending runnables stops a screen from being started after this activity is
		// destroyed during the 800 or 1000 ms wait.
		handler.removeCallbacksAndMessages(null);
		super.onDestroy();
	}

}
