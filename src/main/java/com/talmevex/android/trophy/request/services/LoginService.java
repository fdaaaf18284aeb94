/*
 * Declares the account calls: password and third-party login, registration, verification codes,
 * binding third-party logins, password reset and changes, mobile change, and the
 * experience-version requests. ApiClient creates it with FastJsonConverter under API_PATH_V1, and
 * each call returns through an HttpRequestCallback. Several calls share a path and differ only in
 * HTTP method or in the fields they send.
 */
package com.talmevex.android.trophy.request.services;

import com.talmevex.android.trophy.model.WebData;
import com.talmevex.android.trophy.model.user.Bind3Login;
import com.talmevex.android.trophy.model.user.LoginInfo;
import com.talmevex.android.trophy.model.user.User;
import com.talmevex.android.trophy.request.callbacks.HttpRequestCallback;

import java.util.List;
import java.util.Map;

import retrofit.http.Body;
import retrofit.http.Field;
import retrofit.http.FormUrlEncoded;
import retrofit.http.GET;
import retrofit.http.POST;
import retrofit.http.PUT;

/**
 * 登录服务接口
 */
public interface LoginService {

	@FormUrlEncoded
	@POST("/app/login")
	void login(@Field("login_id") String login_id, @Field("password") String password,
			HttpRequestCallback<LoginInfo> callback);

	/**
	 * Same /app/login path as the password overload, but sends the third-party type, uid and
	 * nickname as form fields instead.
	 */
	@FormUrlEncoded
	@POST("/app/login")
	void login(@Field("oAuth_type") int oAuth_type, @Field("oAuth_uid") String oAuth_uid,
			@Field("nickname") String nickname, HttpRequestCallback<LoginInfo> callback);

	@FormUrlEncoded
	@POST("/app/register")
	void register(@Field("mobile") String mobile, @Field("password") String password,
			@Field("confirm_pwd") String confirm_pwd, @Field("verify_code") String verify_code,
			HttpRequestCallback<User> callback);

	/**
	 * Sends the map as a converted request body instead of form fields, to the same path as the
	 * form-encoded register.
	 */
	@POST("/app/register")
	void register(@Body Map<String, String> map, HttpRequestCallback<User> callback);

	@FormUrlEncoded
	@POST("/app/verify_code")
	void getValidCode(@Field("mobile") String mobile, @Field("type") int type,
			HttpRequestCallback<Map> callback);

	/**
	 * Shares /app/bind3login with getBind3Login, which uses GET, and with deleteBind3Login, which
	 * also posts but sends operate and id instead.
	 */
	@FormUrlEncoded
	@POST("/app/bind3login")
	void bind3Login(@Field("oAuth_type") int oAuth_type, @Field("oAuth_uid") String oAuth_uid,
			@Field("nickname") String nickname, HttpRequestCallback<Object> callback);

	@GET("/app/bind3login")
	void getBind3Login(HttpRequestCallback<List<Bind3Login>> callback);

	/**
	 * id is an int like Bind3Login.id; the operate string is sent as given.
	 */
	@FormUrlEncoded
	@POST("/app/bind3login")
	void deleteBind3Login(@Field("operate") String operate, @Field("id") int id,
			HttpRequestCallback<Object> callback);

	@FormUrlEncoded
	@PUT("/app/forgetpwd")
	void forgetPassword(@Field("mobile") String mobile, @Field("password") String password,
			@Field("confirm_pwd") String confirm_pwd, @Field("verify_code") String verify_code,
			HttpRequestCallback<String> callback);

	@FormUrlEncoded
	@PUT("/app/modifymobile")
	void modifyPhone(@Field("password") String password, @Field("mobile") String mobile,
			@Field("verify_code") String verify_code, HttpRequestCallback<Map> callback);

	/**
	 * Sends the account id as a String together with the current password and the new one twice.
	 */
	@FormUrlEncoded
	@PUT("/app/modifypwd")
	void modifyPassword(@Field("id") String id, @Field("password") String password,
			@Field("new_password") String new_password,
			@Field("new_confirm_pwd") String new_confirm_pwd, HttpRequestCallback<Map> callback);

	/**
	 * 体验版请求
	 * 
	 * @param callback
	 */
	@GET("/app/experience")
	void hasExperience(HttpRequestCallback<WebData> callback);

	/**
	 * 体验版请求网址
	 * 
	 * @param map
	 * @param callback
	 */
	@POST("/app/experience")
	void experience(@Body Map map, HttpRequestCallback<WebData> callback);
}
