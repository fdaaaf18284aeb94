/*
 * Retrofit endpoints for the signed-in user's profile and account actions: reading and
 * form-posting basic details, sending feedback, listing accounts, getting and uploading the
 * avatar, logging out and liking. /app/customer and /app/customer_avatar each take a GET to read
 * and a POST to write. getAllAccount is a POST that sends no parameters.
 */
package com.talmevex.android.api.services;

import com.talmevex.android.api.callbacks.HttpRequestCallback;
import com.talmevex.android.api.callbacks.HttpResponse;
import com.talmevex.android.api.model.Account;
import com.talmevex.android.api.model.HeadImage;
import com.talmevex.android.api.model.MyCustomerInfo;

import java.util.List;
import java.util.Map;

import retrofit.http.Body;
import retrofit.http.Field;
import retrofit.http.FormUrlEncoded;
import retrofit.http.GET;
import retrofit.http.POST;
import retrofit.mime.MultipartTypedOutput;

public interface UserService {

    //基本资料
    @GET("/app/customer")
    void getMyCustomerInfo(HttpRequestCallback<MyCustomerInfo> callback);

    /**
     * Every profile field is sent on each call alongside operate. birthday goes out as a long, and
     * the reply is read as a raw Map.
     */
    @FormUrlEncoded
    @POST("/app/customer")
    void commitMyCustomerInfo(@Field("operate") String operate,@Field("name") String name, @Field("mobile") String mobile, @Field("gender") String gender, @Field("birthday") long birthday, @Field("nickname") String nickname, @Field("location") String location,HttpRequestCallback<Map> callback);


    //问题反馈
    @FormUrlEncoded
    @POST("/app/feedback")
    void advice(@Field("name") String name,@Field("contact") String contact,@Field("content") String content, HttpRequestCallback<HttpResponse> callback);


    // 所有的帐号
    @POST("/app/all_auth")
    void getAllAccount(HttpRequestCallback<List<Account>> callback);


    //获得头像
    @GET("/app/customer_avatar")
    void getHead(HttpRequestCallback<HeadImage> callback);

    //上传头像
    @POST("/app/customer_avatar")
    void uploadHead(@Body MultipartTypedOutput body, HttpRequestCallback<Object> callback);

    //退出登录
    @FormUrlEncoded
    @POST("/app/logon")
    void logout(@Field("operate")String operate, HttpRequestCallback<HttpResponse> callback);

    //点赞
    @FormUrlEncoded
    @POST("/app/effect")
    void love(@Field("effect") int effect, HttpRequestCallback<HttpResponse> callback);

}
