/*
 * Declares the course-selection result calls, which ApiClient serves under API_PATH_V1 with
 * FastJsonConverter. Both pass is_all as an integer query parameter.
 */
package com.talmevex.android.trophy.request.services;

import com.talmevex.android.trophy.model.course.ClassDetailList;
import com.talmevex.android.trophy.model.task.result.ClassesList;
import com.talmevex.android.trophy.request.callbacks.HttpRequestCallback;

import java.util.List;

import retrofit.http.GET;
import retrofit.http.Query;

/**
 * getClassDetail also sends class_id as a query parameter, and its ClassDetailList entries come
 * back through the callback.
 */
public interface ClassResultService {
	
	/**
	 * 选课执行结果
	 * @param is_all 是否全选
	 * @param callback
	 */
	@GET("/app/result_class_result")
	void getClassResult(@Query("is_all") int is_all, HttpRequestCallback<List<ClassesList>> callback);
	
	/**
     * 获取课程人员名单
     * @param is_all 是否全选
     * @param class_id
     * @param callback
     */
	@GET("/app/result_class_customerlist")
	void getClassDetail(@Query("is_all")int is_all, @Query("class_id") int class_id,
			HttpRequestCallback<List<ClassDetailList>> callback);

}
