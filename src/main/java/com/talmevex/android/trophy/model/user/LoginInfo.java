package com.talmevex.android.trophy.model.user;

import java.util.List;

/**
 * 登录返回的信息: token, 推送别名前缀, 用户及其全部身份(门店/岗位/商家)
 */
public class LoginInfo {

	public String token;
	public String jpush_prefix;
	public Customer customer;
	public List<Auth> all_auth;

	public void setCustomer(Customer customer) {
		this.customer = customer;
	}

	public static class Customer {
		public String customer_id;
		public String name;
	}

	public static class Auth {
		public String node_id;
		public String node_name;
		public String job_id;
		public String job_name;
		public String buyer_id;
		public String buyer_name;
	}
}
