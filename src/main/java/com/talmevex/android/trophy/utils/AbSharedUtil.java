package com.talmevex.android.trophy.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 读写应用的默认 SharedPreferences
 */
public class AbSharedUtil {

	private static final String SHARED_NAME = "trophy_shared";

	private static SharedPreferences getShared(Context context) {
		return context.getSharedPreferences(SHARED_NAME, Context.MODE_PRIVATE);
	}

	public static void putBoolean(Context context, String key, boolean value) {
		getShared(context).edit().putBoolean(key, value).commit();
	}

	public static boolean getBoolean(Context context, String key, boolean defValue) {
		return getShared(context).getBoolean(key, defValue);
	}

	public static void putString(Context context, String key, String value) {
		getShared(context).edit().putString(key, value).commit();
	}

	public static String getString(Context context, String key) {
		return getShared(context).getString(key, null);
	}
}
