/*
 * Retrofit interface for course results: a summary list and the people for each course, both
 * filtered by the is_all query value and delivered asynchronously through the callback.
 */
package com.talmevex.android.api.services;

import com.talmevex.android.api.callbacks.HttpRequestCallback;
import com.talmevex.android.api.model.ClassDetailList;
import com.talmevex.android.api.model.ClassesList;

import java.util.List;

import retrofit.http.GET;
import retrofit.http.Query;

public interface ClassResultService {

	@GET("/app/result_class_result")
	public abstract void getClassResult(@Query("is_all") int is_all,
			HttpRequestCallback<List<ClassesList>> callback);

	/**
	 * Takes the same is_all value as getClassResult plus the course id.
	 */
	@GET("/app/result_class_customerlist")
	public abstract void getClassDetail(@Query("is_all") int is_all,
			@Query("class_id") int class_id,
			HttpRequestCallback<List<ClassDetailList>> callback);
}
