/*
 * Retrofit endpoints for notification red markers; each call returns void and delivers its result
 * through the callback.
 */
package com.talmevex.android.api.services;

import com.talmevex.android.api.callbacks.HttpRequestCallback;
import com.talmevex.android.api.model.RedInfo;

import retrofit.http.Field;
import retrofit.http.FormUrlEncoded;
import retrofit.http.GET;
import retrofit.http.POST;

public interface NotiRedService {

    @GET("/app/notify")
    void getNofitRedType(HttpRequestCallback<RedInfo> callback);

    /**
     * Clears one marker by posting its type as a form field to the same path the GET reads.
     */
    @FormUrlEncoded
    @POST("/app/notify")
    void deleRed(@Field("type") String type,HttpRequestCallback<Object> callback);



}
