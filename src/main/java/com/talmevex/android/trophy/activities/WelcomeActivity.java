/*
 * Splash screen that chooses the next screen after a short delay. On first launch, judged by the
 * "isFirstEnter" flag in the "login_data" preferences, it opens the guide after 800 ms. Otherwise,
 * after 1000 ms, it opens login when no token is stored, or loads role info and opens the main
 * screen. Either way it then finishes itself.
 */
package com.talmevex.android.trophy.activities;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;

import com.talmevex.android.trophy.R;
import com.talmevex.android.trophy.TrophyApplication;

public class WelcomeActivity extends Activity {
	public static final String SHARED_PREFERENCES_FILE = "login_data";
	public static final String FIRST_ENTER_FLAG = "isFirstEnter";
	boolean isFirst;
	private final Handler handler = new Handler();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_welcome);

		// 读取SharedPreferences中需要的数据
		SharedPreferences preferences = getSharedPreferences(SHARED_PREFERENCES_FILE, Context.MODE_PRIVATE);

		// 取得相应的值，如果没有该值，说明还未写入，用true作为默认值
		boolean isFirstIn = preferences.getBoolean(FIRST_ENTER_FLAG, true);

		// 判断程序与第几次运行，如果是第一次运行则跳转到引导界面，否则跳转到主界面
		if (isFirstIn) {
			handler.postDelayed(new Runnable() {
	            public void run() {
	            	Intent intent = new Intent(WelcomeActivity.this, GuideActivity.class);
	            	intent.putExtra("type", 1);
					startActivity(intent);
					finish();
	            }
	        }, 800);
			
		} else {
			handler.postDelayed(new Runnable() {
	            public void run() {
	            	String token = TrophyApplication.getInstance().getToken();
	    			// An empty token counts as logged out, just like a null one.
	    			if (token == null || token.equals("")) {//跳转到登录
	            		Intent intent = new Intent(WelcomeActivity.this, LoginActivity.class);
						startActivity(intent);
	    			} else {//跳转到主页面
						// Role info is set on the application before the main screen opens with
						// argument 2.
						TrophyApplication.getInstance().setRoleInfo();
	    				MainActivity.startActivityWithParams(WelcomeActivity.this, 2);
	    			}
					finish();
	            }
	        }, 1000);
		}
	}

	@Override
	protected void onDestroy() {
		// Pending navigation is cancelled, so leaving the splash early does not launch the next
		// screen after it is gone.
		handler.removeCallbacksAndMessages(null);
		super.onDestroy();
	}
}
