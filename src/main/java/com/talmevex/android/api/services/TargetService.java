/*
 * Retrofit endpoints for target tracking. They cover a paged list of targets, the people assigned
 * to one target, a search for people to add with a POST that confirms the choice, and per-person
 * execution records with a form POST that records the result. Reads are GETs and confirmations are
 * POSTs to the same path. List calls page by pageSize and pageIndex. In getTargetList the
 * dateSwitch argument is sent as the status query value.
 */
package com.talmevex.android.api.services;

import com.talmevex.android.api.callbacks.HttpRequestCallback;
import com.talmevex.android.api.model.AssignAccountInfo;
import com.talmevex.android.api.model.TargetCheckPageData;
import com.talmevex.android.api.model.TargetPageData;

import java.util.Map;

import retrofit.http.Body;
import retrofit.http.Field;
import retrofit.http.FormUrlEncoded;
import retrofit.http.GET;
import retrofit.http.POST;
import retrofit.http.Query;

public interface TargetService {

    // 目标完成情况
    @GET("/app/task/target_list")
    void getTargetList(@Query("type") int targetType,
                       @Query("status") int dateSwitch,
                       @Query("pageSize") int pageSize,
                       @Query("pageIndex") int pageIndex,
                       HttpRequestCallback<TargetPageData> callback
    );


    /**
     * Identifies the target by node_recv_target_id and returns the same AssignAccountInfo model as
     * the search below.
     */
    @GET("/app/task/target_person")
    void getTargetPerson(@Query("node_recv_target_id") int targetId,
                         @Query("pageSize") int pageSize,
                         @Query("pageIndex") int pageIndex,
                         HttpRequestCallback<AssignAccountInfo> callback);

    // 选择人员
    @POST("/app/task/target_find_person")
    void getTargetFindPersonConfirm(@Body Map data, HttpRequestCallback<Object> callback);

    /**
     * Retrofit leaves out a null searchText, so the query then carries only the target id and
     * paging values.
     */
    @GET("/app/task/target_find_person")
    void getTargetFindPerson(@Query("node_recv_target_id") int targetId,
                             @Query("search_text") String searchText,
                             @Query("pageSize") int pageSize,
                             @Query("pageIndex") int pageIndex,
                             HttpRequestCallback<AssignAccountInfo> callback);

    // 目标达成统计
    @GET("/app/task/target_execute_record")
    void getTargetExecuteRecord(@Query("node_recv_target_customer_id") int node_recv_target_customer_id,
                                @Query("pageSize") int pageSize,
                                @Query("pageIndex") int pageIndex,
                                HttpRequestCallback<TargetCheckPageData> callback);

    /**
     * Despite the get prefix, this call writes: it form-posts meet_target and q_number for one
     * node_recv_target_customer_id.
     */
    @FormUrlEncoded
    @POST("/app/task/target_execute_record")
    void getTargetExecuteRecordConfirm(@Field("node_recv_target_customer_id") int node_recv_target_customer_id, @Field("meet_target") int meet_target, @Field("q_number") int q_number,
                                       HttpRequestCallback<Object> callback);

}
