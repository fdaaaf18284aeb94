/*
 * Stand-in for the social SDK's platform enum (the SDK is not served by any Maven registry): the
 * platforms the app names.
 */
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {
	WEIXIN, QQ, SINA
}
