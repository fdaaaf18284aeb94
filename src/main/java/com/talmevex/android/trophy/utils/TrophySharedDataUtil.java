/*
 * Reads and writes small preferences through AbSharedUtil: one flag per first-time guide screen
 * and the id of the last customer. The constants are the keys callers pass in, and each method
 * forwards its key unchanged.
 */
package com.talmevex.android.trophy.utils;

import android.content.Context;

/**
 * 
 * 存储数据
 * 
 */
public class TrophySharedDataUtil {

	/**
	 * Key meant for the last-customer methods; the others are guide flags.
	 */
	public static final String LASTCUSTOMER_ID = "last_customer_id";
	public static final String ISFIRST_TARGET = "isFirstTarget";
	public static final String ISFIRST_TARGET_SET = "isFirstTargetSet";
	public static final String ISFIRST_TARGET_PROGRESS = "isFirstTargetProgress";
	public static final String ISFIRST_TARGET_RESOLVE = "isFirstTargetResolve";
	public static final String ISFIRST_INSPECT_PLAN = "isFirstInpectPlan";
	public static final String ISFIRST_TARGET_PROGRESS_SEARCH = "isFirstTargetProgressSearch";
	public static final String ISFIRST_TARGET_RESOLVE_SEARCH = "isFirstTargetResolveSearch";
	public static final String ISFIRST_INSPECT_ONE = "isFirstInpectOne";
	public static final String ISFIRST_REPORT = "isFirstReport";

	public static void saveFirstGuideState(Context mContext, String key,
			boolean isFirst) {
		AbSharedUtil.putBoolean(mContext, key, isFirst);

	}

	public static boolean getFirstGuideState(Context mContext, String key) {

		// Defaults to true, so a key never saved reads as first time until saveFirstGuideState
		// stores false.
		return AbSharedUtil.getBoolean(mContext, key, true);
	}

	/**
	 * 保存上次的客户ID
	 * 
	 * @param mContext
	 * @param key
	 * @param lastCustomerID
	 */
	public static void saveLastCustomID(Context mContext, String key,
			String lastCustomerID) {
		// Any key is accepted; LASTCUSTOMER_ID is the one defined here.
		AbSharedUtil.putString(mContext, key, lastCustomerID);
	}

	/**
	 * 获取上次的客户ID
	 * 
	 * @param mContext
	 * @param key
	 * @return
	 */
	public static String getLastCustomID(Context mContext, String key) {

		// For an unsaved key the result is whatever the two-argument AbSharedUtil.getString
		// returns.
		return AbSharedUtil.getString(mContext, key);
	}

}
