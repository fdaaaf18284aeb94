/*
 * Stand-in for the social SDK's entry point for signing in with WeChat (the SDK and the WeChat
 * sign-in service are not served by any registry; no sign-in service is rebuilt here). The WeChat
 * user who "authorises" the app is a setting of the stand-in: setWeixinUser(uid, nickname), called
 * by a run or a test before the app asks. With a user set, authorisation and the profile request
 * complete with that user's "openid" (= uid) and "nickname"; with none set (the default, or
 * setWeixinUser(null, null)), and for any other platform, they are cancelled, as when the user
 * turns the request down. The listener is called on the main thread, as the SDK does.
 */
package com.umeng.socialize;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.HashMap;
import java.util.Map;

public class UMShareAPI {

	/** action codes passed to the listener */
	private static final int ACTION_AUTHORIZE = 0;
	private static final int ACTION_GET_PROFILE = 2;

	private static final UMShareAPI INSTANCE = new UMShareAPI();

	private static String weixinUid;
	private static String weixinNickname;

	/** The WeChat user that authorises the app from now on; a null uid makes every request cancelled. */
	public static void setWeixinUser(String uid, String nickname) {
		weixinUid = uid;
		weixinNickname = nickname;
	}

	public static UMShareAPI get(Context context) {
		return INSTANCE;
	}

	public void doOauthVerify(Activity activity, SHARE_MEDIA platform, UMAuthListener listener) {
		answer(platform, ACTION_AUTHORIZE, listener);
	}

	public void getPlatformInfo(Activity activity, SHARE_MEDIA platform, UMAuthListener listener) {
		answer(platform, ACTION_GET_PROFILE, listener);
	}

	/** The SDK reads WeChat's answer here; the stand-in's answers never leave the app. */
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
	}

	private static void answer(final SHARE_MEDIA platform, final int action, final UMAuthListener listener) {
		final String uid = platform == SHARE_MEDIA.WEIXIN ? weixinUid : null;
		final Map<String, String> data = new HashMap<String, String>();
		if (uid != null) {
			data.put("openid", uid);
			data.put("nickname", weixinNickname == null ? "" : weixinNickname);
		}
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				if (uid == null) {
					listener.onCancel(platform, action);
				} else {
					listener.onComplete(platform, action, data);
				}
			}
		});
	}
}
