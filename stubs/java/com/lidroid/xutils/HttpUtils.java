/*
 * Stand-in for the HTTP helper of an Android utility library that no Maven registry serves: the
 * profile screen (SettingUserInfoActivity) only builds one with a connection timeout.
 */
package com.lidroid.xutils;

public class HttpUtils {

	private final int connTimeout;

	public HttpUtils(int connTimeout) {
		this.connTimeout = connTimeout;
	}
}
