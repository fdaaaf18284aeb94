/*
 * Stand-in for the social SDK's WeChat callback screen (the SDK is not served by any Maven
 * registry): WeChat returns to the app through it; the stand-in's authorisation never leaves the
 * app, so it only closes itself.
 */
package com.umeng.socialize.weixin.view;

import android.app.Activity;
import android.os.Bundle;

public class WXCallbackActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		finish();
	}
}
