/*
 * Public-field user profile. Birthday is a long, trophy_number is a String here but an Integer in
 * Contact, and friend_flag holds string labels.
 */
package com.talmevex.android.api.model.base;

import java.util.List;

// 用户的基本信息
public class Customer {

	public int customer_id;

	public String nickname;

	public String name;

	public String gender;
	
	public long birthday;
	
	public String person_imageUrl;

	public String location;

	public String mobile;

	public String trophy_number;

	public List<String> friend_flag;

}
