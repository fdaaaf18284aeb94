/*
 * Retrofit service that reads and clears notification state through a GET and a POST on one
 * /app/notify path.
 */
package com.talmevex.android.trophy.request.services;

import com.talmevex.android.trophy.request.callbacks.HttpRequestCallback;

import retrofit.http.Field;
import retrofit.http.FormUrlEncoded;
import retrofit.http.GET;
import retrofit.http.POST;

public interface NotiRedService {

    @GET("/app/notify")
    public void getNofitRedType(HttpRequestCallback<Object> callback);

    /**
     * Sends type as a single form field, and the reply converts to a plain Object.
     */
    @FormUrlEncoded
    @POST("/app/notify")
    public void deleRed(@Field("type") String type, HttpRequestCallback<Object> callback);

}
