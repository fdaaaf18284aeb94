/*
 * Customer profile fields held as strings, except birthday, which is a long.
 */
package com.talmevex.android.trophy.model.user;

/**
 * 客户信息
 */
public class MyCustomerInfo {
	
	
	public String nickname;
	public String name;
	public long birthday;
	public String location;
	public String gender;
	public String mobile;

}
