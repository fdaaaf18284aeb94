package com.talmevex.android.trophy.utils;

import android.content.Context;

import java.text.ParseException;
import java.util.Collection;
import java.util.Date;
import java.util.regex.Pattern;

/**
 * 常用的转换与校验
 */
public class TrophyUtil {

	/** 界面上日期的格式 */
	private static final String DATE_PATTERN = "yyyy/MM/dd";

	private static final Pattern PHONE_NUM = Pattern.compile("^1[3-9]\\d{9}$");

	/**
	 * yyyy/MM/dd 的日期转为秒级时间戳文字, 无法解析时返回空串
	 */
	public static String dateToTtimeStamp(String date) {
		try {
			return String.valueOf(DateUtil.parse(date, DATE_PATTERN).getTime() / 1000);
		} catch (ParseException e) {
			return "";
		}
	}

	/**
	 * 秒级时间戳转为 yyyy/MM/dd
	 */
	public static String timeStampToDate(long seconds) {
		return msToDate(seconds * 1000);
	}

	/**
	 * 毫秒时间戳转为 yyyy/MM/dd
	 */
	public static String msToDate(long millis) {
		return DateUtil.format(new Date(millis), DATE_PATTERN);
	}

	public static int dip2px(Context context, float dpValue) {
		float scale = context.getResources().getDisplayMetrics().density;
		return (int) (dpValue * scale + 0.5f);
	}

	public static int dp2px(Context context, int dp) {
		return dip2px(context, dp);
	}

	/**
	 * 是否全部为数字(可作为 long)
	 */
	public static boolean isLong(String text) {
		try {
			Long.parseLong(text);
			return true;
		} catch (NumberFormatException e) {
			return false;
		}
	}

	/**
	 * 是否为完整有效的手机号码
	 */
	public static boolean isValidPhoneNum(String phone) {
		return phone != null && PHONE_NUM.matcher(phone).matches();
	}

	public static int[] toIntArray(Collection<Integer> values) {
		int[] result = new int[values.size()];
		int i = 0;
		for (Integer value : values) {
			result[i++] = value;
		}
		return result;
	}
}
