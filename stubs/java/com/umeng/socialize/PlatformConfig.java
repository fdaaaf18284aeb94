/*
 * Stand-in for the social SDK's platform settings (the SDK is not served by any Maven registry):
 * the stand-in's WeChat sign-in needs no app id or secret, so setting them changes nothing.
 */
package com.umeng.socialize;

public class PlatformConfig {

	public static void setWeixin(String appId, String appSecret) {
	}
}
