package com.talmevex.android.trophy.model;

/**
 * Carries a web page's title and URL plus a flag for accompanying text.
 */
public class WebData {
	/**
	 * 页面标题
	 */
	public String title;
	/**
	 * 页面url
	 */
	public String url;
	/**
	 * url是否有文字说明
	 */
	public boolean has ;
}
