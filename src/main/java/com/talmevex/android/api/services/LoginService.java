/*
 * Retrofit interface for account actions: password and third-party login, registration,
 * verification codes, password and mobile changes, and binding or unbinding third-party accounts.
 * Form-encoded methods send each @Field as a form parameter, while one register variant sends a
 * map as the request body instead. All calls are asynchronous and report through the trailing
 * callback.
 */
package com.talmevex.android.api.services;

import com.talmevex.android.api.callbacks.HttpRequestCallback;
import com.talmevex.android.api.model.Bind3Login;
import com.talmevex.android.api.model.LoginInfo;
import com.talmevex.android.api.model.User;

import java.util.List;
import java.util.Map;

import retrofit.http.Body;
import retrofit.http.Field;
import retrofit.http.FormUrlEncoded;
import retrofit.http.GET;
import retrofit.http.POST;
import retrofit.http.PUT;

/**
 * The two login overloads share /app/login and differ only in the form fields sent, login_id with
 * password versus oAuth_type with oAuth_uid; bind3Login and deleteBind3Login likewise share one
 * POST path, and the latter is marked by its operate and id fields.
 */
public interface LoginService {

    // 1、登录
    @FormUrlEncoded
    @POST("/app/login")
    void login(@Field("login_id") String login_id, @Field("password") String password,
               HttpRequestCallback<LoginInfo> callback);

    // 2、注册
    @FormUrlEncoded
    @POST("/app/register")
    void register(@Field("mobile") String mobile, @Field("password") String password,
                  @Field("confirm_pwd") String confirm_pwd, @Field("verify_code") String verify_code,
                  HttpRequestCallback<User> callback);

    @POST("/app/register")
    void register(@Body Map<String, String> requestData, HttpRequestCallback<User> callback);

    // 3、发送validCode
    @FormUrlEncoded
    @POST("/app/verify_code")
    void getValidCode(@Field("mobile") String mobile, HttpRequestCallback<Map> callback);

    // 4、修改密码
    @FormUrlEncoded
    @PUT("/app/modifypwd")
    void modifyPassword(@Field("id") String id,
                        @Field("password") String password, @Field("new_password") String new_password,
                        @Field("new_confirm_pwd") String new_confirm_pwd, HttpRequestCallback<Map> callback);


    // 5、修改手机号码
    @FormUrlEncoded
    @PUT("/app/modifymobile")
    void modifyPhone(@Field("password") String password, @Field("mobile") String mobile,
                     @Field("verify_code") String verify_code, HttpRequestCallback<Map> callback);

    // 6、获取第三方登录
    @GET("/app/bind3login")
    void getBind3Login(HttpRequestCallback<List<Bind3Login>> callback);

    // 7、第三方登录
    @FormUrlEncoded
    @POST("/app/login")
    void login(@Field("oAuth_type") int oAuth_type, @Field("oAuth_uid") String oAuth_uid,
               HttpRequestCallback<LoginInfo> callback);

    // 8、第三方绑定
    @FormUrlEncoded
    @POST("/app/bind3login")
    void bind3Login(@Field("oAuth_type") int oAuth_type, @Field("oAuth_uid") String oAuth_uid,
                    HttpRequestCallback<Object> callback);

    // 9、第三方绑定解绑
    @FormUrlEncoded
    @POST("/app/bind3login")
    void deleteBind3Login(@Field("operate") String operate, @Field("id") int id,
                          HttpRequestCallback<Object> callback);

    // 10、忘记密码
    @FormUrlEncoded
    @PUT("/app/forgetpwd")
    void forgetPassword(@Field("mobile") String mobile, @Field("password") String password,
                        @Field("confirm_pwd") String confirm_pwd, @Field("verify_code") String verify_code,
                        HttpRequestCallback<String> callback);

}
