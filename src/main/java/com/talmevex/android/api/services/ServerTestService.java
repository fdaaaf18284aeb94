/*
 * Exercises every HTTP verb Retrofit supports against the single /server_test path with the same
 * three test values. HEAD, GET and DELETE carry the number, string and boolean as query
 * parameters. POST, PUT and PATCH come in two forms: one sends those values as form fields, and
 * the other sends an arbitrary map as the body.
 */
package com.talmevex.android.api.services;

import com.talmevex.android.api.callbacks.HttpRequestCallback;

import java.util.Map;

import retrofit.http.Body;
import retrofit.http.DELETE;
import retrofit.http.Field;
import retrofit.http.FormUrlEncoded;
import retrofit.http.GET;
import retrofit.http.HEAD;
import retrofit.http.PATCH;
import retrofit.http.POST;
import retrofit.http.PUT;
import retrofit.http.Query;

// 测试所有http方法
public interface ServerTestService {

    /**
     * Query values are added to the URL in their string form, so the boolean goes out as true or
     * false.
     */
    @HEAD("/server_test")
    void serverTestHead(@Query("testQueryNunber") int number, @Query("testQueryString") String string, @Query("testQueryBoolean") boolean bool, HttpRequestCallback<Object> callback);

    @GET("/server_test")
    void serverTestGet(@Query("testQueryNunber") int number, @Query("testQueryString") String string, @Query("testQueryBoolean") boolean bool, HttpRequestCallback<Object> callback);

    @FormUrlEncoded
    @POST("/server_test")
    void serverTestPost(@Field("testFieldNunber") int number, @Field("testFieldString") String string, @Field("testFieldBoolean") boolean bool, HttpRequestCallback<Object> callback);

    /**
     * The map is serialized by the adapter's converter, so its keys need not match the field names
     * used by the form variant.
     */
    @POST("/server_test")
    void serverTestPostBody(@Body Map map, HttpRequestCallback<Object> callback);

    @FormUrlEncoded
    @PUT("/server_test")
    void serverTestPut(@Field("testFieldNunber") int number, @Field("testFieldString") String string, @Field("testFieldBoolean") boolean bool, HttpRequestCallback<Object> callback);

    @PUT("/server_test")
    void serverTestPutBody(@Body Map map, HttpRequestCallback<Object> callback);

    @FormUrlEncoded
    @PATCH("/server_test")
    void serverTestPatch(@Field("testFieldNunber") int number, @Field("testFieldString") String string, @Field("testFieldBoolean") boolean bool, HttpRequestCallback<Object> callback);

    @PATCH("/server_test")
    void serverTestPatchBody(@Body Map map, HttpRequestCallback<Object> callback);

    @DELETE("/server_test")
    void serverTestDelete(@Query("testQueryNunber") int number, @Query("testQueryString") String string, @Query("testQueryBoolean") boolean bool, HttpRequestCallback<Object> callback);

}
