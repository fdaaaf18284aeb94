/*
 * Retrofit service for store inspection that loads stores, check lists, check details and
 * submitters, and saves inspections and plans. It also uploads files. GET calls take their
 * parameters from raw query maps.
 */
package com.talmevex.android.trophy.request.services;

import com.talmevex.android.trophy.model.task.xundian.CheckDetailResult;
import com.talmevex.android.trophy.model.task.xundian.CheckListResult;
import com.talmevex.android.trophy.model.task.xundian.CheckMemberResult;
import com.talmevex.android.trophy.model.task.xundian.ShopResult;
import com.talmevex.android.trophy.request.callbacks.HttpRequestCallback;

import java.util.Map;

import retrofit.http.Body;
import retrofit.http.GET;
import retrofit.http.POST;
import retrofit.http.QueryMap;
import retrofit.mime.MultipartTypedOutput;

public interface ShopInspectService {

    //获取店铺id
    @GET("/app/task/check_node_list")
    public void getShopList(HttpRequestCallback<ShopResult> callback);

    /**
     * Each map entry becomes a query parameter, so the caller supplies the key names the server
     * expects.
     */
    @GET("/app/task/mychecklist")
    public void getCheckList(@QueryMap Map params, HttpRequestCallback<CheckListResult> callback);

    @GET("/app/task/mycheck")
    public void getCheckDetail(@QueryMap Map params, HttpRequestCallback<CheckDetailResult> callback);

    @GET("/app/task/check_submit_customer_list")
    public void getCheckMember(@QueryMap Map params, HttpRequestCallback<CheckMemberResult> callback);

    /**
     * Shares /app/task/mycheck with the GET in getCheckDetail and with uploadFile; here the map is
     * serialized as the request body.
     */
    @POST("/app/task/mycheck")
    public void setInspect(@Body Map params, HttpRequestCallback<ShopResult.Shop> callback);
    //设置巡店计划
    @POST("/app/task/set_checkplan")
    public void setInspectPlan(@Body Map params, HttpRequestCallback<Object> callback);

    /**
     * Posts a multipart body to the same path as setInspect, and the caller assembles the parts.
     */
    @POST("/app/task/mycheck")
    public void uploadFile(@Body MultipartTypedOutput multipartTypedOutput, HttpRequestCallback<Object> callback);
}
