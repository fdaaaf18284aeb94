/*
 * Calls WeChat's public API: ApiClient gives this service WECHAT_URL as its base, and both
 * requests take their query parameters from an untyped map and return a plain Object.
 */
package com.talmevex.android.trophy.request.services;

import com.talmevex.android.trophy.request.callbacks.HttpRequestCallback;

import java.util.Map;

import retrofit.http.GET;
import retrofit.http.QueryMap;

/**
 * 微信接口
 */
public interface ConnectService {
	@GET("/sns/oauth2/access_token")
    void getWechatAccessToken(@QueryMap Map<Object, Object> params, HttpRequestCallback<Object> callback);
	
	@GET("/cgi-bin/user/info")
    void getWechatUserInfo(@QueryMap Map<Object, Object> params, HttpRequestCallback<Object> callback);
    
}
