/*
 * Request body pairing an account id with a third-party uid and a type code.
 */
package com.talmevex.android.api.model;

/**
 * 绑定三方登陆,用来发送给接口使用
 */
public class Bind3Login {

	public int id; // 账号id
	public String uid;
	public int type;

}
