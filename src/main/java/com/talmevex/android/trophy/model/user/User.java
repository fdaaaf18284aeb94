/*
 * Returned by both register calls in LoginService; birthday is a Date, while regist_time and
 * last_login_time are nullable Long values.
 */
package com.talmevex.android.trophy.model.user;

import java.util.Date;

public class User {
	public Long id;
	public String name;
	public String login_id;
	public String mobile;
	public String nickname;
	public String gender;
	public Date birthday;
	public String avatar;
	public String email;
	public String location;
	public Long regist_time;
	public Long last_login_time;
	public Long trophy_number;

}
