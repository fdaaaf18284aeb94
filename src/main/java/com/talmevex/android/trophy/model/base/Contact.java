package com.talmevex.android.trophy.model.base;

/**
 * 通讯录模型
 */
public class Contact {
	/**
	 * 姓名
	 */
	public String name;
	/**
	 * 职位
	 */
	public String nickname;
	/**
	 * 地区
	 */
	public String location;
	/**
	 * 头像
	 */
	public String person_imageUrl;
	/**
	 * 手机号
	 */
	public String mobile;
	/**
	 * 奖牌张数
	 */
	public Integer trophy_number;
	
	/**
	 * Boxed, so it is null when the value is absent.
	 */
	public Integer customer_id;
}
