/*
 * Retrofit interface for checklist tasks: listing valid, pending, done and paged checklists,
 * fetching one checklist's detail and its people, reading results by cycle and by member, and
 * submitting a check. Every method returns void and delivers its parsed result or failure through
 * the HttpRequestCallback passed last, so all calls are asynchronous. Several calls take ids that
 * other results carry, such as checklist_id for cycles and members, checklist_id with recv_time
 * for members, and node_recv_checklist_customer_id for one member's results.
 */
package com.talmevex.android.api.services;

import com.talmevex.android.api.callbacks.HttpRequestCallback;
import com.talmevex.android.api.model.CheckCycle;
import com.talmevex.android.api.model.CheckDetail;
import com.talmevex.android.api.model.CheckList;
import com.talmevex.android.api.model.CheckListPage;
import com.talmevex.android.api.model.CheckMember;
import com.talmevex.android.api.model.CheckMemberResult;
import com.talmevex.android.api.model.CheckResult;
import com.talmevex.android.api.model.base.MyCheckUser;

import java.util.List;
import java.util.Map;

import retrofit.http.Body;
import retrofit.http.GET;
import retrofit.http.POST;
import retrofit.http.Path;
import retrofit.http.Query;
import retrofit.http.QueryMap;

public interface CheckListService {

	@GET("/app/task/mychecklist/routinechecklist")
	public abstract void getAllValidCheckList(
			HttpRequestCallback<List<CheckList>> callback);

	@GET("/app/result_checklist_recvlist")
	void getCheckCycleInfo(@Query("checklist_id") int checklist_id,
			HttpRequestCallback<List<CheckCycle>> callback);

	@GET("/app/task/mycheck")
	public abstract void getCheckDetail(
			@Query("node_recv_checklist_id") int node_recv_checklist_id,
			HttpRequestCallback<CheckDetail> callback);

	@GET("/app/result_checklist_customerlist")
	public abstract void getCheckMembers(
			@Query("checklist_id") int checklist_id,
			@Query("recv_time") long recv_time,
			HttpRequestCallback<List<CheckMember>> callback);

	@GET("/app/result_checklist")
	public abstract void getCheckResult(
			HttpRequestCallback<List<CheckResult>> callback);

	@GET("/app/result_checklist_result")
	public abstract void getCheckResultBuMember(
			@Query("node_recv_checklist_customer_id") int node_recv_checklist_customer_id,
			HttpRequestCallback<List<CheckMemberResult>> callback);

	/**
	 * Each map entry is added as a query parameter, and the paged result comes back as a
	 * CheckListPage.
	 */
	@GET("/app/task/mychecklist/processchecklist")
	public abstract void getDoneCheckList(
			@QueryMap Map<String, String> options,
			HttpRequestCallback<CheckListPage> callback);

	@GET("/app/task/mychecklist")
	public abstract void getMyCheckList(@QueryMap Map<String, String> options,
			HttpRequestCallback<CheckListPage> callback);

	/**
	 * recv_id is a String placed into the path segment, so it becomes part of the URL path rather
	 * than a query parameter.
	 */
	@GET("/app/task/mychecklist/{recv_id}/pickuprecv_namelist")
	public abstract void getMyCheckListUser(@Path("recv_id") String recv_id,
			HttpRequestCallback<List<MyCheckUser>> callback);

	@GET("/app/task/mychecklist/not_start_checklist")
	public abstract void getUndoCheckList(
			HttpRequestCallback<List<CheckList>> callback);

	/**
	 * The map is serialized as the request body by the configured converter, and the reply comes
	 * back as an untyped Map.
	 */
	@POST("/app/task/mycheck")
	public abstract void submmitCheck(@Body Map data,
			HttpRequestCallback<Map> callback);
}
