package com.talmevex.android.trophy.utils;

import android.util.Log;

/**
 * 日志输出; 消息为 null 时输出 "null"
 */
public class YzLog {

	public static void e(String tag, String msg) {
		Log.e(tag, String.valueOf(msg));
	}
}
