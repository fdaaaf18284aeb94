/*
 * Declares an activity that adds nothing and takes all behavior from WXCallbackActivity.
 */
package com.talmevex.android.trophy.wxapi;

import com.umeng.socialize.weixin.view.WXCallbackActivity;

public class WXEntryActivity extends WXCallbackActivity {
	
}
