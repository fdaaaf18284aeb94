/*
 * Retrofit interface for check-in: reading check-in point settings, finding points near a
 * longitude and latitude, checking in, adding or changing a point, and reading range data by group
 * code. Each call is asynchronous and reports through its last callback argument.
 */
package com.talmevex.android.api.services;

import com.talmevex.android.api.callbacks.HttpRequestCallback;
import com.talmevex.android.api.model.CheckIn;
import com.talmevex.android.api.model.CheckinData;
import com.talmevex.android.api.model.Radius;

import java.util.List;
import java.util.Map;

import retrofit.http.Body;
import retrofit.http.GET;
import retrofit.http.POST;
import retrofit.http.PUT;
import retrofit.http.Query;

/**
 * setCheckin and setCheckIn differ only in letter case and HTTP method, POST to add and PUT to
 * change on the same path, so choose by method, not by name.
 */
public interface CheckinService {

    // 获取签到点项目
    @GET("/app/task/set_checkin_node")
    public abstract void getCheckin(HttpRequestCallback<CheckIn> callback);

    // 获取签到点项目
    @GET("/app/task/checkin_node")
    public abstract void getCheckinData(@Query("lng") double lng, @Query("lat") double lat,
                                        HttpRequestCallback<List<CheckinData>> callback);

    // 用户签到
    @POST("/app/task/checkin")
    public abstract void checkIN(@Body Map data, HttpRequestCallback<Object> callback);

    // 签到点设置:添加
    @POST("/app/task/set_checkin_node")
    public abstract void setCheckin(@Body Map data, HttpRequestCallback<Object> callback);

    // 签到点设置：修改
    @PUT("/app/task/set_checkin_node")
    public abstract void setCheckIn(@Body Map data, HttpRequestCallback<Object> callback);

    // 获取签到范围信息
    @GET("/app/contains")
    public abstract void getCheckInRadius(@Query("group_code") String group_code,
                                          HttpRequestCallback<List<Radius>> callback);
}
