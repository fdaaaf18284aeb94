package com.talmevex.android.trophy.model.base;

import java.util.List;

/**
 * 部门成员模型
 */
public class Customer {
	/**
	 * 成员id
	 */
	public int customer_id;
	
	/**
	 * 名字
	 */
	public String name;
	/**
	 * 昵称
	 */
	public String nickname;
	/**
	 * 头像
	 */
	public String person_imageUrl;
	/**
	 * 地址
	 */
	public String location;
	/**
	 * 手机
	 */
	public String mobile;
	/**
	 * 生日
	 */
	public long birthday;
	/**
	 * 性别
	 */
	public String gender;
	
	/**
	 * 奖牌张数
	 */
	public String trophy_number;
	
	/**
	 * 成员标签
	 */
	public List<String> friend_flag;
	
	
}
