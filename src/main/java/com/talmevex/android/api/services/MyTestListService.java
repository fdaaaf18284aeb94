/*
 * Retrofit interface for tests: paging a user's test list, opening one test, submitting answers to
 * an item, reading a user's result, and listing results by test and by member. Calls are
 * asynchronous and deliver their result through the last callback argument.
 */
package com.talmevex.android.api.services;

import com.talmevex.android.api.callbacks.HttpRequestCallback;
import com.talmevex.android.api.model.MyTestInfo;
import com.talmevex.android.api.model.MyTestResult;
import com.talmevex.android.api.model.TestList;
import com.talmevex.android.api.model.TestMember;
import com.talmevex.android.api.model.TestResult;

import java.util.List;
import java.util.Map;

import retrofit.http.Field;
import retrofit.http.FormUrlEncoded;
import retrofit.http.GET;
import retrofit.http.POST;
import retrofit.http.Query;
import retrofit.http.QueryMap;

public interface MyTestListService
{

    // 获取测试列表
    @GET("/app/task/mytestlist")
    public abstract void getMyTestList(@QueryMap Map<String, String> options,
            HttpRequestCallback<TestList> callback);

    /**
     * recv_id is sent under the name node_recv_test_customer_id, the same id that getTestDetail
     * and answerTest take as a long.
     */
    @GET("/app/task/mytestresult")
    public abstract void getTestResult(
            @Query("node_recv_test_customer_id") long recv_id,
            HttpRequestCallback<MyTestResult> callback);

    /**
     * Takes no filter, so the server decides which results are returned.
     */
    @GET("/app/result_test_list")
    public abstract void getTestResultList(
            HttpRequestCallback<List<TestResult>> callback);

    @GET("/app/result_test_customerlist")
    public abstract void getTestMember(@Query("test_id") int test_id,
            HttpRequestCallback<List<TestMember>> callback);

    @GET("/app/task/mytest")
    public abstract void getTestDetail(
            @Query("node_recv_test_customer_id") long node_recv_test_customer_id,
            HttpRequestCallback<MyTestInfo> callback);

    /**
     * 提交测试答案
     * @param node_recv_test_customer_id
     * @param test_item_id
     * @param answer 以逗号“,”分割
     * @param callback
     */
    @FormUrlEncoded
    @POST("/app/task/mytest")
    public abstract void answerTest(
            @Field("node_recv_test_customer_id") long node_recv_test_customer_id,
            @Field("test_item_id") int test_item_id,
            @Field("answer") String answer, HttpRequestCallback<Map> callback);
}
