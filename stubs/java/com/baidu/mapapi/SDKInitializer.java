/*
 * Stand-in for the map SDK's initializer (the map and location SDK is a device service that no
 * Maven registry serves): the app only calls initialize at start.
 */
package com.baidu.mapapi;

import android.content.Context;

public class SDKInitializer {

	public static void initialize(Context context) {
	}
}
