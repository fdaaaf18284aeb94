/*
 * Retrofit service for targets. Lists and details are read with query maps, while setting a
 * target, reporting progress and reporting resolution post raw maps as request bodies.
 */
package com.talmevex.android.trophy.request.services;

import com.talmevex.android.trophy.model.task.target.Finisher;
import com.talmevex.android.trophy.model.task.target.Target;
import com.talmevex.android.trophy.model.task.target.TargetData;
import com.talmevex.android.trophy.request.callbacks.HttpRequestCallback;

import java.util.List;
import java.util.Map;

import retrofit.http.Body;
import retrofit.http.GET;
import retrofit.http.POST;
import retrofit.http.QueryMap;

/**
 * /app/task/target serves both getTargetDetail by GET and setTarget by POST. Every POST here
 * expects an untyped Object reply, so callers get no model back. getTargetFinisher sends no
 * parameters and receives a list of Finisher.
 */
public interface TargetService {

    //请求指标列表
    @GET("/app/task/target_list")
    public void getTargetList(@QueryMap Map<Object, Object> params,
                              HttpRequestCallback<Target> callback);

    //请求指标详情
    @GET("/app/task/target")
    public void getTargetDetail(@QueryMap Map<Object, Object> params,
                              HttpRequestCallback<TargetData> callback);

    //设置指标
    @POST("/app/task/target")
    public void setTarget(@Body Map params, HttpRequestCallback<Object> callback);

    //请求完成人列表
    @GET("/app/task/target_subordinate_list")
    public void getTargetFinisher(HttpRequestCallback<List<Finisher>> callback);

    //填报进展
    @POST("/app/task/target_progress")
    public void postTargetProgress(@Body Map params, HttpRequestCallback<Object> callback);

    //填报完成情况
    @POST("/app/task/target_resolve")
    public void postTargetResolve(@Body Map params, HttpRequestCallback<Object> callback);
}
