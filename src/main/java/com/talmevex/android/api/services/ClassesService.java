package com.talmevex.android.api.services;

import com.talmevex.android.api.callbacks.HttpRequestCallback;
import com.talmevex.android.api.model.AssignNamingReturnMessage;
import com.talmevex.android.api.model.ClassesAssignRequest;
import com.talmevex.android.api.model.ClassesAssignResponse;
import com.talmevex.android.api.model.NamingUser;

import java.util.List;
import java.util.Map;

import retrofit.http.Body;
import retrofit.http.GET;
import retrofit.http.POST;
import retrofit.http.Path;

/**
 * CLASS 课程
 */
public interface ClassesService {

	// 分配课程
	@POST("/app/task/dispatch/class/{dispatch_id}")
	public abstract void assignClasses(@Body ClassesAssignRequest body,
			@Path("dispatch_id") int dispatch_id,
			HttpRequestCallback<ClassesAssignResponse> callback);

	// 分配课题
	@POST("/app/task/dispatch/name_number/{dispatch_id}")
	public abstract void assignNaming(@Body Map body,
			@Path("dispatch_id") int dispatch_id,
			HttpRequestCallback<AssignNamingReturnMessage> callback);

	// 所有已经分配课题的用户
	@GET("/app/task/dispatch/name_number/{dispatch_id}/namelist")
	public abstract void getAllHasNamingUser(
			@Path("dispatch_id") String dispatch_id,
			HttpRequestCallback<List<NamingUser>> callback);

	// 所有已经分配课程的用户
	@GET("/app/task/dispatch/class/{dispatch_id}/namelist")
	public abstract void getAllHasClassUser(
			@Path("dispatch_id") String dispatch_id,
			HttpRequestCallback<List<NamingUser>> callback);

}
