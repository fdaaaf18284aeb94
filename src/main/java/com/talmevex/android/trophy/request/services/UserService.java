/*
 * Retrofit service for the customer's account: logout, feedback, posting an effect value, avatar
 * upload and fetch, profile read and update, and listing all accounts. Most writes are
 * form-encoded, the avatar goes as multipart, and every reply reaches the trailing callback
 * asynchronously.
 */
package com.talmevex.android.trophy.request.services;

import com.talmevex.android.trophy.model.user.Account;
import com.talmevex.android.trophy.model.user.HeadImage;
import com.talmevex.android.trophy.model.user.MyCustomerInfo;
import com.talmevex.android.trophy.request.callbacks.HttpRequestCallback;
import com.talmevex.android.trophy.request.callbacks.HttpResponse;

import java.util.List;
import java.util.Map;

import retrofit.http.Body;
import retrofit.http.Field;
import retrofit.http.FormUrlEncoded;
import retrofit.http.GET;
import retrofit.http.POST;
import retrofit.mime.MultipartTypedOutput;

/**
 * /app/customer_avatar and /app/customer each serve a GET for reading and a POST for writing.
 * getAllAccount is a POST that sends no parameters.
 */
public interface UserService {

    /**
     * Posts the operate field to the /app/logon path, and the reply converts to HttpResponse.
     */
    @FormUrlEncoded
    @POST("/app/logon")
    public void logout(@Field("operate") String operate, HttpRequestCallback<HttpResponse> callback);
    /**
     * Sends name, contact and content as three separate form fields.
     */
    @FormUrlEncoded
    @POST("/app/feedback")
    public void advice(@Field("name") String name, @Field("contact") String contact, @Field("content") String content, HttpRequestCallback<HttpResponse> callback);
    /**
     * Sends effect as one int form field.
     */
    @FormUrlEncoded
    @POST("/app/effect")
    public void love(@Field("effect") int effect, HttpRequestCallback<HttpResponse> callback);

    //上传更换后的头像
    @POST("/app/customer_avatar")
    public void uploadHead(@Body MultipartTypedOutput multipartTypedOutput, HttpRequestCallback<Object> callback);

    //获取客户自己头像
    @GET("/app/customer_avatar")
    public void getHead(HttpRequestCallback<HeadImage> callback);

    //获取客户个人信息
    @GET("/app/customer")
    public void getMyCustomerInfo(HttpRequestCallback<MyCustomerInfo> callback);

    //提交更换后的个人信息
    @FormUrlEncoded
    @POST("/app/customer")
    public void commitMyCustomerInfo(@Field("operate") String operate,
                                   @Field("name") String name, @Field("mobile") String mobile,
                                   @Field("gender") String gender, @Field("birthday") long birthday,
                                   @Field("nickname") String nickname,@Field("location") String location,
                                   HttpRequestCallback<Map> callback);

    // 获取全部账号信息
    @POST("/app/all_auth")
    void getAllAccount(HttpRequestCallback<List<Account>> callback);
}
