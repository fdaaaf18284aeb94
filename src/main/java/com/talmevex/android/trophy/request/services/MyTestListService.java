/*
 * Declares exam calls: a list driven by a query map, one exam's detail, answering a single item,
 * the result list, the people under one test and one person's answers. ApiClient builds it with
 * FastJsonConverter under API_PATH_V1. answerTest posts form fields to /app/task/mytest, the same
 * path getTestDetail reads with GET, sending one item and its answer per call.
 */
package com.talmevex.android.trophy.request.services;

import com.talmevex.android.trophy.model.task.result.TestResult;
import com.talmevex.android.trophy.model.task.test.MyTestInfo;
import com.talmevex.android.trophy.model.task.test.MyTestResult;
import com.talmevex.android.trophy.model.task.test.TestList;
import com.talmevex.android.trophy.model.task.test.TestMember;
import com.talmevex.android.trophy.request.callbacks.HttpRequestCallback;

import java.util.List;
import java.util.Map;

import retrofit.http.Field;
import retrofit.http.FormUrlEncoded;
import retrofit.http.GET;
import retrofit.http.POST;
import retrofit.http.Query;
import retrofit.http.QueryMap;

/**
 * A long node_recv_test_customer_id keys getTestDetail, answerTest and getTestResult, whose
 * parameter is named test_id but is sent under that query name; getTestMember instead sends an int
 * test_id.
 */
public interface MyTestListService {

	/**
	 * 获取考试列表
	 * @param callback
	 */
	@GET("/app/task/mytestlist")
	void getMyTestList(@QueryMap Map<String, String> map, HttpRequestCallback<TestList> callback);
	
	/**
	 * 获取考试详情信息
	 * @param node_recv_test_customer_id
	 * @param callback
	 */
	@GET("/app/task/mytest")
	void getTestDetail(@Query("node_recv_test_customer_id") long node_recv_test_customer_id, HttpRequestCallback<MyTestInfo> callback);
	
	/**
	 * 答题
	 * @param node_recv_test_customer_id
	 * @param test_item_id
	 * @param answer
	 */
	@FormUrlEncoded
	@POST("/app/task/mytest")
	void answerTest(@Field("node_recv_test_customer_id") long node_recv_test_customer_id, @Field("test_item_id")int test_item_id, @Field("answer")String answer, HttpRequestCallback<Map> recv);
	
	/**
	 * 考试结果
	 * @param callback
	 */
	@GET("/app/result_test_list")
	void getTestResultList(HttpRequestCallback<List<TestResult>> callback);
	
	/**
	 * 考试结果管辖人员名单
	 * @param callback
	 */
	@GET("/app/result_test_customerlist")
	void getTestMember(@Query("test_id") int test_id, HttpRequestCallback<List<TestMember>> callback);
	
	/**
	 * 考试结果答题详情
	 * @param test_id
	 * @param callback
	 */
	@GET("/app/task/mytestresult")
	void getTestResult(@Query("node_recv_test_customer_id") long test_id, HttpRequestCallback<MyTestResult> callback);
}
