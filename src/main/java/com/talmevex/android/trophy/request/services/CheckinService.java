package com.talmevex.android.trophy.request.services;

import com.talmevex.android.trophy.model.task.CheckIn;
import com.talmevex.android.trophy.model.task.CheckinData;
import com.talmevex.android.trophy.model.task.Radius;
import com.talmevex.android.trophy.request.callbacks.HttpRequestCallback;

import java.util.List;
import java.util.Map;

import retrofit.http.Body;
import retrofit.http.GET;
import retrofit.http.POST;
import retrofit.http.PUT;
import retrofit.http.Query;

/**
 * 签到
 */
public interface CheckinService {

    /**
     * 从服务器获取签到节点信息
     *
     * @param callback
     */
    @GET("/app/task/set_checkin_node")
    void getCheckin(HttpRequestCallback<CheckIn> callback);

    /**
     * 按经纬度获取签到节点
     *
     * @param callback
     */
    @GET("/app/task/checkin_node")
    void getCheckinData(@Query("lng") double longitude, @Query("lat") double latitude,
                        HttpRequestCallback<List<CheckinData>> callback);

    /**
     * 从服务器获取签到的坐标半径
     *
     * @param callback
     */
    @GET("/app/contains")
    void getCheckInRadius(@Query("group_code") String group_code, HttpRequestCallback<List<Radius>> callback);

    /**
     * 向服务器提供签到节点信息
     */
    @PUT("/app/task/set_checkin_node")
    void setCheckIn(@Body Map map, HttpRequestCallback<Object> callback);

    /**
     * 更新签到节点
     */
    @POST("/app/task/set_checkin_node")
    void setCheckin(@Body Map map, HttpRequestCallback<Object> callback);

    /**
     * 签到
     */
    @POST("/app/task/checkin")
    void checkIN(@Body Map map, HttpRequestCallback<Object> callback);
}
